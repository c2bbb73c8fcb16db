/*
 * Volley error handler for the product's share-key request. It only hides the page's main progress
 * bar.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShareKeyErrorListener implements Response.ErrorListener {
    final ProductDetailFragment fragment;

    ShareKeyErrorListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing is logged or shown, and the fragment's share fields keep their earlier values.
        MainActivity.hideProgress(ProductDetailFragment.progressBar);
    }
}
