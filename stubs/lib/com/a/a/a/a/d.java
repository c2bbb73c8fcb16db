// Stand-in for the in-app billing helper library (IabHelper, under the obfuscated names the app calls):
// d is the helper. It answers unpaid: setup succeeds, the inventory owns nothing and a purchase flow
// ends with a failed result and no purchase. Only a test's call to setPurchaseForTest puts a purchase
// there. Listeners are called at once.
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class d {
	private static r purchase;

	/** Test only: the purchase that the purchase flow gives and the inventory owns (null: none). */
	public static void setPurchaseForTest(r testPurchase) {
		purchase = testPurchase;
	}

	/** The key is not checked by the stand-in. */
	public d(Context context, String base64PublicKey) {
	}

	public void startSetup(n listener) {
		listener.a(new p(0, "Setup successful."));
	}

	/** Queries the inventory. */
	public void a(boolean querySkuDetails, o listener) {
		listener.a(new p(0, "Inventory refresh successful."), new q(purchase));
	}

	/** Runs the purchase flow for a product. */
	public void a(Activity activity, String sku, int requestCode, m listener, String extraData) {
		// IabHelper starts the store's purchase activity and answers later through
		// handleActivityResult; this stub calls the listener before returning.
		if (purchase != null && purchase.c().equals(sku))
			listener.a(new p(0, "Success"), purchase);
		else
			listener.a(new p(1, "User canceled."), null);
	}

	public void consumeAsync(r consumed, k listener) {
		if (consumed != null && consumed == purchase) {
			purchase = null;
			listener.a(consumed, new p(0, "Successful consume of sku " + consumed.c()));
		} else {
			listener.a(consumed, new p(8, "Item not owned."));
		}
	}

	/** The stand-in starts no activity, so no result is its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
