/*
 * Holds an id, an image URL and a name with plain accessors, and nothing is checked or derived.
 */
package com.pelvevio.model;

/**
 * An entry of the group list.
 */
public class Publisher {
	private int id;
	private String imageUrl;
	private String name;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
