/*
 * Volley error handler for the product-detail request. It logs the message and hides the page's
 * main progress bar.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ProductDetailErrorListener implements Response.ErrorListener {
    final ProductDetailFragment fragment;

    ProductDetailErrorListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(ProductDetailFragment.logTag, "Error: " + error.getMessage());
        // Uses MainActivity.hideProgress on the main bar. The liked-list error path hides its own
        // bar instead.
        MainActivity.hideProgress(ProductDetailFragment.progressBar);
    }
}
