/*
 * Click handler for the no-connection alert's button; with an empty body, the AlertDialog's own
 * dismissal on button press is all that happens.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ProfileInfoFragment fragment;

    DismissDialogListener(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
