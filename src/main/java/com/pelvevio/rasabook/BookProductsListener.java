/*
 * Fills HomeFragment.bookProducts from the userorderbooklist reply, using each element's ID as its
 * code and Picture as its image URL. It then binds a new ProductImageAdapter to bookProductList
 * and hides the book progress bar. The adapter goes into the shared listAdapter field, which
 * SellingProductsListener also overwrites.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.Book;
import com.pelvevio.ui.ProductImageAdapter;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookProductsListener implements Response.Listener<JSONArray>
{
    final HomeFragment home;

    BookProductsListener(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void onResponse(JSONArray response)
    {
        loadBookProducts(response);
    }

    public void loadBookProducts(JSONArray responseArray)
    {
        Log.d(HomeFragment.logTag, responseArray.toString());
        for (int i = 0; i < responseArray.length(); i++)
        {
            try
            {
                // Elements lacking either key throw JSONException and are skipped. The rest are
                // appended in array order, and BookItemClickListener relies on that order when it
                // maps a tapped position back to a book.
                JSONObject obj = responseArray.getJSONObject(i);
                Book item = new Book();
                item.setCode(obj.getInt("ID"));
                item.setImageUrl(obj.getString("Picture"));
                home.bookProducts.add(item);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        home.listAdapter = new ProductImageAdapter(home.getActivity(), home.bookProducts);
        home.bookProductList.setAdapter(home.listAdapter);
        home.listAdapter.notifyDataSetChanged();
        home.hideBookProgress();
    }
}
