/*
 * Login screen that offers email/password login and Google sign-in. Button clicks go to separate
 * listener classes, which read the views and the mainActivity reference held here, and a static
 * loadingDialog is shared with those listeners. For Google, the fragment registers with the shared
 * MainActivity.googleApiClient in onStart and connects, then leaves in onStop. When connected it
 * tries a silent sign-in, and any successful GoogleSignInResult, whether silent or from the
 * RC_SIGN_IN activity result, ends in handleSignInResult. That method asks the backend to validate
 * the Google account.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import baseclass.AppController;
import baseclass.ButtonFont;
import baseclass.SessionManager;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

public class LoginFragment extends Fragment implements
        View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    EditText emailEdit;
    EditText passwordEdit;
    ButtonFont loginButton;
    ButtonFont registerButton;
    ButtonFont forgotButton;
    SessionManager session;
    MainActivity mainActivity;
    /**
     * True while a connection-failure resolution activity is running. It blocks a second
     * resolution until onActivityResult clears it.
     */
    private boolean resolvingError;
    /**
     * Must be true for onConnectionFailed to start a resolution. onConnected and a non-OK
     * RC_SIGN_IN result reset it to false.
     */
    private boolean signInRequested;
    private SignInButton googleSignInButton;

    protected static final String LOG_TAG = MainActivity.class.getSimpleName();
    /**
     * Static so that LoginResponseListener and the Google path can close it through
     * dismissLoading() without holding the fragment. Only one loading dialog is tracked at a time.
     */
    static ProgressDialog loadingDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.login, container, false);
        // Sets the back-navigation target that MainActivity reads while this screen is shown.
        MainActivity.backTarget = 0;

        mainActivity = (MainActivity) getActivity();


        // Session class instance
        session = new SessionManager(getActivity().getApplicationContext());

        emailEdit = (EditText) v.findViewById(R.id.EditTextLoginEmail);
        passwordEdit = (EditText) v.findViewById(R.id.EditTextLoginPasswoard);
        boolean loggedIn = session.isLoggedIn();

        registerButton = (ButtonFont) v.findViewById(R.id.btnLoginRegister);
        loginButton = (ButtonFont) v.findViewById(R.id.btnLogin);
        // Each button gets its own listener object, which gets this fragment so it can reach the
        // edit fields, session and activity.
        loginButton.setOnClickListener(new LoginClickListener(this));
        forgotButton = (ButtonFont) v.findViewById(R.id.btnForght);
        forgotButton.setOnClickListener(new ForgotPasswordClickListener(this));
        registerButton.setOnClickListener(new OpenPageClickListener(this));
        googleSignInButton = (SignInButton) v.findViewById(R.id.btnLoginGoogle);
        googleSignInButton.setOnClickListener(new GoogleSignInClickListener(this));
        googleSignInButton.setSize(SignInButton.SIZE_STANDARD);

        return v;
    }

    /**
     * Walks the SignInButton's direct children and styles only the first TextView found: it sets
     * the text and the "Droid.ttf" asset font, then returns. If there is no TextView child,
     * nothing changes.
     */
    protected void setSignInButtonText(SignInButton signIn, String buttonText) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (int i = 0; i < signIn.getChildCount(); i++) {
            View v = signIn.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                // The typeface is loaded from assets on each call, through the static
                // MainActivity.instance.
                tv.setTypeface(Typeface.createFromAsset(MainActivity.instance.getAssets(), "Droid.ttf"));
                return;
            }
        }
    }

    /**
     * The null check and the reset to null make extra calls harmless, so a caller may dismiss more
     * than once.
     */
    static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Only the register-button id is handled here, and it switches to fragment 7. Any other view
     * id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLoginRegister:
                mainActivity.showFragment(7);
                break;
            default:
                break;

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Callbacks are registered before connect() so that onConnected reaches this fragment.
        // onStop undoes both steps.
        MainActivity.googleApiClient.registerConnectionCallbacks(this);
        MainActivity.googleApiClient.connect();

        // The label is set in onStart, after onCreateView has assigned googleSignInButton.
        setSignInButtonText(googleSignInButton, "ورود با حساب گوگل");

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Login");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering first means a late callback from the shared client does not reach a
        // stopped fragment. The client is disconnected only if it is connected.
        MainActivity.googleApiClient.unregisterConnectionCallbacks(this);

        if (MainActivity.googleApiClient.isConnected()) {
            MainActivity.googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // A fresh connection starts with no pending user sign-in request.
        signInRequested = false;
        try {
            OptionalPendingResult<GoogleSignInResult> pendingResult =
                    Auth.GoogleSignInApi.silentSignIn(MainActivity.googleApiClient);
            // silentSignIn may already hold a cached result, which is handled at once. Otherwise
            // the result is delivered later to GoogleSignInResultCallback, which receives this
            // fragment.
            if (pendingResult.isDone()) {
                handleSignInResult(pendingResult.get());

            } else {
                pendingResult.setResultCallback(new GoogleSignInResultCallback(this));
            }
        } catch (Exception exc) {
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // After a suspension the client connects again, and onConnected will retry the silent
        // sign-in.
        MainActivity.googleApiClient.connect();
    }

    public void onConnectionFailed(ConnectionResult connectionResult) {

        // A resolution starts only when none is running, a sign-in was requested and the failure
        // has a resolution. Otherwise the failure is ignored.
        if (!resolvingError) {
            if (signInRequested && connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(getActivity(), MainActivity.RC_SIGN_IN);
                    // Set only after the resolution intent is launched, so a send failure leaves
                    // the flag false and retries the connection at once.
                    resolvingError = true;
                } catch (IntentSender.SendIntentException e) {
                    resolvingError = false;
                    MainActivity.googleApiClient.connect();
                }
            }
        }
    }

    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent)
    {
        // For RC_SIGN_IN, a non-OK result cancels the pending request, the resolution flag is
        // cleared, and the client reconnects if it is not connected.
        if (requestCode == MainActivity.RC_SIGN_IN) {
            if (responseCode != Activity.RESULT_OK) {
                signInRequested = false;

            }

            resolvingError = false;
            if (!MainActivity.googleApiClient.isConnected()) {
                MainActivity.googleApiClient.reconnect();
            }
        }
        // The same RC_SIGN_IN result is then read as a Google sign-in result. A null result, for
        // example from an intent that carries none, is skipped.
        if (requestCode == MainActivity.RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            if (result != null)
                handleSignInResult(result);
        }
    }

    final void handleSignInResult(GoogleSignInResult result) {
        result.getStatus().getStatusCode();
        result.getStatus().getStatusMessage();

        // Only a successful result goes on. A failed sign-in does nothing further, and no dialog
        // is shown for it.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            String userName = acct.getDisplayName();
            String personPhotoUrl = "";
            // getPhotoUrl() may be null, so the string falls back to empty rather than throwing.
            if (acct.getPhotoUrl() != null) {
                personPhotoUrl = acct.getPhotoUrl().toString();
            }
            String email = acct.getEmail();
            // This reuses the static loadingDialog slot, so the Google response path can close it
            // with dismissLoading().
            loadingDialog = new ProgressDialog(mainActivity);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();

            // The display name and email are percent-encoded before being put into the query
            // string.
            userName = Uri.encode(userName);
            String url = MainActivity.wsUrl + "&key=validateuser_googlesignin&username=" +
                    Uri.encode(email) + "&name=" + userName;
            JsonArrayRequest req = new JsonArrayRequest(url, new LoginGoogleResponseListener(this, email), new LoginErrorListener(this));
            AppController.getInstance().addToRequestQueue(req);
        }

    }
}
