/*
 * When the request for the user's ordered books fails, logs the Volley message under
 * HomeFragment's tag and hides the book progress bar, and no adapter is set on bookProductList.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class BookProductsErrorListener implements Response.ErrorListener
{
    final HomeFragment home;

    BookProductsErrorListener(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        VolleyLog.d(HomeFragment.logTag, "Error: " + error.getMessage());
        home.hideBookProgress();
    }

}
