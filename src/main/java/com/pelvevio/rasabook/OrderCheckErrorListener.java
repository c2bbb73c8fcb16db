/*
 * Logs a failed order-status check and changes nothing else, so pressing next again repeats the
 * check.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class OrderCheckErrorListener implements Response.ErrorListener {

	final PayShopFragment owner;

	OrderCheckErrorListener(PayShopFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());
	}
}
