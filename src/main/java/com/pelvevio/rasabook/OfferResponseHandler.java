/*
 * Parses the discount-code lookup reply, reading only its first element. On success the discount's
 * value type, value, offer type and code are stored in the fragment's offer info, and the
 * recomputed price is shown. The progress dialog is dismissed after parsing, even when the JSON
 * cannot be read.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import baseclass.MyToast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OfferResponseHandler implements Response.Listener<JSONArray> {
	final PayShopFragment owner;
	
	OfferResponseHandler(PayShopFragment owner){
    this.owner = owner;
  }

	@Override
	public void onResponse(JSONArray response) {
		handleOfferResponse(response);
	}
	public void handleOfferResponse(JSONArray response) {
		Log.d(MainActivity.TAG, response.toString());
		try 
		{
			// An empty array throws JSONException here, which skips the price update but still
			// reaches the dismissal below.
			JSONObject jobj = response.getJSONObject(0);
			PayShopFragment.requestSucceeded = jobj.getBoolean("Success");
			if (PayShopFragment.requestSucceeded) 
			{
				owner.offerInfo.setValueType(jobj.getInt("Valuetype"));
				owner.offerInfo.setValue(jobj.getString("Value"));
				owner.offerInfo.setOfferType(jobj.getInt("Offertype"));
				owner.offerInfo.setOfferCode(jobj.getString("Offercode"));
		          PayShopFragment.priceView.setText(String.valueOf(owner.computeDiscountedPrice()));
		          
		    }
			else {
				// An earlier valid code no longer applies to the price shown.
				PayShopFragment.priceView.setText(String.valueOf(MainActivity.cartTotal));
				MyToast.show(owner.mainActivity.getApplicationContext(), "کد تخفیف نا معتبر", false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PayShopFragment.dismissOfferProgress();
	}
}
