/*
 * Rebuilds the home screen's new-products list from a JSON reply. The old items are cleared, and
 * each element becomes a Book with its ID, Picture and Bazarid fields. A fresh adapter is then
 * attached before the progress indicator is hidden.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.Book;
import com.pelvevio.ui.ProductImageAdapter;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListResponseHandler implements Response.Listener<JSONArray> {
	  final HomeFragment owner;
     ProductListResponseHandler(HomeFragment owner)
    {
      this.owner = owner;
    }

	@Override
	public void onResponse(JSONArray response) {
		loadProducts(response);
	}
	public void loadProducts(JSONArray response) {
		Log.d(HomeFragment.logTag, response.toString());
		owner.newProducts.clear();
		for (int i = 0; i < response.length(); i++) 
		{
			// An element with a missing or mistyped field is skipped, and the rest are still
			// loaded.
			try  
			{
				JSONObject jobj = response.getJSONObject(i);
				Book newprod = new Book();
				newprod.setCode(jobj.getInt("ID"));
				newprod.setImageUrl(jobj.getString("Picture"));
				newprod.setEdition(jobj.getString("Bazarid"));
				owner.newProducts.add(newprod);
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}	
		}

		owner.newProductsAdapter = new ProductImageAdapter(owner.getActivity(), owner.newProducts);
		
		owner.newProductList.setAdapter(owner.newProductsAdapter);
		owner.newProductsAdapter.notifyDataSetChanged();		
		owner.hideNewProgress();
	}
}
