/*
 * Positive-button handler for the alert shown by RegisterTask.showResult. It only cancels the
 * dialog, since any screen change happened before the alert appeared.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class RegisterResultDialogListener implements android.content.DialogInterface.OnClickListener {
	final RegisterTask registerTask;

	RegisterResultDialogListener(RegisterTask registerTask) {
		this.registerTask = registerTask;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.cancel();	
	}

}
