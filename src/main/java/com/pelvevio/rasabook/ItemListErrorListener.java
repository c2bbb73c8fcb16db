/*
 * Volley error callback for the item-list request: it logs the error message under
 * ItemListFragment's tag and hides the fragment's progress bar so the spinner does not stay
 * visible after a failed load.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ItemListErrorListener implements Response.ErrorListener {
    final ItemListFragment fragment;

    ItemListErrorListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(ItemListFragment.TAG, "Error: " + error.getMessage());
        MainActivity.hideProgress(fragment.progressBar);
    }
}
