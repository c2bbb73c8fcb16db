package com.pelvevio.model;

/**
 * The logged-in user's profile.
 */
public class UserProfile {
	private String email;
	private String phone;
	private String address;
	private String birthday;
	private String country;
	private String gender;
	private String locale;
	private boolean verified;
	private int age;
	private int points;
	private boolean subscribed;
	private String nickname;
	private String bio;
	private String avatarUrl;
	private String sessionToken;
	public int score;

	public void setEmail(String email) { this.email = email; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getBirthday() { return birthday; }
	public void setBirthday(String birthday) { this.birthday = birthday; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public void setLocale(String locale) { this.locale = locale; }
	public boolean isVerified() { return verified; }
	public void setVerified(boolean verified) { this.verified = verified; }
	public int getAge() { return age; }
	public void setAge(int age) { this.age = age; }
	public int getPoints() { return points; }
	public void setPoints(int points) { this.points = points; }
	public boolean isSubscribed() { return subscribed; }
	public void setSubscribed(boolean subscribed) { this.subscribed = subscribed; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getBio() { return bio; }
	public void setBio(String bio) { this.bio = bio; }
	public String getAvatarUrl() { return avatarUrl; }
	public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
	public String getSessionToken() { return sessionToken; }
	public void setSessionToken(String sessionToken) { this.sessionToken = sessionToken; }
}
