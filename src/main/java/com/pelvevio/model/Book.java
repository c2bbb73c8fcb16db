package com.pelvevio.model;

/**
 * A book of the store, as the server's book lists and the local product table describe it.
 */
public class Book {
	private int code;
	private boolean featured;
	private String isbn;
	private String title;
	private String category;
	private String language;
	private String price;
	private String imageUrl;
	private float rating;
	private int pages;
	private boolean discounted;
	private int publisherId;
	private boolean newRelease;
	private int publishYear;
	private int volume;
	private String description;
	private String thumbnail;
	private String author;
	private String illustrator;
	private String series;
	private String barcode;
	private int duration;
	private int weight;
	private int stock;
	private int rank;
	private String notes;
	private boolean favorite;
	private String trackCount;
	private boolean available;
	public String subtitle = "";
	public String translator = "";
	private String edition;

	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
	public boolean isFeatured() { return featured; }
	public void setFeatured(boolean featured) { this.featured = featured; }
	public String getIsbn() { return isbn; }
	public void setIsbn(String isbn) { this.isbn = isbn; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public float getRating() { return rating; }
	public void setRating(float rating) { this.rating = rating; }
	public int getPages() { return pages; }
	public void setPages(int pages) { this.pages = pages; }
	public boolean isDiscounted() { return discounted; }
	public void setDiscounted(boolean discounted) { this.discounted = discounted; }
	public int getPublisherId() { return publisherId; }
	public void setPublisherId(int publisherId) { this.publisherId = publisherId; }
	public boolean isNewRelease() { return newRelease; }
	public void setNewRelease(boolean newRelease) { this.newRelease = newRelease; }
	public int getPublishYear() { return publishYear; }
	public void setPublishYear(int publishYear) { this.publishYear = publishYear; }
	public int getVolume() { return volume; }
	public void setVolume(int volume) { this.volume = volume; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getThumbnail() { return thumbnail; }
	public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getIllustrator() { return illustrator; }
	public void setIllustrator(String illustrator) { this.illustrator = illustrator; }
	public String getSeries() { return series; }
	public void setSeries(String series) { this.series = series; }
	public String getBarcode() { return barcode; }
	public void setBarcode(String barcode) { this.barcode = barcode; }
	public int getDuration() { return duration; }
	public void setDuration(int duration) { this.duration = duration; }
	public int getWeight() { return weight; }
	public void setWeight(int weight) { this.weight = weight; }
	public int getStock() { return stock; }
	public void setStock(int stock) { this.stock = stock; }
	public int getRank() { return rank; }
	public void setRank(int rank) { this.rank = rank; }
	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }
	public boolean isFavorite() { return favorite; }
	public void setFavorite(boolean favorite) { this.favorite = favorite; }
	public String getTrackCount() { return trackCount; }
	public void setTrackCount(String trackCount) { this.trackCount = trackCount; }
	public boolean isAvailable() { return available; }
	public void setAvailable(boolean available) { this.available = available; }
	public String getSubtitle() { return subtitle; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public String getTranslator() { return translator; }
	public void setTranslator(String translator) { this.translator = translator; }
	public String getEdition() { return edition; }
	public void setEdition(String edition) { this.edition = edition; }
}
