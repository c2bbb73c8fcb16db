/*
 * Volley listener for DialogSharingContent's share-key request. It copies result, message and key
 * from the response into the dialog's fields. On success it calls share() again. On failure it
 * shows the server message, or a default.
 */
package com.pelvevio.rasabook;

import baseclass.MyToast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the share key for DialogSharingContent and shares with it, as ShareResponseListener does
 * for HomeFragment.
 */
class SharingKeyResponseListener implements Response.Listener<JSONArray> {
	final DialogSharingContent dialog;

	SharingKeyResponseListener(DialogSharingContent dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onResponse(JSONArray response) {
		// The last parsable element wins. Elements that fail to parse are skipped.
		for (int i = 0; i < response.length(); i++) {
			try {
				JSONObject obj = response.getJSONObject(i);
				dialog.shareResult = obj.getString("result");
				dialog.shareMessage = obj.getString("message");
				dialog.shareKey = obj.getString("key");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Hidden before sharing, because the send branch of share() never touches the progress.
		MainActivity.hideProgress(dialog.progressBar);
		// Repeats share()'s own test, so the call below always takes its send branch rather than
		// requesting again.
		if (dialog.shareResult.toLowerCase().equals("true") && !dialog.shareKey.equals("")) {
			dialog.share();
		} else {
			if (dialog.shareMessage.equals(""))
				dialog.shareMessage = "با خطا مواجه شد";
			MyToast.show(dialog, dialog.shareMessage, true);
		}
	}
}
