/*
 * Stores the share result, message and key from the server in ProductDetailFragment. On success it
 * triggers the share button again. Otherwise it shows the server's message, or a default, and
 * hides the progress.
 */
package com.pelvevio.rasabook;

import baseclass.MyToast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the book's share key, then shares through the share button, which now finds the key.
 */
class ShareKeyResponseListener implements Response.Listener<JSONArray> {
    final ProductDetailFragment fragment;

    ShareKeyResponseListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Each element overwrites the three fields, so the last parsable element wins. An empty
        // array leaves the earlier values.
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject obj = response.getJSONObject(i);
                fragment.shareResult = obj.getString("result");
                fragment.shareMessage = obj.getString("message");
                fragment.shareKey = obj.getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A true result with an empty key takes the error branch, which stops the click from
        // requesting again and again.
        if (fragment.shareResult.toLowerCase().equals("true") && !fragment.shareKey.equals("")) {
            // ProductDetailFragment.onClick builds the share and hides the progress.
            fragment.shareButton.performClick();
        } else {
            // A blank server message is replaced so the toast is never empty.
            if (fragment.shareMessage.equals(""))
                fragment.shareMessage = "با خطا مواجه شد";
            MyToast.show(fragment.activity, fragment.shareMessage, true);
            MainActivity.hideProgress(ProductDetailFragment.progressBar);
        }
    }
}
