// Stand-in for Google Play services' com.google.android.gms.common.api.Api (Google sign-in).
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
	public interface ApiOptions {
		interface HasOptions extends ApiOptions {
		}
	}

	public Api(String name) {
	}
}
