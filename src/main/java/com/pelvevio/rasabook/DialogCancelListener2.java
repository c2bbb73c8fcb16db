package com.pelvevio.rasabook;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener
{
	final ActivationTask owner;

	DialogCancelListener2(ActivationTask activationTask)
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
