package com.pelvevio.ui;

import baseclass.TextViewFont;

/**
 * Unlike the other holders, its field belongs to each instance rather than being static.
 */
public class OrderViewHolder2 {

    TextViewFont text;
}
