// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (Google sign-in). Tests make one and hand it to GoogleSignInApi.setSignedInAccountForTest.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
	private final String displayName;
	private final String email;
	private final Uri photoUrl;

	/**
	 * A public constructor, which Play services' GoogleSignInAccount does not offer.
	 */
	public GoogleSignInAccount(String displayName, String email, Uri photoUrl) {
		this.displayName = displayName;
		this.email = email;
		this.photoUrl = photoUrl;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEmail() {
		return email;
	}

	public Uri getPhotoUrl() {
		return photoUrl;
	}
}
