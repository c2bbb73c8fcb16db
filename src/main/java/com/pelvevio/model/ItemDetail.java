/*
 * Stores each track field with a getter and a setter and no logic. Strings start as null and
 * numbers as 0 or false, except the two file names, which start empty and, unlike in Book, are
 * private. The length and datetime stay as text.
 */
package com.pelvevio.model;

/**
 * An audio track of a book, as the server's track lists and the local audiotrack table describe it.
 */
public class ItemDetail {
	private int id;
	private boolean status;
	private String datetime;
	private String title;
	private String summary;
	private String text;
	private String imageUrl;
	/**
	 * Named rate here but rating in Book, and both are floats.
	 */
	private float rate;
	private int rateCount;
	private String url;
	private int row;
	private int audiobookId;
	private String length;
	private boolean complete;
	/**
	 * An empty string, not null, stands for no file yet, so callers can test with equals("") as
	 * long as nobody sets null.
	 */
	private String imageFileName = "";
	private String audioFileName = "";
	private String thumbPicture;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public boolean isStatus() { return status; }
	public void setStatus(boolean status) { this.status = status; }
	public String getDatetime() { return datetime; }
	public void setDatetime(String datetime) { this.datetime = datetime; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public float getRate() { return rate; }
	public void setRate(float rate) { this.rate = rate; }
	public int getRateCount() { return rateCount; }
	public void setRateCount(int rateCount) { this.rateCount = rateCount; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getRow() { return row; }
	public void setRow(int row) { this.row = row; }
	public int getAudiobookId() { return audiobookId; }
	public void setAudiobookId(int audiobookId) { this.audiobookId = audiobookId; }
	public String getLength() { return length; }
	public void setLength(String length) { this.length = length; }
	public boolean isComplete() { return complete; }
	public void setComplete(boolean complete) { this.complete = complete; }
	public String getImageFileName() { return imageFileName; }
	/**
	 * Passing null replaces the empty default, so getImageFileName can then return null.
	 */
	public void setImageFileName(String imageFileName) { this.imageFileName = imageFileName; }
	public String getAudioFileName() { return audioFileName; }
	/**
	 * Follows the same rule as setImageFileName, for the audio name.
	 */
	public void setAudioFileName(String audioFileName) { this.audioFileName = audioFileName; }
	public void setThumbPicture(String thumbPicture) { this.thumbPicture = thumbPicture; }
}
