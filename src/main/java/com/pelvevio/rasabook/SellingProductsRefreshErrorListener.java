/*
 * Error callback for HomeFragment.refreshSellingProducts. It logs the Volley message and calls
 * hideSellingProgress, which does nothing once sellingProgress has already been nulled.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class SellingProductsRefreshErrorListener implements Response.ErrorListener
{
    final HomeFragment home;

    SellingProductsRefreshErrorListener(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        VolleyLog.d(HomeFragment.logTag, "Error: " + error.getMessage());
        home.hideSellingProgress();
    }

}
