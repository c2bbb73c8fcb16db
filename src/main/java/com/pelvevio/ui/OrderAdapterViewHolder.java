/*
 * One package-private field, reachable only from classes in com.pelvevio.ui.
 */
package com.pelvevio.ui;

import baseclass.TextViewFont;

/**
 * Holds the text view of an OrderAdapter row.
 */
public class OrderAdapterViewHolder {

    TextViewFont text;
}
