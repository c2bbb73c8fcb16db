/*
 * Static date and title views, shared by every message row.
 */
package com.pelvevio.ui;

import baseclass.TextViewFont;

public class MessageViewHolder {
    static TextViewFont date;
    static TextViewFont title;


}
