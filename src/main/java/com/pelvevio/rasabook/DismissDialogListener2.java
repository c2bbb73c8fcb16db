package com.pelvevio.rasabook;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final ChangePasswordFragment fragment;

    DismissDialogListener2(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
