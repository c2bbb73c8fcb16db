/*
 * Passes a Google sign-in result to LoginFragment.handleSignInResult. onResult casts the generic
 * Result, so it must only be registered for pending results that yield a GoogleSignInResult.
 */
package com.pelvevio.rasabook;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class GoogleSignInResultCallback implements ResultCallback {
    final LoginFragment parent;

    GoogleSignInResultCallback(LoginFragment loginFragment) {
        parent = loginFragment;
    }
    @Override
    public void onResult(Result result) {
        handleSignInResult((GoogleSignInResult) result);

    }

    public  void handleSignInResult(GoogleSignInResult result) {

        parent.handleSignInResult(result);
    }

}
