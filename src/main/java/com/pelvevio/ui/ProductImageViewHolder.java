/*
 * Holds a product row's image view in a static field shared by every instance.
 */
package com.pelvevio.ui;

import android.widget.ImageView;

public class ProductImageViewHolder {
	static ImageView image;

}
