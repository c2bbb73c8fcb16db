/*
 * Dialog button handler that switches MainActivity to fragment 8, the same target as drawer group
 * 0 child 2, then cancels the dialog.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class BookDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    BookDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {
        activity.showFragment(8);
        dialog.cancel();
    }
}
