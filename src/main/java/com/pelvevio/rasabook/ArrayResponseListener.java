package com.pelvevio.rasabook;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads each element as an object. A non-object element is logged, the loop continues, and nothing
 * from the response is kept.
 */
class ArrayResponseListener implements Response.Listener<JSONArray> {

    @Override
    public void onResponse(JSONArray response) {

        // Parsing json
        processArray(response);
    }

    public void processArray(JSONArray response) {
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject obj = response.getJSONObject(i);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
