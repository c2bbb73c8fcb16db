/*
 * Sends the share button tap to HomeFragment.share, which either shares at once or first fetches a
 * key.
 */
package com.pelvevio.rasabook;

import android.view.View;

class ShareRasabookClickListener implements View.OnClickListener
{
    final HomeFragment home;

    ShareRasabookClickListener(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void onClick(View v)
    {
        home.share();
    }
}
