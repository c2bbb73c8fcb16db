/*
 * Volley error callback for the message-list request: logs the error message and hides
 * MessageFragment's progress bar so the spinner stops.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class MessageErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
		VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());
		MainActivity.hideProgress(MessageFragment.progressBar);
	}
}
