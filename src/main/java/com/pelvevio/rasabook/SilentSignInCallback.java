/*
 * Receives the silent sign-in result that RegisterFragment.onConnected could not get at once. It
 * casts the result to GoogleSignInResult and passes it to handleSignInResult, so both paths share
 * the same handling.
 */
package com.pelvevio.rasabook;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class SilentSignInCallback implements ResultCallback {
	final RegisterFragment activityRef;

	SilentSignInCallback(RegisterFragment activity) {
		this.activityRef = activity;
	}

	@Override
	public void onResult(Result googleSignInResult) {
		handleResult((GoogleSignInResult) googleSignInResult);
	}

	public void handleResult(GoogleSignInResult result) {
		activityRef.handleSignInResult(result);
	}


}
