package com.pelvevio.model;

/**
 * An audio track of a book, as the server's track lists and the local audiotrack table describe it.
 */
public class ItemDetail {
	private int sortOrder;
	private boolean visible;
	private String type;
	private String color;
	private String size;
	private String brand;
	private String note;
	private float score;
	private int level;
	private String url;
	private int quantity;
	private int version;
	private String label;
	private boolean active;
	private String caption = "";
	private String footer = "";
	private String hint;

	public int getSortOrder() { return sortOrder; }
	public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getColor() { return color; }
	public void setColor(String color) { this.color = color; }
	public String getSize() { return size; }
	public void setSize(String size) { this.size = size; }
	public String getBrand() { return brand; }
	public void setBrand(String brand) { this.brand = brand; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public float getScore() { return score; }
	public void setScore(float score) { this.score = score; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getQuantity() { return quantity; }
	public void setQuantity(int quantity) { this.quantity = quantity; }
	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public boolean isActive() { return active; }
	public void setActive(boolean active) { this.active = active; }
	public String getCaption() { return caption; }
	public void setCaption(String caption) { this.caption = caption; }
	public String getFooter() { return footer; }
	public void setFooter(String footer) { this.footer = footer; }
	public void setHint(String hint) { this.hint = hint; }
}
