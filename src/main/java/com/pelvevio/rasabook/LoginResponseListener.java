/*
 * Handles the reply to the email/password "validateuser" request. Each object in the array carries
 * a "result" string: "True" logs the user in and moves to the home fragment, and any other value
 * shows an error toast. It reaches the fragment, session and activity through the
 * LoginClickListener that created it.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import baseclass.MyToast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener {
    final LoginClickListener parent;
    /**
     * The trimmed email typed by the user; it becomes the session's identity on success.
     */
    private final String username;

    LoginResponseListener(LoginClickListener parent, String username) {
        this.parent = parent;
        this.username = username;

    }

    @Override
    public void onResponse(Object val) {
        JSONArray response = (JSONArray) val;
        parseLoginResult(response);
    }


    public void parseLoginResult(JSONArray response) {
        Log.d(LoginFragment.LOG_TAG, response.toString());

        // The loading dialog closes as soon as a reply arrives, before parsing, so it also closes
        // for an empty array.
        LoginFragment.dismissLoading();
        String result = "";
        for (int i = 0; i < response.length(); i++) {
            try {

                JSONObject obj = response.getJSONObject(i);
                result = obj.getString("result");

                // The match is exact and case-sensitive. "true" or "TRUE" would take the error
                // branch.
                if (result.equals("True")) {
                    // The same username value is passed as both arguments of createLoginSession.
                    parent.fragment.session.createLoginSession(username, username);
                    MainActivity.hideKeyboard(parent.fragment.mainActivity);
                    // The session is created first so that the menu refresh and getUserName()
                    // below see the logged-in user.
                    MainActivity.refreshMenu(false);
                    MainActivity.fetchUser(MainActivity.getUserName());
                    parent.fragment.mainActivity.showFragment(0);

                } else {
                    MyToast.show(parent.fragment.getActivity().getApplicationContext(), "با خطا مواجه شد لطفا اطلاعات ورودی خود را بررسی کنید", false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This second call is a no-op once the first has cleared the dialog.
        LoginFragment.dismissLoading();
    }
}
