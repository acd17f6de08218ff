/*
 * Mutable holder in which every field starts null and changes only through its setter. No field is
 * checked or parsed; latitude and longitude stay strings. descriptionNM, imgUrl and detayLink can
 * be set but have no getter in this class.
 */
package com.raltaza.belediyem.classmanager;

/**
 * One item of an RSS feed, filled by RSSHandler through its setters.
 */
public class RSSObject {
	private String title, description, content, spot, descriptionNM, imgUrl, detayLink, latitude, longitude;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSpot() {
		return spot;
	}

	public void setSpot(String spot) {
		this.spot = spot;
	}

	public void setDescriptionNM(String descriptionNM) {
		this.descriptionNM = descriptionNM;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setDetayLink(String detayLink) {
		this.detayLink = detayLink;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
