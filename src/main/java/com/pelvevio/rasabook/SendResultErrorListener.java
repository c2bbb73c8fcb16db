/*
 * On a failed send request, logs the error and dismisses MainActivity's progress dialog, just as
 * the success path does.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class SendResultErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());
        MainActivity.dismissProgress();
    }
}
