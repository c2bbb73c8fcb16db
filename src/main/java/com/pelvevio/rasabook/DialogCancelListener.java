/*
 * Button handler that cancels its dialog. ForgotPasswordResponseListener attaches it to the close
 * button of its success message.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ForgotPasswordResponseListener parent;

    DialogCancelListener(ForgotPasswordResponseListener forgotPasswordResponseListener) {
        parent = forgotPasswordResponseListener;

    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
