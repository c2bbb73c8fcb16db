// Stand-in for the in-app billing helper library (IabHelper, under the obfuscated names the app calls):
// m is the purchase-finished listener (IabHelper.OnIabPurchaseFinishedListener).
package com.a.a.a.a;

public interface m {
	void a(p result, r purchase);
}
