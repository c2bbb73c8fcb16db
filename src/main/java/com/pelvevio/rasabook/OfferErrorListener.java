/*
 * Handles a failed discount-code lookup by logging the error and closing the offer progress
 * dialog, leaving the shown price as it was.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class OfferErrorListener implements Response.ErrorListener {

	final PayShopFragment owner;
	
	OfferErrorListener(PayShopFragment owner){
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());
		PayShopFragment.dismissOfferProgress();
	}
}
