/*
 * Static name, price and image views, shared by every product row.
 */
package com.pelvevio.ui;

import android.widget.ImageView;

import baseclass.TextViewFont;

public class ProductViewHolder {
    static TextViewFont name;
    static TextViewFont price;
    static ImageView image;


}
