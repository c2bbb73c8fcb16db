/*
 * Volley success handler for the Google validation request from
 * RegisterFragment.handleSignInResult. Each object in the JSON array whose "result" string equals
 * "True" exactly opens a session for the signed-in email, hides the keyboard, refreshes the menu
 * and user, and shows fragment 0. Any other value shows an error toast. The wait dialog is closed
 * before and after the loop.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import baseclass.MyToast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoogleLoginResponseListener implements Response.Listener {

	final RegisterFragment registerFragment;
	private final String email;

	GoogleLoginResponseListener(RegisterFragment registerFragment, String email) {
		this.registerFragment = registerFragment;
		this.email = email;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONArray) response);
	}

	public void handleResponse(JSONArray result) {
		Log.d(RegisterFragment.tag, result.toString());
		RegisterFragment.dismissLoadingDialog();

		for (int i = 0; i < result.length(); i++) {
			try {
				JSONObject obj = result.getJSONObject(i);

				// The comparison is case-sensitive, so a "true" or "TRUE" reply takes the error
				// branch.
				if (obj.getString("result").equals("True")) {
					registerFragment.session.createLoginSession(email, email);
					MainActivity.hideKeyboard(registerFragment.activity);
					MainActivity.refreshMenu(false);
					MainActivity.fetchUser(MainActivity.getUserName());
					registerFragment.activity.showFragment(0);

				} else {
					MyToast.show(
							registerFragment.getActivity().getApplicationContext(),
							"با خطا مواجه شد لطفا اطلاعات ورودی خود را بررسی کنید",
							false);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// dismissLoadingDialog nulls waitDialog after closing it, so this second call does nothing
		// once the first has run.
		RegisterFragment.dismissLoadingDialog();
	}
}
