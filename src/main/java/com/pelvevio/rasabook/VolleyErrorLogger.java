/*
 * On a failed login request, logs the message under LoginFragment.LOG_TAG and dismisses the shared
 * loading dialog, so the spinner does not remain.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class VolleyErrorLogger implements Response.ErrorListener {
    final LoginClickListener parent;

    VolleyErrorLogger(LoginClickListener loginClickListener) {
        parent = loginClickListener;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(LoginFragment.LOG_TAG, "Error: " + error.getMessage());
        LoginFragment.dismissLoading();
    }
}
