/*
 * Holds the label view of a string spinner row, stored as its tag.
 */
package com.pelvevio.ui;

import baseclass.TextViewFont;

public class StringSpinnerViewHolder {
	public TextViewFont label;

}
