package com.pelvevio.model;

/**
 * A message of the user's message list.
 */
public class Episode {
	private int number;
	private String url;
	private String title;
	private String description;

	public void setNumber(int number) { this.number = number; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
