/*
 * A plain holder with no logic, in which only imageUrl has a getter.
 */
package com.pelvevio.model;

/**
 * A banner of the home slider.
 */
public class Attribute {
	private int id;
	private String title;
	private String imageUrl;

	public void setId(int id) { this.id = id; }
	public void setTitle(String title) { this.title = title; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
