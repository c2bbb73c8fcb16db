package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.ItemDetail;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener for a book's track list. onResponse casts without a check, so the response must be a
 * JSONArray.
 */
class AudiobookListResponseListener implements Response.Listener {
    final MainActivity activity;

    AudiobookListResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onResponse(Object response) {
        parseTracks((JSONArray) response);
    }

    public void parseTracks(JSONArray array) {
        Log.d(MainActivity.TAG, array.toString());
        // A malformed entry is printed and skipped. Entries before it stay added, and the loop
        // goes on with the next one.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject obj = array.getJSONObject(i);
                ItemDetail track = new ItemDetail();
                track.setId(obj.getInt("ID"));
                track.setImageFileName("");
                track.setTitle(obj.getString("Title"));
                track.setStatus(Boolean.parseBoolean(obj.getString("Status")));
                track.setDatetime(obj.getString("Datetime"));
                track.setSummary(obj.getString("Summary"));
                track.setRate(obj.getInt("Rate"));
                track.setRateCount(obj.getInt("Ratecount"));
                track.setRow(obj.getInt("Row"));
                track.setAudioFileName("");
                track.setAudiobookId(obj.getInt("Audiobookid"));

                track.setLength(obj.getString("Length"));

                track.setThumbPicture(obj.getString("_Thpicture"));

                // Appends to the shared static onlineTracks. The list is not cleared here, so earlier
                // entries remain.
                MainActivity.onlineTracks.add(track);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Saves the whole list, including entries from earlier calls, even when the array was
        // empty.
        MainActivity.trackDao.insertAll(MainActivity.onlineTracks);

        // The download chain starts only when downloadActive is false.
        if (!MainActivity.downloadActive) {
            activity.downloadNextBook();
        }
    }
}
