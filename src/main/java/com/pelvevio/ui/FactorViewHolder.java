/*
 * Empty holder class with no fields, stored as a factor row's tag.
 */
package com.pelvevio.ui;

public class FactorViewHolder {

}
