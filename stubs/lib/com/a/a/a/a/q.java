// Stand-in for the in-app billing helper library (IabHelper, under the obfuscated names the app calls):
// q is the inventory of owned products (Inventory).
package com.a.a.a.a;

public final class q {
	/**
	 * Holds one purchase at most, unlike Inventory's map by product.
	 */
	private final r owned;

	q(r owned) {
		this.owned = owned;
	}

	/** The purchase of this product, or null. */
	public r a(String sku) {
		return b(sku) ? owned : null;
	}

	/** Whether this product is owned. */
	public boolean b(String sku) {
		return owned != null && owned.c().equals(sku);
	}
}
