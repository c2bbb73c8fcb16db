/*
 * Holds the single text view of an order row, stored as its tag.
 */
package com.pelvevio.ui;

import baseclass.TextViewFont;

public class OrderViewHolder {
	TextViewFont textView;

}
