/*
 * Holds a message's title, date and text as plain strings, null until set. The date is text, so
 * any ordering or formatting is left to the caller.
 */
package com.pelvevio.model;

/**
 * A message of the user's message list.
 */
public class Episode {
	private int id;
	private String title;
	private String datetime;
	private String text;

	public void setId(int id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDatetime() { return datetime; }
	public void setDatetime(String datetime) { this.datetime = datetime; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
}
