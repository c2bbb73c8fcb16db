/*
 * The static context, activity and progressDialog let the listener classes call
 * notifyPurchaseServer, dismissProgress and finishBazar without holding a reference, and they
 * point at the most recently created instance. onCreate fills them and the views before
 * startSetup, so every callback finds them set.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import baseclass.AppController;
import baseclass.ButtonFont;
import baseclass.TextViewFont;

import com.android.volley.toolbox.JsonArrayRequest;

/**
 * In-app purchase of MainActivity.selectedBook through the billing helper. After setup the
 * inventory is queried (PurchaseFinishedListener) and an owned book is consumed; the buy button
 * runs the purchase flow (BuyClickListener, InventoryFinishedListener). A consumed purchase is
 * reported to the server, whose answer finishes the screen.
 */
public class BazarDialog extends Activity {
	static String logTag = BazarDialog.class.getSimpleName();
	// The book's Bazaar product id (Bazarid).
	static String productId = "";
	static Context context;
	static Activity activity;
	static int requestCode = 10001;
	private static ProgressDialog progressDialog;

	com.a.a.a.a.d iabHelper;
	// Named the other way round from their roles: queryListener ends the purchase flow,
	// purchaseListener ends the inventory query.
	com.a.a.a.a.m queryListener = new InventoryFinishedListener(this);
	com.a.a.a.a.o purchaseListener = new PurchaseFinishedListener(this);
	// Developer payload of the purchase.
	String appName;
	boolean setupDone = false;
	TextViewFont titleText;
	ButtonFont buyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bazar);
		context = this;
		activity = this;
		appName = getString(R.string.app_name);
		// MainActivity.selectedBook must be set before this activity starts: its edition is the
		// product and its title is the heading.
		productId = MainActivity.selectedBook.getEdition();
		titleText = (TextViewFont) findViewById(R.id.txtBazarTitle);
		titleText.setText(MainActivity.selectedBook.getTitle());
		buyButton = (ButtonFont) findViewById(R.id.btnBazarBuy);
		buyButton.setOnClickListener(new BuyClickListener(this));

		iabHelper = new com.a.a.a.a.d(this, "BAZAR_KEY_PLACEHOLDER");
		iabHelper.startSetup(new SetupFinishedListener(this));
	}

	void consumePurchase(com.a.a.a.a.r purchase) {
		// The purchase is handed to the listener as well, so the listener knows which purchase the
		// result belongs to.
		iabHelper.consumeAsync(purchase, new ConsumeFinishedListener(this, purchase));
	}

	static void notifyPurchaseServer(com.a.a.a.a.r purchase) {
		// The username is encoded, while the book code and the purchase token are appended as they
		// are.
		String url = MainActivity.wsUrl + "&key=savebazarorder&username=" + Uri.encode(MainActivity.getUserName()) + "&id="
				+ MainActivity.selectedBook.getCode() + "&token=" + purchase.getToken();
		JsonArrayRequest req = new JsonArrayRequest(url, new ProductRequestSuccessListener(),
				new ProductRequestErrorListener());
		// Built on the static activity, so onCreate must already have run; dismissProgress closes
		// it.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Loading...");
		progressDialog.show();
		AppController.getInstance().addToRequestQueue(req);
	}

	static void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field makes a second call do nothing.
			progressDialog = null;
		}
	}

	static void finishBazar() {
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When handleActivityResult returns false, the result goes on to the normal handling.
		if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (iabHelper != null)
			iabHelper.dispose();
		// Set to null after dispose so the released helper is not used again.
		iabHelper = null;
	}
}
