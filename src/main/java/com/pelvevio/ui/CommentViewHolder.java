/*
 * Static title and description views, one pair shared by every comment row.
 */
package com.pelvevio.ui;

import baseclass.TextViewFont;

public class CommentViewHolder {
    static TextViewFont title;
    static TextViewFont description;

}
