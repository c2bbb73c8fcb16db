/*
 * Turns the message-list JSON array into Episode objects built from ID, Title, _Datetime and Text,
 * stored in MessageFragment.messages. It then has MessageFragment display them and hides the
 * progress bar.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.Episode;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListResponseListener implements Response.Listener<JSONArray> {
	
	

	@Override
	public void onResponse(JSONArray response) {
		parseMessages(response);
	}
	
	public void parseMessages(JSONArray jsonArray){
		Episode e;
		Log.d(MainActivity.TAG, jsonArray.toString());		
		MessageFragment.messages.clear();
		
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				e = new Episode();
				e.setId(jsonObject.getInt("ID"));
				e.setTitle(jsonObject.getString("Title"));
				e.setDatetime(jsonObject.getString("_Datetime"));
				e.setText(jsonObject.getString("Text"));
				MessageFragment.messages.add(e);
			} catch (JSONException ex) {
				// An entry missing a field or with a non-integer ID is logged and skipped.
				ex.printStackTrace();
			}
		}
		
		// Runs even for an empty array, which leaves the list empty.
		MessageFragment.showMessages();
		MainActivity.hideProgress(MessageFragment.progressBar);
	}
}
