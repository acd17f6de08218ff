package com.raltaza.belediyem.dergi;

/**
 * One issue of the magazine: its cover image, title, date and the address of its document.
 */
public class Magazine {
	private String imageUrl, title, date, link;

	public Magazine(String imageUrl, String title, String date, String link) {
		this.imageUrl = imageUrl;
		this.title = title;
		this.date = date;
		this.link = link;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getLink() {
		return link;
	}
}
