/*
 * Turns each element of the publisher JSON array into a Bookmark holding ID, Title and Picture,
 * and appends it to MainActivity.publishers.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.Bookmark;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds each publisher in the response to MainActivity.publishers as a Bookmark.
 */
class CategoryResponseListener implements Response.Listener {
    final MainActivity activity;

    CategoryResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public void onResponse(Object response) {
        handlePublishers((JSONArray) response);
    }

    public void handlePublishers(JSONArray response) {
        Log.d(MainActivity.TAG, response.toString());
        // The progress dialog closes before parsing, so it closes even when every element fails.
        MainActivity.dismissProgress();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.getJSONObject(i);
                Bookmark publisher = new Bookmark();
                publisher.setId(jsonObject.getInt("ID"));
                publisher.setName(jsonObject.getString("Title"));
                publisher.setImageUrl(jsonObject.getString("Picture"));
                // The list is appended to and never cleared here, so handling the same response
                // twice adds each publisher twice.
                MainActivity.publishers.add(publisher);


            } catch (JSONException e) {

                // A missing or mistyped key skips this element only; the others still parse.
                e.printStackTrace();

            }

        }
    }
}
