// Stand-in for the in-app billing helper library (IabHelper, under the obfuscated names the app calls):
// r is a purchase (Purchase). Only a test makes one, for d.setPurchaseForTest.
package com.a.a.a.a;

public final class r {
	private final String sku;
	private final String token;

	public r(String sku, String token) {
		this.sku = sku;
		this.token = token;
	}

	/** The product id (sku). */
	public String c() {
		return sku;
	}

	public String getToken() {
		return token;
	}
}
