/*
 * Runs the registration request built by RegisterFragment.register off the UI thread, with all
 * state passing through the fragment's fields. doInBackground loads JSON from registerUrl into
 * resultArray. onPostExecute then runs on the UI thread: it copies "result" and "message" into the
 * fragment, and on "True" it clears the form, stores the user name and shows fragment 20. In every
 * case it shows the message in an alert and cancels loadingDialog.
 */
package com.pelvevio.rasabook;

import android.app.AlertDialog;
import android.os.AsyncTask;

import baseclass.JSONParser;

import com.pelvevio.model.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask extends AsyncTask {
	final RegisterFragment registerFragment;

	@Override
	protected Object doInBackground(Object... params) {
		return this.fetchRegistration((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showResult((Boolean) result);
	}

	RegisterTask(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	protected void showResult(Boolean result) {
		if (registerFragment.resultArray != null) {
			// When several objects arrive, the last one's values win. A missing key throws; the
			// exception is printed, and the values already set are kept.
			for (int i = 0; i < registerFragment.resultArray.length(); i++) {
				try {
					JSONObject obj = registerFragment.resultArray.getJSONObject(i);
					registerFragment.resultStatus = obj.getString("result");
					registerFragment.resultMessage = obj.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// When nothing was parsed, resultStatus keeps its earlier value, which is "" before any
		// reply. The equals check is case-sensitive.
		if (registerFragment.resultStatus.equals("True")) {

			registerFragment.emailField.setText("");
			registerFragment.nameField.setText("");
			registerFragment.passwordField.setText("");
			registerFragment.confirmField.setText("");
			if (registerFragment.resultMessage.equals(""))
				registerFragment.resultMessage = "ثبت نام انجام شد، کد فعالسازی ارسال شد";
			MainActivity.registeredUser = registerFragment.email;
			registerFragment.activity.showFragment(20);
		}
			
			// The alert appears whether or not registration succeeded, carrying the server's
			// message or the default set above.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					registerFragment.activity);
			alertDialogBuilder.setTitle("پیام");
			alertDialogBuilder
					.setMessage(registerFragment.resultMessage)
					.setCancelable(false)
					.setPositiveButton("بستن",new RegisterResultDialogListener(this));
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.show();
			AppUtils.styleDialog(alertDialog, MainActivity.appTypeface,registerFragment.activity);
		
		
		// register() showed loadingDialog just before starting this task, so it is non-null here.
		if (RegisterFragment.loadingDialog.isShowing()) {
			RegisterFragment.loadingDialog.cancel();
		}
	}

	protected Boolean fetchRegistration(String... params) {
		// Connectivity is checked again on the background thread; without it, resultArray is left
		// as it was.
		if (registerFragment.connectionDetector.isConnectingToInternet()) {
			JSONParser jsonParser = new JSONParser();
			registerFragment.resultArray = jsonParser.getJSONFromUrl(registerFragment.registerUrl);

		}
		return true;
	}

}
