/*
 * On a failed login request, logs the error message and dismisses LoginFragment's shared loading
 * dialog, so the spinner does not remain.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class LoginErrorListener implements Response.ErrorListener {

    final LoginFragment parent;

    LoginErrorListener(LoginFragment loginFragment) {
        parent = loginFragment;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(LoginFragment.LOG_TAG, "Error: " + error.getMessage());
        LoginFragment.dismissLoading();
    }
}
