/*
 * Reads the first element of the order-status reply. If its success flag is true, a toast is shown
 * and the app returns to fragment 0. Otherwise the stored payment address is opened again in an
 * external viewer, and the cart is emptied with its header count reset to zero.
 */
package com.pelvevio.rasabook;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import baseclass.MyToast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderCheckResponseHandler implements Response.Listener<JSONArray> {

	final PayShopFragment owner;

	OrderCheckResponseHandler(PayShopFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONArray response) {
		handleOrderCheckResponse(response);
	}

	public void handleOrderCheckResponse(JSONArray response) {
		Log.d(MainActivity.TAG, response.toString());
		try {
			JSONObject jobj = response.getJSONObject(0);
			PayShopFragment.requestSucceeded = jobj.getBoolean("success");
			if (PayShopFragment.requestSucceeded) 
			{
				MyToast.show(owner.mainActivity.getApplicationContext(), "قبلا این پرداخت با موفقیت انجام شده", false);
				owner.mainActivity.showFragment(0);
			}
			 else {
				 Intent i = new Intent(Intent.ACTION_VIEW);
				 // paymentUrl holds the message field that SaveOrderTask stored from the
				 // save-order reply.
				 i.setData(Uri.parse(owner.paymentUrl));
				 owner.startActivityForResult(i, 0);
				 MainActivity.cartList.clear();
				 MainActivity.shopHeaderText.setText("0");		
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
