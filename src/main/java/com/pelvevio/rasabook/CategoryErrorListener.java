package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

/**
 * Publisher request failure is only logged. The progress dialog is dismissed, as on success.
 */
class CategoryErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    CategoryErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());
        MainActivity.dismissProgress();
    }
}
