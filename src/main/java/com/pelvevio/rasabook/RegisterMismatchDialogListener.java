/*
 * Positive-button handler for the password mismatch alert in RegisterFragment.register. It only
 * cancels the dialog, because register() has already emptied both password fields.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class RegisterMismatchDialogListener implements android.content.DialogInterface.OnClickListener {
	final RegisterFragment registerFragment;

	RegisterMismatchDialogListener(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.cancel();
	}

}
