/*
 * Runs the profile save for ProfileInfoFragment: it fetches requestUrl with JSONParser on a
 * background thread and stores the JSONArray in fragment.response. Then, on the UI thread, it
 * reads "result" and "message" from the reply, shows a success or error toast, closes the static
 * progress dialog and reloads the user. It must start after updateProfile has built the URL, reset
 * response and result, and shown the dialog.
 */
package com.pelvevio.rasabook;

import android.os.AsyncTask;

import baseclass.JSONParser;
import baseclass.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateTask extends AsyncTask<String, Void, Boolean> {

    final ProfileInfoFragment fragment;
    ProfileUpdateTask(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... args)
    {
        // Connectivity is checked again because it can drop between the click and the task
        // starting. If offline, response stays null.
        if (fragment.connectionDetector.isConnectingToInternet())
        {
            JSONParser jsonParser = new JSONParser();
            fragment.response = jsonParser.getJSONFromUrl(fragment.requestUrl);

        }
        // The return value is always true, and onPostExecute decides from fragment.result instead.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
            if (fragment.response != null)
            {
                // Each element overwrites result and message, so the last element wins. For
                // [{"result":"False",…},{"result":"True",…}] the save counts as successful.
                for (int i = 0; i < fragment.response.length(); i++)
                {
                    try
                    {
                        JSONObject obj = fragment.response.getJSONObject(i);
                        fragment.result= obj.getString("result");
                        // If "message" is missing, getString throws after result was already set,
                        // so that element's result still counts.
                        fragment.message = obj.getString("message");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // A null reply, an empty array or any value other than exactly "True" gives the error
            // toast, because result was reset to "" before the task started.
            if(fragment.result.equals("True"))
            {
                MyToast.show(fragment.context, "ذخیره شد", false);
            }
            else
            {
                MyToast.show(fragment.context, "با خطا مواجه شد", false);
            }
            // The dialog is cancelled only if it is still showing.
            if(ProfileInfoFragment.progressDialog.isShowing()){
                ProfileInfoFragment.progressDialog.cancel();
            }
            // The user is reloaded after every attempt, successful or not.
            MainActivity.fetchUser(MainActivity.getUserName());
        }



}
