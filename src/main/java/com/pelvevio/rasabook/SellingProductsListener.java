/*
 * Fills HomeFragment.sellingProducts from the isorder reply queued in onCreateView, using each
 * element's ID as its code and Picture as its image URL. It then binds a new ProductImageAdapter
 * to sellingProductList and hides the selling progress bar.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.Book;
import com.pelvevio.ui.ProductImageAdapter;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SellingProductsListener implements Response.Listener<JSONArray>
{
    final HomeFragment home;

    SellingProductsListener(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void onResponse(JSONArray response)
    {
        loadSellingProducts(response);
    }

    public void loadSellingProducts(JSONArray responseArray)
    {
        Log.d(HomeFragment.logTag, responseArray.toString());
        // Clearing first leaves the list holding only this reply, so positions match what
        // SellingItemClickListener looks up.
        home.sellingProducts.clear();
        for (int i = 0; i < responseArray.length(); i++)
        {
            try
            {
                JSONObject obj = responseArray.getJSONObject(i);
                Book item = new Book();
                item.setCode(obj.getInt("ID"));
                item.setImageUrl(obj.getString("Picture"));
                home.sellingProducts.add(item);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // listAdapter is shared with BookProductsListener, so it ends up pointing at whichever of
        // the two lists loaded last.
        home.listAdapter = new ProductImageAdapter(home.getActivity(), home.sellingProducts);
        home.sellingProductList.setAdapter(home.listAdapter);
        home.listAdapter.notifyDataSetChanged();
        home.hideSellingProgress();
    }
}
