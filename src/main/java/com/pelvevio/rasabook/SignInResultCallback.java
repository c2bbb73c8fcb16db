/*
 * Google Sign-In result callback: onResult casts the incoming Result to GoogleSignInResult, which
 * throws for any other result type, and passes it to handleSignIn.
 */
package com.pelvevio.rasabook;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class SignInResultCallback implements ResultCallback {
    final MainActivity activity;

    SignInResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onResult(Result result) {
        handleSignIn((GoogleSignInResult) result);
    }

    public void handleSignIn(GoogleSignInResult result) {
    }
}
