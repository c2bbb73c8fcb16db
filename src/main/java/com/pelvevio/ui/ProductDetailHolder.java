/*
 * Groups the views of a product's details, from title to rating bar and cover; its fields are
 * static, so they are shared.
 */
package com.pelvevio.ui;

import android.widget.ImageView;
import android.widget.RatingBar;

import baseclass.TextViewFont;

public class ProductDetailHolder {
	static TextViewFont titleText;
	static TextViewFont authorText;
	static TextViewFont priceText;
	static TextViewFont summaryText;
	static TextViewFont dateText;
	static RatingBar ratingBar;
	static ImageView coverImage;
}
