/*
 * Volley success handler that reads only the first object of the JSON array. If its "Success" flag
 * is true, it marks MainActivity.selectedBook as favorite and calls BazarDialog.finishBazar; if
 * false, it shows an error toast. An empty array throws at index 0, and that exception is printed.
 * dismissProgress runs in every case.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import baseclass.MyToast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductRequestSuccessListener implements Response.Listener {
	@Override
	public void onResponse(Object response) {
		handleResponse((JSONArray) response);
	}

	public void handleResponse(JSONArray result) {
		Log.d(BazarDialog.logTag, result.toString());
		try {
			JSONObject obj = result.getJSONObject(0);
			if (obj.getBoolean("Success")) {
				MainActivity.selectedBook.setFavorite(true);
				BazarDialog.finishBazar();
			} else {
				MyToast.show(BazarDialog.context, "با خطا مواجه شد",false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BazarDialog.dismissProgress();
	}

}
