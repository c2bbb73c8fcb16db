package com.pelvevio.model;

/**
 * A banner of the home slider.
 */
public class Attribute {
	private int position;
	private String label;
	private String value;

	public void setPosition(int position) { this.position = position; }
	public void setLabel(String label) { this.label = label; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
