package com.pelvevio.model;

/**
 * An entry of the group list.
 */
public class Publisher {
	private int id;
	private String website;
	private String name;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getWebsite() { return website; }
	public void setWebsite(String website) { this.website = website; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
