package com.pelvevio.rasabook;

import android.content.Context;

import com.android.volley.Response;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads each element as an object. A non-object element is logged, the loop continues, and nothing
 * from the response is kept. An answer marks the device as registered on the server.
 */
class ArrayResponseListener implements Response.Listener<JSONArray> {
    private final Context context;

    ArrayResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(JSONArray response) {

        // Parsing json
        processArray(response);
        GCMRegistrar.setRegisteredOnServer(context, true);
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
