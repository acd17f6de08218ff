package com.raltaza.belediyem.gui.staticmagicmap.data.model;

import java.util.Date;
import java.util.List;

/**
 * One news, project or event item. The other three NewsObject classes extend this one. T is the
 * element type of the photo list: Photo in data.model, the image address in gui.fragment. The
 * callers here build it raw, with either kind of list.
 */
public class NewsObject<T> {
	private int id;
	private String title, spot, latitude, longitude, eventTitle, video, content;
	protected String image;
	private Date date, eventDate;
	private List<T> photos;

	public NewsObject(int id, String title, String spot, String image, String latitude, String longitude,
			Date date, Date eventDate, String eventTitle, String video, List<T> photos, String content) {
		this.id = id;
		this.title = title;
		this.spot = spot;
		this.image = image;
		this.latitude = latitude;
		this.longitude = longitude;
		this.date = date;
		this.eventDate = eventDate;
		this.eventTitle = eventTitle;
		this.video = video;
		this.photos = photos;
		this.content = content;
	}

	/**
	 * Same order as the twelve-argument form without content, which stays null.
	 */
	public NewsObject(int id, String title, String spot, String image, String latitude, String longitude,
			Date date, Date eventDate, String eventTitle, String video, List<T> photos) {
		this(id, title, spot, image, latitude, longitude, date, eventDate, eventTitle, video, photos, null);
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSpot() {
		return spot;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public Date getDate() {
		return date;
	}

	public Date getEventDate() {
		return eventDate;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public String getVideo() {
		return video;
	}

	public List<T> getPhotos() {
		return photos;
	}

	public String getContent() {
		return content;
	}
}
