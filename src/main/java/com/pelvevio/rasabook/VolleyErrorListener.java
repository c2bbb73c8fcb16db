/*
 * Volley error listener that only logs the error message through VolleyLog.d under
 * MainActivity.TAG; the failed request is not retried here.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class VolleyErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    VolleyErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(MainActivity.TAG, new StringBuilder().append("Error: ").append(error.getMessage()).toString());
    }
}
