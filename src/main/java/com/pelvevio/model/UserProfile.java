/*
 * Holds the profile fields with plain accessors and no checks. Strings start as null, cityId and
 * subCityId as 0, and the two flags as false.
 */
package com.pelvevio.model;

/**
 * The logged-in user's profile.
 */
public class UserProfile {
	/**
	 * This id is a String, unlike the int ids of the other models.
	 */
	private String id;
	private String name;
	private String family;
	private String telephone;
	private String address;
	private String mobile;
	private String marriageDateText;
	/**
	 * A boolean holds only two values, and false is also the default when nothing is set.
	 */
	private boolean sex;
	private int cityId;
	private int subCityId;
	private boolean married;
	private String birthDateText;
	/**
	 * The date fields are strings, so no date parsing or validation happens here.
	 */
	private String marriageDate;
	private String birthDate;
	/**
	 * The postcode is text, so leading zeros survive.
	 */
	private String postcode;
	/**
	 * Public with no accessor, so callers read and write score directly; it starts at 0.
	 */
	public int score;

	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getFamily() { return family; }
	public void setFamily(String family) { this.family = family; }
	public String getTelephone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public void setMarriageDateText(String marriageDateText) { this.marriageDateText = marriageDateText; }
	public boolean isSex() { return sex; }
	public void setSex(boolean sex) { this.sex = sex; }
	public int getCityId() { return cityId; }
	public void setCityId(int cityId) { this.cityId = cityId; }
	public int getSubCityId() { return subCityId; }
	public void setSubCityId(int subCityId) { this.subCityId = subCityId; }
	public boolean isMarried() { return married; }
	public void setMarried(boolean married) { this.married = married; }
	public void setBirthDateText(String birthDateText) { this.birthDateText = birthDateText; }
	public String getMarriageDate() { return marriageDate; }
	public void setMarriageDate(String marriageDate) { this.marriageDate = marriageDate; }
	public String getBirthDate() { return birthDate; }
	public void setBirthDate(String birthDate) { this.birthDate = birthDate; }
	public String getPostcode() { return postcode; }
	public void setPostcode(String postcode) { this.postcode = postcode; }
}
