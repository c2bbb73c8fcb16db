/*
 * Holds the label view of one genre drop-down row, stored as its tag.
 */
package com.pelvevio.ui;

import baseclass.TextViewFont;

public class EntitySpinnerViewHolder {
	public TextViewFont label;

}
