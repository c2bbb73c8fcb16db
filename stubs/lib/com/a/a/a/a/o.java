// Stand-in for the in-app billing helper library (IabHelper, under the obfuscated names the app calls):
// o is the inventory-query listener (IabHelper.QueryInventoryFinishedListener).
package com.a.a.a.a;

public interface o {
	void a(p result, q inventory);
}
