/*
 * Pairs a name with a text, both null until set, and has no other logic.
 */
package com.pelvevio.model;

/**
 * A comment on a book.
 */
public class Credit {
	private String name;
	private String text;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
}
