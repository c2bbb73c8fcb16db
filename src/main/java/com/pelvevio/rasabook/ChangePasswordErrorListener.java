/*
 * Handles a failed change-password request: it logs the Volley error, closes the shared progress
 * dialog and shows the same failure toast that the response listener uses.
 */
package com.pelvevio.rasabook;

import baseclass.MyToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ChangePasswordErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());
        ChangePasswordFragment.hideProgressDialog();
        MyToast.show(ChangePasswordFragment.context, "با خطا مواجه شد", false);
    }
}
