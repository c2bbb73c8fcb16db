/*
 * Keeps the ActivationTask that made it and serves as a dialog button's click listener; since
 * AlertDialog dismisses itself on a button press, the dialog closes and nothing more happens.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class ActivationDialogCloseListener implements DialogInterface.OnClickListener
{
	final ActivationTask owner;

	ActivationDialogCloseListener(ActivationTask activationTask)
	{
		this.owner = activationTask;
	}

	/**
	 * This handler is empty, so pressing the button runs none of this class's own code.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
