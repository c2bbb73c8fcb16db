/*
 * Turns a JSON array of bought books into Book entries for BookListFragment and shows them. It
 * reads and writes the owner's buyBooks, buyAdapter, buyListView and progress directly, so it
 * relies on Volley delivering the callback on the UI thread.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.Book;
import com.pelvevio.ui.ProductImageAdapter;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley success callback for the user's bought books. It fills the owner fragment's buyBooks and rebuilds
 * the list adapter from it.
 */
class BannerListListener implements Response.Listener<JSONArray>
{
    final BookListFragment owner;

    BannerListListener(BookListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onResponse(JSONArray response)
    {
        loadBoughtBooks(response);
    }

    public void loadBoughtBooks(JSONArray responseArray)
    {
        Log.d(MainActivity.TAG, responseArray.toString());
        for (int i = 0; i < responseArray.length(); i++)
        {
            try
            {
                // An element missing ID or Picture throws JSONException. That element is printed
                // and skipped, and the rest still load.
                JSONObject obj = responseArray.getJSONObject(i);
                Book item = new Book();
                item.setCode(obj.getInt("ID"));
                item.setImageUrl(obj.getString("Picture"));
                owner.buyBooks.add(item);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // The adapter is built after the loop, so it sees every book that parsed, even when some
        // elements failed.
        owner.buyAdapter = new ProductImageAdapter(owner.getActivity(), owner.buyBooks);
        owner.buyListView.setAdapter(owner.buyAdapter);
        owner.buyAdapter.notifyDataSetChanged();
        // Runs even for an empty array, so the indicator is hidden whether or not any book was
        // added.
        owner.hideProgress();
    }
}
