/*
 * Static image and name views, one pair shared by every publisher row.
 */
package com.pelvevio.ui;

import android.widget.ImageView;

import baseclass.TextViewFont;

public class GroupViewHolder {
    static ImageView image;
    static TextViewFont name;


}
