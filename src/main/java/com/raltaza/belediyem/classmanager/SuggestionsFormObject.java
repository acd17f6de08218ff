package com.raltaza.belediyem.classmanager;

/**
 * One suggestion or complaint, in the order of the database columns. The id, given first by the
 * database or last by the form screens, is not kept: nothing reads it.
 */
public class SuggestionsFormObject {
	private String name, surname, email, phone, latitude, longitude, photo, content, tc;

	public SuggestionsFormObject(String id, String name, String surname, String email, String phone,
			String latitude, String longitude, String photo, String content, String tc) {
		this(name, surname, email, phone, latitude, longitude, photo, content, tc, 0);
	}

	public SuggestionsFormObject(String name, String surname, String email, String phone, String latitude,
			String longitude, String photo, String content, String tc, int id) {
		this.name = name;
		this.surname = surname;
		this.email = email;
		this.phone = phone;
		this.latitude = latitude;
		this.longitude = longitude;
		this.photo = photo;
		this.content = content;
		this.tc = tc;
	}

	public String getName() {
		return name;
	}

	public String getSurname() {
		return surname;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getPhoto() {
		return photo;
	}

	public String getContent() {
		return content;
	}

	public String getTc() {
		return tc;
	}
}
