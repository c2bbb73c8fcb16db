/*
 * Dialog button handler whose only effect is cancelling the dialog.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener() {
    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
