/*
 * Deletes a book when the positive button of its delete dialog is pressed, then closes the dialog.
 */
package com.pelvevio.ui;

import android.content.DialogInterface;

import com.pelvevio.rasabook.BookListFragment;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DeleteClickListener owner;
    private final int position;

    ConfirmDeleteListener(DeleteClickListener owner, int position) {

        this.owner=owner;
        this.position=position;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // The book code goes out as a string together with the position and the adapter's own
        // list, so the list must still hold the same book at the position captured when the row
        // was bound.
        BookListFragment.removeBook(String.valueOf(owner.adapter.books.get(position).getCode()), position, owner.adapter.books);
        dialog.cancel();
    }
}
