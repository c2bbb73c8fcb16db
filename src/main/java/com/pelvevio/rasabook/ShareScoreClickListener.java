/*
 * Opens DialogSharingContent from the home fragment's activity when
 * MainActivity.connectionDetector reports a connection. Without a connection the tap is ignored
 * and no message is shown.
 */
package com.pelvevio.rasabook;

import android.content.Intent;
import android.view.View;

class ShareScoreClickListener implements View.OnClickListener
{
    final HomeFragment home;

    ShareScoreClickListener(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void onClick(View v)
    {
        if (!MainActivity.connectionDetector.isConnectingToInternet())
            return;
        Intent intent = new Intent(home.activity, DialogSharingContent.class);
        home.activity.startActivity(intent);
    }
}
