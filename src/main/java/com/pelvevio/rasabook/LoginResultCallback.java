/*
 * Passes a Google sign-in result to LoginActivity.handleSignInResult. The cast in onResult
 * requires that the pending result delivers a GoogleSignInResult, or it throws ClassCastException.
 */
package com.pelvevio.rasabook;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class LoginResultCallback implements ResultCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResult(Result result) {
        handleSignInResult((GoogleSignInResult) result);
    }

    public void handleSignInResult(GoogleSignInResult result) {
        activity.handleSignInResult(result);
    }
}
