/*
 * When result.d() is true, this callback logs the result and returns. Otherwise it stores
 * inv.b(productId) in bazarDialog.setupDone, and when that is true it passes inv.a(productId) to
 * consumePurchase. The logs that follow read that same flag.
 */
package com.pelvevio.rasabook;

import android.util.Log;

class PurchaseFinishedListener implements com.a.a.a.a.o {
	final BazarDialog bazarDialog;

	PurchaseFinishedListener(BazarDialog bazarDialog) {
		this.bazarDialog = bazarDialog;
	}

	@Override
	public void a(com.a.a.a.a.p result, com.a.a.a.a.q inv) {
		Log.d(BazarDialog.logTag, "Query inventory finished.");

		// Is it a failure?
		if (result.d()) {
			Log.d(BazarDialog.logTag, "Failed to query inventory: " + result);
			return;
		}

		Log.d(BazarDialog.logTag, "Query inventory was successful.");

		// An already owned product is consumed right away
		bazarDialog.setupDone = inv.b(BazarDialog.productId);
		if (bazarDialog.setupDone)
			bazarDialog.consumePurchase(inv.a(BazarDialog.productId));

		Log.d(BazarDialog.logTag, "User is " + (bazarDialog.setupDone ? "PREMIUM" : "NOT PREMIUM"));

		Log.d(BazarDialog.logTag, "Initial inventory query finished; enabling main UI.");
	}
}
