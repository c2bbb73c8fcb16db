/*
 * onResponse casts the raw Volley response to a JSONArray and hands it to handleTrackList. That
 * method empties MainActivity.currentTrackList, fills it with one ItemDetail per element that
 * parses, sets MainActivity.trackListLoaded, and may then call MainActivity.startPlayback. Because
 * the list is shared and static, any screen reading it sees the new tracks as soon as this
 * returns.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.ItemDetail;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds the shared track list from the track-list response.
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
        // The cast needs the response to be a JSONArray; any other type throws ClassCastException
        // before the list is touched.
        handleTrackList((JSONArray) response);
    }

    public void handleTrackList(JSONArray response) {
        Log.d(MainActivity.TAG, response.toString());
        // Clearing comes first, so an empty array leaves the list empty, and an element that fails
        // to parse is simply missing from it.
        MainActivity.currentTrackList.clear();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.getJSONObject(i);
                ItemDetail track = new ItemDetail();
                track.setId(jsonObject.getInt("ID"));
                track.setImageUrl(jsonObject.getString("Picture"));
                track.setTitle(jsonObject.getString("Title"));
                // Status arrives as a string: Boolean.parseBoolean gives true for "true" in any
                // letter case and false for anything else, including "1".
                track.setStatus(Boolean.parseBoolean(jsonObject.getString("Status")));
                track.setDatetime(jsonObject.getString("Datetime"));
                track.setSummary(jsonObject.getString("Summary"));
                track.setRate(jsonObject.getInt("Rate"));
                track.setRateCount(jsonObject.getInt("Ratecount"));
                track.setRow(jsonObject.getInt("Row"));
                track.setUrl(jsonObject.getString("Filelink"));
                track.setAudiobookId(jsonObject.getInt("Audiobookid"));
                track.setLength(jsonObject.getString("Length"));
                track.setThumbPicture(jsonObject.getString("_Thpicture"));
                MainActivity.currentTrackList.add(track);
            } catch (JSONException e) {
                // A missing or mistyped key drops only this element; the loop goes on with the
                // next index.
                e.printStackTrace();
            }

        }
        // The flag is set even when every element failed, so it means the response was handled,
        // not that tracks exist.
        MainActivity.trackListLoaded = true;
        if (reload) {
            // This runs only after the list is rebuilt, so playback starts from the fresh tracks.
            MainActivity.startPlayback(MainActivity.playerActive);
        }
    }
}
