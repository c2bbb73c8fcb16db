// Stand-in for the in-app billing helper library (IabHelper, under the obfuscated names the app calls):
// k is the consume-finished listener (IabHelper.OnConsumeFinishedListener).
package com.a.a.a.a;

public interface k {
	void a(r purchase, p result);
}
