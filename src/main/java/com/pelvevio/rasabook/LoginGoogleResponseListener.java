/*
 * Handles the server's answer to a Google-account login for LoginFragment. The response arrives as
 * an untyped Object and is cast to a JSONArray. Each element's "result" decides between creating
 * the session and moving on, or showing an error toast. The loading dialog is dismissed before and
 * after the loop.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import baseclass.MyToast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login response. On success it stores the session, refreshes the menu and user, and
 * shows fragment index 0.
 */
class LoginGoogleResponseListener implements Response.Listener {
    /**
     * The account email used for the session.
     */
    private final String email;
    final LoginFragment parent;

    LoginGoogleResponseListener(LoginFragment loginFragment, String email) {
        this.parent = loginFragment;
        this.email = email;

    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw, so the cast assumes the request delivers a JSONArray. Any other
        // type throws ClassCastException.
        handleLoginResponse((JSONArray) response);
    }

    public void handleLoginResponse(JSONArray response) {
        Log.d(LoginFragment.LOG_TAG, response.toString());
        // Dismissed before parsing and again after the loop, so the dialog closes even if every
        // element fails to parse.
        LoginFragment.dismissLoading();
        // Every element is handled, so an array with several successful entries runs the success
        // steps more than once.
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.getJSONObject(i);
                // A missing "result" key throws JSONException, which skips that element with no
                // toast.
                String result = jsonObject.getString("result");

                // Only the exact, case-sensitive "True" counts as success. Any other value shows
                // the error toast.
                if (result.equals("True")) {
                    // The email is passed as both session arguments.
                    parent.session.createLoginSession(email, email);
                    // These steps run after the session is created.
                    MainActivity.hideKeyboard(parent.mainActivity);
                    MainActivity.refreshMenu(false);
                    // Loads the user record for the name MainActivity reports after the session is
                    // created.
                    MainActivity.fetchUser(MainActivity.getUserName());
                    parent.mainActivity.showFragment(0);
                } else {
                    // The toast uses the application context of the fragment's activity.
                    MyToast.show(parent.getActivity().getApplicationContext(), "با خطا مواجه شد لطفا اطلاعات ورودی خود را بررسی کنید", false);


                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LoginFragment.dismissLoading();
    }
}
