/*
 * A plain holder with no logic: the strings stay null and the id stays 0 until a setter runs.
 */
package com.pelvevio.model;

/**
 * A publisher entry of the publisher list.
 */
public class Bookmark {
	private int id;
	private String name;
	private String imageUrl;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
