/*
 * Immutable holder for the mayor's data: the constructor sets every kept field once, and there are
 * no setters. The photo list is stored as the caller passed it, not copied, so later changes to
 * that list show through getPhotos.
 */
package com.raltaza.belediyem.classmanager;

import com.raltaza.belediyem.data.model.Photo;

import java.util.List;

/**
 * The mayor's record: name, title, biography, message, social links and photos. The id is not
 * kept: nothing reads it.
 */
public class BaskanJsonObject {
	private String name, title, biography, message, twitter, facebook;
	private List<Photo> photos;

	public BaskanJsonObject(int id, String name, String title, String biography, String message, String twitter,
			String facebook, List<Photo> photos) {
		this.name = name;
		this.title = title;
		this.biography = biography;
		this.message = message;
		this.twitter = twitter;
		this.facebook = facebook;
		this.photos = photos;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getBiography() {
		return biography;
	}

	public String getMessage() {
		return message;
	}

	public String getTwitter() {
		return twitter;
	}

	public String getFacebook() {
		return facebook;
	}

	public List<Photo> getPhotos() {
		return photos;
	}
}
