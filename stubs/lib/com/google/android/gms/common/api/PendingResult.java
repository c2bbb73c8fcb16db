// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult (Google sign-in).
// The stand-in's results are ready at once: the callback is called straight away.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
	final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(result);
	}
}
