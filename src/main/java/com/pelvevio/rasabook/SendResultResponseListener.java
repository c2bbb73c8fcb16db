/*
 * Handles the send reply. It closes the progress dialog and then, for each element, shows a
 * success toast when result is exactly "True" and a failure toast otherwise.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import baseclass.MyToast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SendResultResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        handleSendResult((JSONArray) response);

    }

    public void handleSendResult(JSONArray response) {
        Log.d(MainActivity.TAG, response.toString());
        // Dismissing before the loop closes the dialog even for an empty array, which shows no
        // toast.
        MainActivity.dismissProgress();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.getJSONObject(i);
                String result = jsonObject.getString("result");
                // The check is case-sensitive; "true" counts as failure.
                if (result.equals("True")) {
                    MyToast.show(MainActivity.appContext.getApplicationContext(), "با موفقیت ارسال شد.", false);
                } else {
                    MyToast.show(MainActivity.appContext.getApplicationContext(), "ارسال نا موفق دوباره امتحان کنید.", false);
                }
                MainActivity.dismissProgress();
            } catch (JSONException e) {

                // An element without a result key shows no toast; the loop continues.
                e.printStackTrace();
                MainActivity.dismissProgress();
            }
        }
    }
}
