/*
 * Activity that manages Google sign-in through a GoogleApiClient. It shows whether the user is
 * signed in and offers sign-in, sign-out and revoke. A silent sign-in is tried on start. Results
 * arrive either at once, through a result callback, or through onActivityResult for the
 * interactive flow. All of them end in handleSignInResult and updateUi, which set the status text
 * and button visibility.
 */
package com.pelvevio.rasabook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import baseclass.ButtonFont;
import baseclass.TextViewFont;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

/**
 * Google sign-in status, sign-in, sign-out and revoke. A silent sign-in runs on start.
 */
public class LoginActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener,
		View.OnClickListener {
	/**
	 * Built in onCreate, so onStart and onClick can use it.
	 */
	GoogleApiClient googleApiClient;
	TextViewFont statusText;
	SignInButton signInButton;
	ButtonFont signOutButton;
	ButtonFont revokeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		statusText = (TextViewFont) findViewById(R.id.txtLoginStatus);
		signInButton = (SignInButton) findViewById(R.id.btnSignInGoogle);
		signInButton.setSize(SignInButton.SIZE_STANDARD);
		signInButton.setOnClickListener(this);
		signOutButton = (ButtonFont) findViewById(R.id.btnSignOutGoogle);
		signOutButton.setOnClickListener(this);
		revokeButton = (ButtonFont) findViewById(R.id.btnRevokeGoogle);
		revokeButton.setOnClickListener(this);

		// Email is requested because handleSignInResult reads getEmail() from the account.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail().build();
		// enableAutoManage ties the client's connection to this activity's lifecycle and sends
		// connection failures to onConnectionFailed.
		googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The silent attempt uses credentials the device already has and needs no user
		// interaction.
		OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
		// A result that is already done, for example from a cached sign-in, is handled at once.
		// Otherwise LoginResultCallback receives it later.
		if (opr.isDone()) {
			handleSignInResult(opr.get());
		} else {
			opr.setResultCallback(new LoginResultCallback(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results carrying MainActivity's RC_SIGN_IN code come from the sign-in intent
		// started in onClick.
		if (requestCode == MainActivity.RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			// A null result is ignored, so the screen keeps its current state.
			if (result != null)
				handleSignInResult(result);
		}
	}

	/**
	 * The email text is set only on success. The failure text is set inside updateUi(false).
	 */
	public void handleSignInResult(GoogleSignInResult result) {
		if (result.isSuccess()) {
			statusText.setText("وارد شده با " + result.getSignInAccount().getEmail());
			updateUi(true);
		} else {
			updateUi(false);
		}
	}

	/**
	 * The sign-in button is shown alone, or sign-out and revoke are shown together. Never both
	 * groups.
	 */
	public void updateUi(boolean signedIn) {
		if (signedIn) {
			signInButton.setVisibility(View.GONE);
			signOutButton.setVisibility(View.VISIBLE);
			revokeButton.setVisibility(View.VISIBLE);
		} else {
			statusText.setText("با حساب گوگل وارد نشده اید");
			signInButton.setVisibility(View.VISIBLE);
			signOutButton.setVisibility(View.GONE);
			revokeButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSignInGoogle:
			// The interactive result returns through onActivityResult with RC_SIGN_IN.
			Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
			startActivityForResult(signInIntent, MainActivity.RC_SIGN_IN);
			break;
		case R.id.btnSignOutGoogle:
			// Sign-out and revoke finish asynchronously and report through their own callbacks.
			Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new LogoutResultCallback(this));
			break;
		case R.id.btnRevokeGoogle:
			Auth.GoogleSignInApi.revokeAccess(googleApiClient).setResultCallback(new LoginStatusCallback(this));
			break;
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}
}
