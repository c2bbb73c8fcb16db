/*
 * Handles a failed new-products request by logging the error and hiding the new-products progress
 * indicator; the list keeps whatever adapter it already had.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ProductListErrorListener implements Response.ErrorListener {
	  final HomeFragment owner;

      ProductListErrorListener(HomeFragment owner)
      {
    	  this.owner = owner;
      }
	  
	@Override
	public void onErrorResponse(VolleyError error) {
		VolleyLog.d(HomeFragment.logTag, "Error: " + error.getMessage());
		owner.hideNewProgress();
	}
}
