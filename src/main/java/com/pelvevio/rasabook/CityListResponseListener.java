/*
 * Parses the JSON array returned by the city-list request into Genre objects and puts them in the
 * static ProfileInfoFragment.cities list that backs the city spinner's adapter, then tells the
 * adapter to redraw. Each element must carry an integer "ID" and a string "Title".
 */
package com.pelvevio.rasabook;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.pelvevio.model.Genre;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityListResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object val) {
        JSONArray response = (JSONArray) val;
        parseCities(response);
    }

    public void parseCities(JSONArray response) {
        Log.d(MainActivity.TAG, response.toString());
        // The list is cleared first, so a repeated load replaces the cities instead of adding
        // duplicates.
        ProfileInfoFragment.cities.clear();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject obj = response.getJSONObject(i);
                Genre city = new Genre();
                city.setId(obj.getInt("ID"));
                city.setName(obj.getString("Title"));
                ProfileInfoFragment.cities.add(city);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ((ArrayAdapter) ProfileInfoFragment.citySpinner.getAdapter()).notifyDataSetChanged();
    }
}
