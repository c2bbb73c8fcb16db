/*
 * On click, passes BazarDialog's static activity, productId and requestCode, plus this dialog's
 * queryListener and appName, to iabHelper.a. Any exception thrown by that call is caught and
 * dropped.
 */
package com.pelvevio.rasabook;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
	final BazarDialog bazarDialog;

	BuyClickListener(BazarDialog bazarDialog) {
		this.bazarDialog = bazarDialog;
	}

	@Override
	public void onClick(View paramView) {
		try {
			bazarDialog.iabHelper.a(BazarDialog.activity, BazarDialog.productId, BazarDialog.requestCode, bazarDialog.queryListener, bazarDialog.appName);
		} catch (Exception e) {
			String t = e.getMessage();
		}
	}
}
