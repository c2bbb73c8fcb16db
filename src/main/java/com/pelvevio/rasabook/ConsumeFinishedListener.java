/*
 * When result.c() returns true, this callback sends the purchase given at construction to
 * BazarDialog.notifyPurchaseServer. It sends that stored purchase, not the pr argument. In every
 * case it then logs result.b() and result.a().
 */
package com.pelvevio.rasabook;

import android.util.Log;

class ConsumeFinishedListener implements com.a.a.a.a.k {
	final BazarDialog bazarDialog;
	private final com.a.a.a.a.r purchase;

	ConsumeFinishedListener(BazarDialog bazarDialog, com.a.a.a.a.r purchase) {
		this.bazarDialog = bazarDialog;
		this.purchase = purchase;
	}

	@Override
	public void a(com.a.a.a.a.r pr, com.a.a.a.a.p result) {
		if (result.c()) {
			BazarDialog.notifyPurchaseServer(purchase);
		}

		Log.d(BazarDialog.logTag, "NATIJE masraf: " + result.b() + result.a());
	}
}
