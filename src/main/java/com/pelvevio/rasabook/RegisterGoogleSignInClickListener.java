/*
 * Click handler that starts Google's interactive sign-in from the register screen, using the
 * client MainActivity shares.
 */
package com.pelvevio.rasabook;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.Auth;

class RegisterGoogleSignInClickListener implements View.OnClickListener {
	final RegisterFragment registerFragment;

	RegisterGoogleSignInClickListener(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	@Override
	public void onClick(View arg0) {
		// Uses MainActivity's shared client, so that client must be built before this click.
		Intent signInIntent = Auth.GoogleSignInApi
				.getSignInIntent(MainActivity.googleApiClient);
		// Started from the fragment, so the result comes back to RegisterFragment's
		// onActivityResult under RC_SIGN_IN.
		registerFragment.startActivityForResult(signInIntent, MainActivity.RC_SIGN_IN);

	}
}
