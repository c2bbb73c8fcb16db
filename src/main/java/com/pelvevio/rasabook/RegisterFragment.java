/*
 * Screen for two ways in: registering with a name, a phone-style user name, a password and its
 * confirmation, or signing in through Google. For registration, register() validates the input,
 * builds a query URL on MainActivity.wsUrl and starts a RegisterTask, which reads the URL back
 * from this fragment and writes the reply into it. For Google, onStart connects the shared
 * MainActivity.googleApiClient and onConnected tries a silent sign-in. Every successful result
 * reaches handleSignInResult, which queues a Volley request whose listeners open the session and
 * close waitDialog. onStop undoes the client registration and connection.
 */
package com.pelvevio.rasabook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import baseclass.AppController;
import baseclass.ButtonFont;
import baseclass.ConnectionDetector;
import baseclass.EditTextFont;
import baseclass.MyToast;
import baseclass.SessionManager;

import com.pelvevio.model.AppUtils;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

import org.json.JSONArray;

public class RegisterFragment extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	ConnectionDetector connectionDetector;
	EditTextFont nameField;
	EditTextFont emailField;
	EditTextFont passwordField;
	EditTextFont confirmField;
	ButtonFont registerButton;
	Context context;
	MyToast toast;
	MainActivity activity;
	/**
	 * Static so that RegisterTask.showResult can cancel it through the class. register() creates
	 * it anew on each valid submit.
	 */
	static ProgressDialog loadingDialog;
	RegisterTask registerTask = new RegisterTask(RegisterFragment.this);
	String registerUrl = "";
	/**
	 * Written by RegisterTask.fetchRegistration on the background thread, then read by showResult
	 * on the UI thread.
	 */
	JSONArray resultArray;
	/**
	 * Starts as "" so that showResult's equals check has a value to compare when nothing has been
	 * parsed yet.
	 */
	String resultStatus = "";
	String resultMessage;
	String fullName = "";
	String email = "";
	String password = "";
	SessionManager session;
	/**
	 * Uses MainActivity's simple name, so log lines from this screen share MainActivity's tag.
	 */
	protected static final String tag = MainActivity.class.getSimpleName();
	/**
	 * Shown only during the Google validation request. Static so that both Volley listeners can
	 * close it through dismissLoadingDialog.
	 */
	private static ProgressDialog waitDialog;

	// GOOGLE
	private SignInButton googleSignInButton;
	/**
	 * onConnectionFailed checks this before it starts a resolution. onConnected and a non-OK
	 * RC_SIGN_IN result clear it.
	 */
	private boolean signInPending;

	/**
	 * Keeps a second resolution from starting while one is showing. It is cleared when the
	 * RC_SIGN_IN result returns or when the intent fails to send.
	 */
	private boolean resolutionInProgress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View register_view = inflater.inflate(R.layout.register, container,
				false);
		MainActivity.backTarget = 0;

		registerButton = (ButtonFont) register_view
				.findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(this);

		emailField = (EditTextFont) register_view
				.findViewById(R.id.EditTextLoginEmail);
		nameField = (EditTextFont) register_view
				.findViewById(R.id.EditTextLoginName);
		passwordField = (EditTextFont) register_view
				.findViewById(R.id.EditTextLoginPasswoard);
		confirmField = (EditTextFont) register_view
				.findViewById(R.id.EditTextLoginConfirm);
		connectionDetector = new ConnectionDetector(getActivity());
		context = getActivity();
		// The cast requires the host to be MainActivity. Dialogs, showFragment and the Volley
		// listeners all go through this reference later.
		activity = (MainActivity) getActivity();
		session = new SessionManager(getActivity().getApplicationContext());

		// GOOGLE
		googleSignInButton = (SignInButton) register_view.findViewById(R.id.btnLoginGoogle);
		// Google clicks go to their own listener, so onClick below only has to handle btnRegister.
		googleSignInButton.setOnClickListener(new RegisterGoogleSignInClickListener(this));
		googleSignInButton.setSize(SignInButton.SIZE_STANDARD);
		

		return register_view;
	}

	@Override
	public void onClick(View v) {
		// Only btnRegister does anything here; any other id falls through with no action.
		switch (v.getId()) {
		case R.id.btnRegister:
			register();
			break;
		}
	}

	/**
	 * Walks the button's children and relabels the first TextView it finds, using the Droid.ttf
	 * asset font. It returns right after that one, and if there is no TextView child the button is
	 * left unchanged.
	 */
	protected void setSignInButtonText(SignInButton signInButton, String googleButtonText) {
	    for (int i = 0; i < signInButton.getChildCount(); i++) {
	        View v = signInButton.getChildAt(i);

	        if (v instanceof TextView) {
	        	// The font is loaded from assets on every call through MainActivity.instance, so
	        	// that field must already be set.
	        	Typeface tf = Typeface.createFromAsset(MainActivity.instance.getAssets(),"Droid.ttf");
	            TextView tv = (TextView) v;
	            tv.setText(googleButtonText);
	            tv.setTypeface(tf);    
	            return;
	        }
	    }
	}
	// google
		@Override
		public void onStart() {
			super.onStart();
			// Callbacks are registered before connect so that this fragment's onConnected receives
			// the connection.
			MainActivity.googleApiClient.registerConnectionCallbacks(this);
			MainActivity.googleApiClient.connect();
			setSignInButtonText(googleSignInButton, "" + '\u0648' + '\u0631' + '\u0648' + '\u062F' + " " + '\u0628' + '\u0627' + " " + '\u062D' + '\u0633' + '\u0627' + '\u0628' + " " + "" + '\u06AF' + '\u0648' + '\u06AF' + '\u0644');
		}

		@Override
		public void onResume() {
			super.onResume();
			getActivity().setTitle("Login");
		}

		@Override
		public void onStop() {
			super.onStop();
			// Unregistering first stops later connections of the shared client from calling back
			// into a stopped fragment. The disconnect is guarded, so stopping while not connected
			// is allowed.
			MainActivity.googleApiClient.unregisterConnectionCallbacks(this);
			if (MainActivity.googleApiClient.isConnected()) {
				MainActivity.googleApiClient.disconnect();
			}
		}

		@Override
		public void onConnected(Bundle arg0) {
			// A successful connection clears the pending flag, then a silent sign-in is tried. A
			// result that is already available is handled inline; otherwise SilentSignInCallback
			// forwards it to handleSignInResult later.
			signInPending = false;
			try {
				OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi
						.silentSignIn(MainActivity.googleApiClient);
				if (opr.isDone()) {
					GoogleSignInResult result = opr.get();
					handleSignInResult(result);
				} else {
					opr.setResultCallback(new SilentSignInCallback(this));
				}
			} catch (Exception ex) {
			}
		}
		
		@Override
		public void onConnectionSuspended(int arg0) {
			// Reconnects at once on suspension, and the next onConnected repeats the silent
			// sign-in.
			MainActivity.googleApiClient.connect();
		}

		@Override
		public void onConnectionFailed(ConnectionResult result) {
			// A resolution starts only when none is running, a sign-in is pending and the result
			// offers one. If the intent cannot be sent, the flag is reset and the client
			// reconnects to try again.
			if (!resolutionInProgress) {
				if (signInPending) {
					if (result.hasResolution()) {
						try {
							result.startResolutionForResult(
									getActivity(), MainActivity.RC_SIGN_IN);
							resolutionInProgress = true;
						} catch (IntentSender.SendIntentException e) {
							resolutionInProgress = false;
							MainActivity.googleApiClient.connect();
						}
					}
				}
			}
		}
		@Override
		public void onActivityResult(int requestCode, int responseCode,
				Intent intent) {
			// For RC_SIGN_IN, a non-OK result drops the pending sign-in, the resolution flag is
			// always cleared, and a disconnected client reconnects. The second block then parses
			// the same intent.
			if (requestCode == MainActivity.RC_SIGN_IN) {
				if (responseCode != activity.RESULT_OK) {
					signInPending = false;
				}
				resolutionInProgress = false;
				if (!MainActivity.googleApiClient.isConnected()) {
					MainActivity.googleApiClient.reconnect();
				}
			}
			if (requestCode == MainActivity.RC_SIGN_IN) {
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

				if (result != null)
					handleSignInResult(result);
			}
		}
		void handleSignInResult(GoogleSignInResult result) {

			int a = result.getStatus().getStatusCode();
			String b = result.getStatus().getStatusMessage();
			// A failed result is ignored: no dialog opens and no request is sent.
			if (result.isSuccess()) {
				GoogleSignInAccount acct = result.getSignInAccount();
				String personName = acct.getDisplayName();
				String image = "";
				if (acct.getPhotoUrl() != null) {
					Uri personUri = acct.getPhotoUrl();
					image = personUri.toString();
				}
				String email = acct.getEmail();
				// The dialog is created before the request is queued so that either listener can
				// close it, whichever one Volley calls.
				waitDialog = new ProgressDialog(activity);
				waitDialog.setMessage("Loading...");
				waitDialog.show();
				// Name and email are URL-encoded so that spaces or & cannot split the query; a
				// name such as "A B" is sent as A%20B.
				personName = Uri.encode(personName);
				String u = MainActivity.wsUrl + "&key=" + "validateuser_googlesignin"
						+ "&username=" + Uri.encode(email) + "&name=" + personName;
				JsonArrayRequest jsonRequest = new JsonArrayRequest(u,
						new GoogleLoginResponseListener(this, email), new GoogleLoginErrorListener(this));
				// Each listener receives this fragment, and the success listener also receives the
				// raw email, which it uses for both fields of the session.
				AppController.getInstance().addToRequestQueue(jsonRequest);
			}
		}

	/**
	 * Checks run in a fixed order: connectivity, all four fields non-empty, the user name matching
	 * a phone pattern, then the password equal to its confirmation. Only when every check passes
	 * is loadingDialog shown and a RegisterTask started. Each failure shows its own alert or toast
	 * and sends nothing.
	 */
	public void register() {
		if (connectionDetector.isConnectingToInternet()) {
			// Emptiness is tested on the untrimmed text, so a field holding only spaces passes
			// here and becomes "" after the trim below.
			if (!emailField.getText().toString().equals("")
					&& !nameField.getText().toString().equals("")
					&& !passwordField.getText().toString().equals("")
					&& !confirmField.getText().toString().equals("")) {

				if (isValidPhone(emailField.getText().toString())) {
					// Compared before trimming, so "abc " and "abc" count as a mismatch even
					// though both trim to the same password.
					if (passwordField.getText().toString()
							.equals(confirmField.getText().toString())) {

						loadingDialog = new ProgressDialog(context);
						loadingDialog.setTitle("");
						loadingDialog.setMessage("صبر کنید ...");
						loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						loadingDialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(android.graphics.Color.TRANSPARENT));
						loadingDialog.setCanceledOnTouchOutside(false);

						fullName = String.valueOf(nameField.getText());
						email = String.valueOf(emailField.getText());
						password = String.valueOf(passwordField.getText());

						fullName = fullName.trim();
						email = email.trim();
						password = password.trim();
						loadingDialog.show();
						// RegisterTask reads this field, so it must be set before execute. Each
						// value is encoded so that & or spaces stay inside their own parameter.
						registerUrl = MainActivity.wsUrl
								+ "&key=createuser2&name=" + Uri.encode(fullName) + "&email="
								+ Uri.encode(email) + "&password=" + Uri.encode(password);
						// A fresh task is needed for every submit, because an AsyncTask instance
						// can be executed only once.
						registerTask = new RegisterTask(this);
						registerTask.execute(new String[0]);
					}

					else {

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
						alertDialogBuilder.setTitle("پیام");
						alertDialogBuilder.setMessage("لطفا رمز عبور را دوباره وارد کنید.").setCancelable(false).setPositiveButton("بستن",new RegisterMismatchDialogListener(this));
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.setCanceledOnTouchOutside(true);
						alertDialog.show();
						AppUtils.styleDialog(alertDialog, MainActivity.appTypeface,activity);

						// Both password fields are emptied on a mismatch, so the user has to type
						// them again.
						passwordField.setText("");
						confirmField.setText("");
					}
				} else {
					toast = new MyToast();
					MyToast.show(
							context,
							"قالب موبایل برای نام کاربری صحیح نیست، لطفا موبایل صحیح با فرمت 09123456789 وارد کنید",
							true);
				}

			} else {
				toast = new MyToast();
				MyToast.show(context,
						"موارد نام کاربری یا رمز عبور یا تکرار رمز عبور خالی می باشد",
						true);
			}

		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					activity);
			alertDialogBuilder.setTitle("پیام");
			alertDialogBuilder.setMessage("ارتباط اینترنتی وجود ندارد")
					.setCancelable(false)
					.setPositiveButton("بستن", new NoInternetDialogListener(this));
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.show();
			AppUtils.styleDialog(alertDialog, MainActivity.appTypeface,activity);

		}
	}

	/**
	 * Returns whether the whole string matches Patterns.PHONE. That pattern is loose: it accepts
	 * digits with spaces, dashes, dots, a leading plus or parentheses, so "123" passes as well as
	 * "09123456789".
	 */
	@SuppressLint("NewApi")
	private boolean isValidPhone(String phone) {
		boolean check = false;
		if (!Patterns.PHONE.matcher(phone).matches()) {
			check = false;
		} else {
			check = true;
		}
		return check;
	}

	/**
	 * Closes only waitDialog and nulls it, so further calls do nothing. The loadingDialog from
	 * register() is cancelled by RegisterTask instead.
	 */
	static void dismissLoadingDialog(){
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

}
