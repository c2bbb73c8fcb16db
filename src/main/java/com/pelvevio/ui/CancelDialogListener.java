/*
 * Closes the delete prompt by cancelling the dialog it is attached to, leaving the book list
 * unchanged.
 */
package com.pelvevio.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final DeleteClickListener owner;

    CancelDialogListener(DeleteClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

    }
}
