/*
 * Turns the liked-books JSON array into Book items and shows them in the fragment's liked list.
 * Only the ID and Picture fields are read, so each Book carries just a code and an image URL. A
 * new adapter over fragment.likedBooks is then set on the list.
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
 * Fills the list of books that buyers of this book also liked.
 */
class LikedBooksResponseListener implements Response.Listener<JSONArray> {
    final ProductDetailFragment fragment;

    LikedBooksResponseListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONArray response) {
        Log.d(ProductDetailFragment.logTag, response.toString());
        // An element that fails to parse is skipped. The rest are still added.
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject obj = response.getJSONObject(i);
                Book item = new Book();
                item.setCode(obj.getInt("ID"));
                item.setImageUrl(obj.getString("Picture"));
                // Items are appended to the existing list, which is not cleared here.
                fragment.likedBooks.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new adapter replaces any earlier one on every response.
        fragment.likeAdapter = new ProductImageAdapter(fragment.activity, fragment.likedBooks);
        fragment.likeListView.setAdapter(fragment.likeAdapter);
        fragment.likeAdapter.notifyDataSetChanged();
        ProductDetailFragment.hideProgress(ProductDetailFragment.likeProgressBar);
    }
}
