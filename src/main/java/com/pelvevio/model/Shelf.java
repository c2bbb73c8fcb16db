package com.pelvevio.model;

/**
 * A discount offer.
 */
public class Shelf {
	private int usedSpace;
	private String label;
	private int capacity;
	private String colorHex;

	public int getUsedSpace() { return usedSpace; }
	public void setUsedSpace(int usedSpace) { this.usedSpace = usedSpace; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public void setCapacity(int capacity) { this.capacity = capacity; }
	public void setColorHex(String colorHex) { this.colorHex = colorHex; }
}
