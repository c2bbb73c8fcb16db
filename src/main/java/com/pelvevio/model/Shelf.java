/*
 * Holds an offer's fields without logic. value is text even though valueType is a number, so any
 * parsing is left to callers.
 */
package com.pelvevio.model;

/**
 * A discount offer.
 */
public class Shelf {
	private int valueType;
	private String value;
	private int offerType;
	private String offerCode;

	public int getValueType() { return valueType; }
	public void setValueType(int valueType) { this.valueType = valueType; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public void setOfferType(int offerType) { this.offerType = offerType; }
	public void setOfferCode(String offerCode) { this.offerCode = offerCode; }
}
