/*
 * Logs when result.c() is false. Then, in every case, it calls bazarDialog.iabHelper.a with true
 * and the dialog's purchaseListener.
 */
package com.pelvevio.rasabook;

import android.util.Log;

class SetupFinishedListener implements com.a.a.a.a.n {
	final BazarDialog bazarDialog;

	SetupFinishedListener(BazarDialog bazarDialog) {
		this.bazarDialog = bazarDialog;
	}

	@Override
	public void a(com.a.a.a.a.p result) {
		Log.d(BazarDialog.logTag, "Setup finished.");

		if (!result.c()) {
			Log.d(BazarDialog.logTag, "Problem setting up In-app Billing: " + result);
		}
		bazarDialog.iabHelper.a(true, bazarDialog.purchaseListener);

	}
}
