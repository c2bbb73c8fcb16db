/*
 * Dialog button handler that reloads the book list through BookListFragment.reloadBooks() before
 * cancelling the dialog.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ConfirmDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {
        BookListFragment.reloadBooks();
        dialog.cancel();
    }
}
