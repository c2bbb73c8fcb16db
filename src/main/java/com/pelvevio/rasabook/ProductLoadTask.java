/*
 * Fetches the product JSON on a background thread and turns it into Book entries on the UI thread.
 * fetchProducts stores the array in the static ProductListFragment.productsJson. updateProductList
 * then reads that shared array, not the returned value, to fill ProductListFragment.products and
 * set a new adapter on the list view. Each run reads the URL from MainActivity.requestUrl.
 */
package com.pelvevio.rasabook;

import android.os.AsyncTask;

import baseclass.JSONParser;
import baseclass.MyToast;

import com.pelvevio.model.Book;
import com.pelvevio.ui.ProductListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductLoadTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object... urls)
	{
		
		return fetchProducts((String[]) urls);
		
	}

	@Override
	protected void onPostExecute(Object value)
	{

		updateProductList((Boolean) value);

	}

	/**
	 * result is not read, so the outcome depends only on whether productsJson is set and how many
	 * items it holds.
	 */
	protected void updateProductList(Boolean result) {

		if (ProductListFragment.productsJson != null) {

			// Empty.
			if (ProductListFragment.productsJson.length() == 0) {

				// An empty array adds one blank Book and builds the adapter with mode 1 instead of
				// 0, so the list shows a single placeholder row.
				Book product = new Book();

				ProductListFragment.products.add(product);

				ProductListFragment.productAdapter = new ProductListAdapter(ProductListFragment.mainActivity, ProductListFragment.products, 1);
				ProductListFragment.productListView.setAdapter(ProductListFragment.productAdapter);
				ProductListFragment.productAdapter.notifyDataSetChanged();
				MainActivity.hideProgress(ProductListFragment.progressBar);

			}

			// The adapter is rebuilt and the progress bar hidden after every object, not once at
			// the end. For example, three objects set the adapter three times.
			for (int i = 0; i < ProductListFragment.productsJson.length(); i++) {

				try {

					// Selecting index object.
					JSONObject productObject = ProductListFragment.productsJson.getJSONObject(i);

					Book product = new Book();

					// Each getInt or getString throws JSONException when its key is absent. The
					// catch then skips that object, so it never reaches the list.
					product.setCode(productObject.getInt("ID"));
					product.setImageUrl(productObject.getString("Picture"));
 					product.setAuthor(productObject.getString("Author"));
					product.setPublisherId(productObject.getInt("Pubid"));
					product.setDatetime(productObject.getString("_Datetime"));
					product.setRating(productObject.getInt("Rate"));
					product.setPrice(productObject.getString("Price"));
					product.setSummary(productObject.getString("Summary"));
					product.setNarrator(productObject.getString("Narrator"));
					product.setGroupId(productObject.getString("_Groupid"));
					product.setTitle(productObject.getString("Title"));
					product.setTrackCount(productObject.getString("_Trackcount"));
					product.setEdition(productObject.getString("Bazarid"));
	

					// Add product object to list.
					ProductListFragment.products.add(product);

				} catch (JSONException e) {

					e.printStackTrace();

				}

				ProductListFragment.productAdapter = new ProductListAdapter(ProductListFragment.mainActivity, ProductListFragment.products, 0);
				ProductListFragment.productListView.setAdapter(ProductListFragment.productAdapter);
				ProductListFragment.productAdapter.notifyDataSetChanged();
				MainActivity.hideProgress(ProductListFragment.progressBar);
			}

		} else {
			// A failed fetch leaves no list to show, and the progress bar goes too.
			MainActivity.hideProgress(ProductListFragment.progressBar);
		}
	}

	protected Boolean fetchProducts(String... urls) {
		if (ProductListFragment.connectionDetector.isConnectingToInternet()) {

			JSONArray json = new JSONParser().getJSONFromUrl(MainActivity.requestUrl);
			// A load cancelled by a newer one leaves the newer one's answer alone.
			if (!isCancelled())
				ProductListFragment.productsJson = json;

		} else {

			MyToast.show(ProductListFragment.mainActivity, "ارتباط اینترنتی خود را چک کنید", false);

		}

		// Returns true in both branches, whether or not a fetch happened.
		return true;
	}
}
