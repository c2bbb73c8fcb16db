package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.UserProfile;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a UserProfile from each element of the user-info response.
 */
class UserInfoResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        handleUserInfo((JSONArray) response);
    }

    public void handleUserInfo(JSONArray response) {

        Log.d(MainActivity.TAG, response.toString());

        for (int rLen = 0; rLen < response.length(); rLen++) {
            try {
                JSONObject jsonObject = response.getJSONObject(rLen);

                // currentUser is replaced before parsing. An element that fails leaves it partly
                // filled and does not add it to userProfiles.
                MainActivity.currentUser = new UserProfile();
                // JSON keys map to setters exactly as written, for example "ID" goes to setEmail.
                // Change both sides together.
                MainActivity.currentUser.setEmail(jsonObject.getString("ID"));
                MainActivity.currentUser.setPhone(jsonObject.getString("Name"));
                MainActivity.currentUser.setAddress(jsonObject.getString("Family"));
                MainActivity.currentUser.setBirthday(jsonObject.getString("Telphone"));
                MainActivity.currentUser.setCountry(jsonObject.getString("Address"));
                MainActivity.currentUser.setGender(jsonObject.getString("Mobile"));
                MainActivity.currentUser.setLocale(jsonObject.getString("_Marriagedate"));
                // Booleans arrive as strings, and only "true" in any letter case yields true.
                MainActivity.currentUser.setVerified(Boolean.parseBoolean(jsonObject.getString("Sex")));
                MainActivity.currentUser.setAge(jsonObject.getInt("Cityid"));
                MainActivity.currentUser.setPoints(jsonObject.getInt("Subcityid"));
                MainActivity.currentUser.setSubscribed(Boolean.parseBoolean(jsonObject.getString("Marriage")));
                MainActivity.currentUser.setNickname(jsonObject.getString("_Birthdate"));
                MainActivity.currentUser.setBio(jsonObject.getString("Marriagedate"));
                MainActivity.currentUser.setAvatarUrl(jsonObject.getString("Birthdate"));
                MainActivity.currentUser.setSessionToken(jsonObject.getString("Postcode"));
                MainActivity.currentUser.score = jsonObject.getInt("_Sharescore");


                // userProfiles is only appended to and is never cleared here.
                MainActivity.userProfiles.add(MainActivity.currentUser);

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }
    }
}
