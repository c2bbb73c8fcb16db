/*
 * Handles the change-password reply, a JSON array whose first object holds a "result" string. Only
 * the exact text "True" shows the success toast, hides the keyboard and switches the activity to
 * fragment 14; any other value shows the failure toast.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import baseclass.MyToast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        handleResponse((JSONArray) response);
    }

    public void handleResponse(JSONArray response) {
        String result = "";
        Log.d(MainActivity.TAG, response.toString());
        ChangePasswordFragment.hideProgressDialog();
        try {
            // An empty array or a missing "result" key throws JSONException, which is only
            // printed, so in that case the user sees no toast.
            JSONObject jsonObject = response.getJSONObject(0);
            result = jsonObject.getString("result");
            if (result.equals("True")) {
                MyToast.show(ChangePasswordFragment.context, "با موفقیت تغییر یافت", false);
                MainActivity.hideKeyboard(ChangePasswordFragment.activity);
                ChangePasswordFragment.activity.showFragment(14);
            } else {
                MyToast.show(ChangePasswordFragment.context, "با خطا مواجه شد",
                        false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChangePasswordFragment.hideProgressDialog();
    }
}
