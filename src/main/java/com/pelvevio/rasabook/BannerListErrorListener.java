package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

/**
 * On a failed bought-books request, logs the message and hides the owner's progress so the indicator
 * does not stay visible.
 */
class BannerListErrorListener implements Response.ErrorListener
{
    final BookListFragment owner;

    BannerListErrorListener(BookListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());
        owner.hideProgress();
    }
}
