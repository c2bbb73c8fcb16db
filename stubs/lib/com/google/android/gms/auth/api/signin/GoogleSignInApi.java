// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi (Google sign-in).
// No account is signed in unless a test puts one there with setSignedInAccountForTest; the sign-in
// intent and silent sign-in carry that account, and otherwise report a failed sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
	private static GoogleSignInAccount signedInAccount;

	/** Test only: the account that sign-in gives from now on (null: none). */
	public static void setSignedInAccountForTest(GoogleSignInAccount account) {
		signedInAccount = account;
	}

	public Intent getSignInIntent(GoogleApiClient client) {
		// Google's intent opens its own account picker; this one only carries the test's account
		// as extras, which getSignInResultFromIntent reads back.
		Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
		if (signedInAccount != null) {
			intent.putExtra("displayName", signedInAccount.getDisplayName());
			intent.putExtra("email", signedInAccount.getEmail());
			if (signedInAccount.getPhotoUrl() != null)
				intent.putExtra("photoUrl", signedInAccount.getPhotoUrl().toString());
		}
		return intent;
	}

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		if (data == null || data.getStringExtra("email") == null)
			return new GoogleSignInResult(null, new Status(12501, "SIGN_IN_CANCELLED"));
		String photo = data.getStringExtra("photoUrl");
		GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("displayName"),
				data.getStringExtra("email"), photo == null ? null : Uri.parse(photo));
		return new GoogleSignInResult(account, new Status(0, "SUCCESS"));
	}

	public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
		if (signedInAccount == null)
			return new OptionalPendingResult<GoogleSignInResult>(
					new GoogleSignInResult(null, new Status(4, "SIGN_IN_REQUIRED")));
		return new OptionalPendingResult<GoogleSignInResult>(
				new GoogleSignInResult(signedInAccount, new Status(0, "SUCCESS")));
	}

	public PendingResult<Status> signOut(GoogleApiClient client) {
		signedInAccount = null;
		return new PendingResult<Status>(new Status(0, "SUCCESS"));
	}

	public PendingResult<Status> revokeAccess(GoogleApiClient client) {
		// Here revokeAccess only forgets the account, just as signOut does; Play services also
		// withdraws the access the app was granted.
		signedInAccount = null;
		return new PendingResult<Status>(new Status(0, "SUCCESS"));
	}
}
