/*
 * Holds an id and a name, with no logic of its own.
 */
package com.pelvevio.model;

/**
 * A city of the city list.
 */
public class Genre {
	private int id;
	private String name;

	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
