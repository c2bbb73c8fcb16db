/*
 * Keeps one transaction's id, price and date as the caller sets them. The price and date stay as
 * text, so no number or date parsing happens here.
 */
package com.pelvevio.model;

/**
 * A transaction of the user's transaction list.
 */
public class Banner {
	private int transactionId;
	private String price;
	private String datetime;
	private boolean success;

	public int getTransactionId() { return transactionId; }
	public void setTransactionId(int transactionId) { this.transactionId = transactionId; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getDatetime() { return datetime; }
	public void setDatetime(String datetime) { this.datetime = datetime; }
	public boolean isSuccess() { return success; }
	public void setSuccess(boolean success) { this.success = success; }
}
