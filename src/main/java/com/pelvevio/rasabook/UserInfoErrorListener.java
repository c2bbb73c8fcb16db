package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

/**
 * Failure is only logged. currentUser and userProfiles stay unchanged.
 */
class UserInfoErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());
    }
}
