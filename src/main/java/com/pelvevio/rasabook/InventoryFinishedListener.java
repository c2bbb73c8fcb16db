/*
 * When result.d() is true, this callback logs the result and stops. Otherwise, if purchase.c()
 * equals BazarDialog.productId, it shows a success toast and hands the purchase to
 * bazarDialog.consumePurchase. Any other product id is ignored.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import baseclass.MyToast;

class InventoryFinishedListener implements com.a.a.a.a.m {
	final BazarDialog bazarDialog;

	InventoryFinishedListener(BazarDialog bazarDialog) {
		this.bazarDialog = bazarDialog;
	}

	@Override
	public void a(com.a.a.a.a.p result, com.a.a.a.a.r purchase) {

		if (result.d()) {
			Log.d(BazarDialog.logTag, "Error purchasing: " + result);
			return;
		} else if (purchase.c().equals(BazarDialog.productId)) {
			MyToast.show(BazarDialog.context,
					"خرید موفق - جهت مشاهده کتابها به صفحه کتابخانه من مراجعه کنید",
					true);
			bazarDialog.consumePurchase(purchase);
		}
	}
}
