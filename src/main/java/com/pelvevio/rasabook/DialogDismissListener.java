/*
 * Button handler that cancels whichever dialog it is attached to.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
