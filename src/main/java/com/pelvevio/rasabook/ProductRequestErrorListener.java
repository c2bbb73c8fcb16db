/*
 * Volley error handler that logs the failure message under BazarDialog.logTag and then calls
 * BazarDialog.dismissProgress, so the waiting state ends.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ProductRequestErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
		VolleyLog.d(BazarDialog.logTag, "Error: " + error.getMessage());
		String temp = error.getMessage();
		BazarDialog.dismissProgress();
	}
}
