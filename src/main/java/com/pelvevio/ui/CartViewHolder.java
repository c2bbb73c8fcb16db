/*
 * Holds the views of one cart row; the fields are static, so all instances share one set.
 */
package com.pelvevio.ui;

import android.widget.ImageButton;
import android.widget.ImageView;

import baseclass.TextViewFont;

public class CartViewHolder {
	static TextViewFont nameText;
	static TextViewFont publisherText;
	static TextViewFont priceText;
	static ImageButton deleteButton;
	static ImageView productImage;

}
