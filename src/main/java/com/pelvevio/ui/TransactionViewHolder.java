/*
 * Holds a transaction row's four text views in static fields shared by every instance.
 */
package com.pelvevio.ui;

import baseclass.TextViewFont;

public class TransactionViewHolder {

	static TextViewFont statusText;
	static TextViewFont dateText;
	static TextViewFont priceText;
	static TextViewFont numberText;
}
