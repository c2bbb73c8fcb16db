/*
 * Performs an account activation request off the UI thread and reports the outcome on it, with the
 * host object as the state both steps share. requestActivation fetches host.activateUrl into
 * host.response only when a connection is detected. onPostExecute copies result and message out of
 * that array. On "True" it clears the code input, opens a login session, refreshes MainActivity
 * and shows fragment 0; otherwise it shows the message in a dialog.
 */
package com.pelvevio.rasabook;

import android.app.AlertDialog;
import android.os.AsyncTask;

import baseclass.JSONParser;
import baseclass.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

class ActivationTask extends AsyncTask<String, Void, Boolean> {

	private final ActionHost host;

	ActivationTask(ActionHost actionHost) {
		this.host = actionHost;
	}

	protected void onPostExecute(final Boolean success) {

		if (host.response!=null){
			// Each object overwrites result and message, so the last one wins; an entry that fails
			// to parse is only logged.
			for(int i=0;i<host.response.length();i++){
				try {
					JSONObject object = host.response.getJSONObject(i);
					host.result = object.getString("result");
					host.message = object.getString("message");						
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		if (host.result.equals("True")){
			MyToast.show(host.activity, "با موفقیت فعال شد", true);
			host.codeInput.setText("");
			host.sessionManager.createLoginSession(host.username, host.username);
			MainActivity.hideKeyboard(host.activity);
			MainActivity.refreshMenu(false);
			MainActivity.fetchUser(MainActivity.getUserName());
			host.activity.showFragment(0);
		}
		else{
			// An empty message shows no dialog at all.
			if(!"".equals(host.message)){
			new AlertDialog.Builder(host.activity)
	        .setTitle("پیام")
	        .setMessage(host.message)
	        .setPositiveButton("بستن", new ActivationDialogCloseListener(this)).show();
			}
		}

		if (host.progressDialog.isShowing()) { host.progressDialog.cancel(); }
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return requestActivation(params);
	}

	protected Boolean requestActivation(String... params) {
		if(MainActivity.connectionDetector.isConnectingToInternet()) {
			JSONParser jParser = new JSONParser();
			host.response = jParser.getJSONFromUrl(host.activateUrl);
		}
		return true;
	}
}
