package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.ItemDetail;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds the shared track list from the book-list response.
 */
class BookListResponseListener implements Response.Listener {
    private final boolean reload;

    /**
     * When reload is true, playback starts once the list has been filled.
     */
    BookListResponseListener(boolean reload) {
        this.reload = reload;
    }
    @Override
    public void onResponse(Object response) {
        handleBookList((JSONArray) response);
    }

    public void handleBookList(JSONArray response) {
        Log.d(MainActivity.TAG, response.toString());
        // The list is cleared first, so an empty response leaves it empty.
        MainActivity.currentTrackList.clear();
        for (int i = 0; i < response.length(); i++) {
            // A malformed element is logged and skipped. The remaining elements are still added.
            try {
                JSONObject jsonObject = response.getJSONObject(i);
                ItemDetail currentStation = new ItemDetail();
                currentStation.setId(jsonObject.getInt("ID"));
                currentStation.setImageUrl(jsonObject.getString("Picture"));
                currentStation.setTitle(jsonObject.getString("Title"));
                // parseBoolean gives true only for "true" in any letter case. Any other text gives
                // false.
                currentStation.setStatus(Boolean.parseBoolean(jsonObject.getString("Status")));
                currentStation.setDatetime(jsonObject.getString("Datetime"));
                currentStation.setSummary(jsonObject.getString("Summary"));
                currentStation.setRate((float) jsonObject.getInt("Rate"));
                currentStation.setRateCount(jsonObject.getInt("Ratecount"));
                currentStation.setRow(jsonObject.getInt("Row"));
                currentStation.setUrl(jsonObject.getString("Filelink"));
                currentStation.setAudiobookId(jsonObject.getInt("Audiobookid"));
                currentStation.setLength(jsonObject.getString("Length"));
                currentStation.setThumbPicture(jsonObject.getString("_Thpicture"));
                MainActivity.currentTrackList.add(currentStation);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Set even when every element failed to parse.
        MainActivity.trackListLoaded = true;
        if (reload) {
            MainActivity.startPlayback(MainActivity.playerActive);
        }
    }
}
