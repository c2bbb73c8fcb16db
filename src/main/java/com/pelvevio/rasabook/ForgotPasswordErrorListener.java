/*
 * On a failed forgot-password request, logs the message and dismisses LoginFragment's loading
 * dialog, so the spinner does not stay up.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ForgotPasswordErrorListener implements Response.ErrorListener {

    final ForgotPasswordClickListener parent;

    ForgotPasswordErrorListener(ForgotPasswordClickListener forgotPasswordClickListener) {
        parent = forgotPasswordClickListener;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(LoginFragment.LOG_TAG, "Error: " + error.getMessage());
        LoginFragment.dismissLoading();
    }
}
