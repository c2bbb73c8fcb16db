/*
 * Positive-button handler for the no-internet alert built in RegisterFragment.register. It only
 * cancels the dialog and leaves the form as it was.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class NoInternetDialogListener implements android.content.DialogInterface.OnClickListener {
	final RegisterFragment registerFragment;

	NoInternetDialogListener(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
				paramDialogInterface.cancel();
			}

}
