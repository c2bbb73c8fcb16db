package com.pelvevio.model;

/**
 * A comment on a book.
 */
public class Credit {
	private String person;
	private String role;

	public String getPerson() { return person; }
	public void setPerson(String person) { this.person = person; }
	public String getRole() { return role; }
	public void setRole(String role) { this.role = role; }
}
