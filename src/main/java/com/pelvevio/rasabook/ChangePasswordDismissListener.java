/*
 * Click handler that keeps a reference to its ChangePasswordFragment and takes no action of its
 * own when a dialog button is pressed.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class ChangePasswordDismissListener implements DialogInterface.OnClickListener {
    final ChangePasswordFragment fragment;

    ChangePasswordDismissListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
