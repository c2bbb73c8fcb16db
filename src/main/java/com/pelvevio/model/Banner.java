package com.pelvevio.model;

/**
 * A transaction of the user's transaction list.
 */
public class Banner {
	private int displayOrder;
	private String imageUrl;
	private String title;
	private boolean enabled;

	public int getDisplayOrder() { return displayOrder; }
	public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
