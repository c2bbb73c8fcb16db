/*
 * Stores each book field with a getter and a setter and no logic, so the values stay exactly as
 * set. Strings start as null and numbers as 0 or false, except the two file names, which start as
 * an empty string. An unset number therefore can't be told from a real 0. BazarDialog reads code,
 * title and edition from MainActivity.selectedBook.
 */
package com.pelvevio.model;

/**
 * A book of the store, as the server's book lists and the local product table describe it.
 */
public class Book {
	/**
	 * BazarDialog sends this value as the id parameter when it reports a purchase to the server.
	 */
	private int code;
	private boolean status;
	private String datetime;
	/**
	 * BazarDialog shows this as its heading.
	 */
	private String title;
	private String summary;
	private String text;
	/**
	 * The price is text, and nothing here turns it into a number.
	 */
	private String price;
	private String imageUrl;
	private float rating;
	private int rateCount;
	private boolean deleted;
	private int publisherId;
	private boolean special;
	private int priority;
	private int fileLike;
	private String fileLink;
	private String narrator;
	private String author;
	private String groupId;
	private String length;
	private String picture2;
	private int viewed;
	private int played;
	private int userId;
	private int languageId;
	private String pubDate;
	private boolean favorite;
	/**
	 * A count kept as text, so callers must parse it before doing arithmetic.
	 */
	private String trackCount;
	private boolean complete;
	/**
	 * Public as well as behind accessors. The empty default stands for no image file yet, and
	 * AppUtils.encodeBase64 maps "" to "" as well.
	 */
	public String imageFileName = "";
	/**
	 * Follows the same rule as imageFileName: it is public and stays empty until an audio file
	 * name is set.
	 */
	public String audioFileName = "";
	/**
	 * BazarDialog reads this as the product id of the purchase.
	 */
	private String edition;

	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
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
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public float getRating() { return rating; }
	public void setRating(float rating) { this.rating = rating; }
	public int getRateCount() { return rateCount; }
	public void setRateCount(int rateCount) { this.rateCount = rateCount; }
	public boolean isDeleted() { return deleted; }
	public void setDeleted(boolean deleted) { this.deleted = deleted; }
	public int getPublisherId() { return publisherId; }
	public void setPublisherId(int publisherId) { this.publisherId = publisherId; }
	public boolean isSpecial() { return special; }
	public void setSpecial(boolean special) { this.special = special; }
	public int getPriority() { return priority; }
	public void setPriority(int priority) { this.priority = priority; }
	public int getFileLike() { return fileLike; }
	public void setFileLike(int fileLike) { this.fileLike = fileLike; }
	public String getFileLink() { return fileLink; }
	public void setFileLink(String fileLink) { this.fileLink = fileLink; }
	public String getNarrator() { return narrator; }
	public void setNarrator(String narrator) { this.narrator = narrator; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getGroupId() { return groupId; }
	public void setGroupId(String groupId) { this.groupId = groupId; }
	public String getLength() { return length; }
	public void setLength(String length) { this.length = length; }
	public String getPicture2() { return picture2; }
	public void setPicture2(String picture2) { this.picture2 = picture2; }
	public int getViewed() { return viewed; }
	public void setViewed(int viewed) { this.viewed = viewed; }
	public int getPlayed() { return played; }
	public void setPlayed(int played) { this.played = played; }
	public int getUserId() { return userId; }
	public void setUserId(int userId) { this.userId = userId; }
	public int getLanguageId() { return languageId; }
	public void setLanguageId(int languageId) { this.languageId = languageId; }
	public String getPubDate() { return pubDate; }
	public void setPubDate(String pubDate) { this.pubDate = pubDate; }
	public boolean isFavorite() { return favorite; }
	public void setFavorite(boolean favorite) { this.favorite = favorite; }
	public String getTrackCount() { return trackCount; }
	public void setTrackCount(String trackCount) { this.trackCount = trackCount; }
	public boolean isComplete() { return complete; }
	public void setComplete(boolean complete) { this.complete = complete; }
	public String getImageFileName() { return imageFileName; }
	/**
	 * Accepts null, and getImageFileName then returns null instead of the empty default.
	 */
	public void setImageFileName(String imageFileName) { this.imageFileName = imageFileName; }
	public String getAudioFileName() { return audioFileName; }
	public void setAudioFileName(String audioFileName) { this.audioFileName = audioFileName; }
	public String getEdition() { return edition; }
	/**
	 * Setting this changes the product that a BazarDialog opened later will buy for this book.
	 */
	public void setEdition(String edition) { this.edition = edition; }
}
