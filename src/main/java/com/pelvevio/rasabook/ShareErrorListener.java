/*
 * When the sharekey request fails, hides the sliding progress bar that HomeFragment.share showed.
 * No message reaches the user.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShareErrorListener implements Response.ErrorListener
{
    final HomeFragment home;

    ShareErrorListener(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        MainActivity.hideProgress(home.slidingProgress);
    }
}
