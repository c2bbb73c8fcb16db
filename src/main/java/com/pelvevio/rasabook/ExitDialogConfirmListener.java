/*
 * On confirm, asks the shared MainActivity instance to show fragment 9.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class ExitDialogConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        MainActivity.instance.showFragment(9);
    }
}
