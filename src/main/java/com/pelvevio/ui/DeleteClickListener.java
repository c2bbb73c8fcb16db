/*
 * Asks the user to confirm deleting the book at one row position. The positive button goes to
 * ConfirmDeleteListener and the negative button to CancelDialogListener. After the dialog appears,
 * its message and title text are centered.
 */
package com.pelvevio.ui;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class DeleteClickListener implements android.view.View.OnClickListener {

    final BookAdapter adapter;
    private final int position;

    DeleteClickListener(BookAdapter adapter, int position) {

        this.adapter=adapter;
        this.position = position;
    }

    @Override
    public void onClick(View _v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.inflater.getContext());

        builder.setMessage("ایا می خواهید این کتاب را حذف کنید");

        // Back press or a touch outside closes the dialog without deleting anything.
        builder.setCancelable(true);

        builder.setPositiveButton("تایید", new ConfirmDeleteListener(this,position));

        builder.setNegativeButton("انصراف", new CancelDialogListener(this));

        AlertDialog alert = builder.create();

        // Shown first so that the message and title views can be looked up and restyled below.
        alert.show();

        TextView txtM = (TextView) alert.findViewById(android.R.id.message);
        txtM.setGravity(Gravity.CENTER);

        // The title view is found by its platform resource name at runtime; if no such view
        // exists, the null check leaves the title as it is.
        int iAlertTitle_id = adapter.inflater.getContext().getResources().getIdentifier("alertTitle", "id", "android");
        TextView titleTxtView = (TextView) alert.findViewById(iAlertTitle_id);
        if (titleTxtView != null) {
            titleTxtView.setGravity(Gravity.CENTER);
        }
    }

}
