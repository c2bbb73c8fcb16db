/*
 * Starts Google sign-in by building the sign-in intent from MainActivity.googleApiClient. It
 * launches that intent from the fragment with RC_SIGN_IN, so the fragment receives the result
 * under that request code.
 */
package com.pelvevio.rasabook;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.Auth;

class GoogleSignInClickListener implements View.OnClickListener {
    final LoginFragment parent;

    GoogleSignInClickListener(LoginFragment loginFragment) {
        parent = loginFragment;

    }
    @Override
    public void onClick(View view) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(MainActivity.googleApiClient);
        parent.startActivityForResult(signInIntent, MainActivity.RC_SIGN_IN);
    }
}
