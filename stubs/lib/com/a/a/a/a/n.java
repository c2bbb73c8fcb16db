// Stand-in for the in-app billing helper library (IabHelper, under the obfuscated names the app calls):
// n is the setup-finished listener (IabHelper.OnIabSetupFinishedListener).
package com.a.a.a.a;

public interface n {
	void a(p result);
}
