/*
 * Parses user records from a JSON array. For each element a new UserProfile is put in
 * MainActivity.currentUser, filled key by key, and then appended to MainActivity.userProfiles.
 * With several elements, currentUser ends as the last element attempted, even if that one failed.
 * onResponse requires the Volley response to be a JSONArray.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.UserProfile;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        handleUserInfo((JSONArray) response);
    }

    public void handleUserInfo(JSONArray response) {

        // The whole response is logged under MainActivity.TAG before parsing.
        Log.d(MainActivity.TAG, response.toString());

        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.getJSONObject(i);

                // currentUser is replaced before parsing. An element that fails leaves it partly
                // filled and does not add it to userProfiles.
                MainActivity.currentUser = new UserProfile();
                MainActivity.currentUser.setId(jsonObject.getString("ID"));
                MainActivity.currentUser.setName(jsonObject.getString("Name"));
                MainActivity.currentUser.setFamily(jsonObject.getString("Family"));
                MainActivity.currentUser.setTelephone(jsonObject.getString("Telphone"));
                MainActivity.currentUser.setAddress(jsonObject.getString("Address"));
                MainActivity.currentUser.setMobile(jsonObject.getString("Mobile"));
                // Both "_Marriagedate" and "Marriagedate" must be present, feeding two separate
                // setters; missing either one throws and skips the add below.
                MainActivity.currentUser.setMarriageDateText(jsonObject.getString("_Marriagedate"));
                // Sex and Marriage arrive as strings; parseBoolean gives true only for "true" in
                // any letter case.
                MainActivity.currentUser.setSex(Boolean.parseBoolean(jsonObject.getString("Sex")));
                // getInt throws JSONException when the value cannot be read as an int, which
                // leaves this profile out of userProfiles.
                MainActivity.currentUser.setCityId(jsonObject.getInt("Cityid"));
                MainActivity.currentUser.setSubCityId(jsonObject.getInt("Subcityid"));
                MainActivity.currentUser.setMarried(Boolean.parseBoolean(jsonObject.getString("Marriage")));
                MainActivity.currentUser.setBirthDateText(jsonObject.getString("_Birthdate"));
                MainActivity.currentUser.setMarriageDate(jsonObject.getString("Marriagedate"));
                MainActivity.currentUser.setBirthDate(jsonObject.getString("Birthdate"));
                MainActivity.currentUser.setPostcode(jsonObject.getString("Postcode"));
                // The score is written straight to the field rather than through a setter.
                MainActivity.currentUser.score = jsonObject.getInt("_Sharescore");


                // userProfiles is only appended to and is never cleared here.
                MainActivity.userProfiles.add(MainActivity.currentUser);

            } catch (JSONException e) {

                // The loop continues with the next element after a failure.
                e.printStackTrace();

            }

        }
    }
}
