package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.ItemDetail;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener for the book list. onResponse casts without a check, so the response must be a
 * JSONArray.
 */
class AudiobookListResponseListener implements Response.Listener {
    final MainActivity activity;

    AudiobookListResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onResponse(Object response) {
        parseBooks((JSONArray) response);
    }

    public void parseBooks(JSONArray array) {
        Log.d(MainActivity.TAG, array.toString());
        // A malformed entry is printed and skipped. Entries before it stay added, and the loop
        // goes on with the next one.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject obj = array.getJSONObject(i);
                ItemDetail book = new ItemDetail();
                book.setId(obj.getInt("ID"));
                book.setImageFileName("");
                book.setTitle(obj.getString("Title"));
                book.setStatus(Boolean.parseBoolean(obj.getString("Status")));
                book.setDatetime(obj.getString("Datetime"));
                book.setSummary(obj.getString("Summary"));
                book.setRate((float) obj.getInt("Rate"));
                book.setRateCount(obj.getInt("Ratecount"));
                book.setRow(obj.getInt("Row"));
                book.setAudioFileName("");
                book.setAudiobookId(obj.getInt("Audiobookid"));

                book.setLength(obj.getString("Length"));

                book.setThumbPicture(obj.getString("_Thpicture"));

                // Appends to the shared static onlineTracks. The list is not cleared here, so earlier
                // entries remain.
                MainActivity.onlineTracks.add(book);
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
