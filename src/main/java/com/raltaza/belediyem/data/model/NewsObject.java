package com.raltaza.belediyem.data.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A project, unit, service or card item with its photos.
 */
public class NewsObject extends com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject<Photo> {

	public NewsObject(int id, String title, String spot, String image, String latitude, String longitude,
			Date date, Date eventDate, String eventTitle, String video, List<Photo> photos, String content) {
		super(id, title, spot, image, latitude, longitude, date, eventDate, eventTitle, video, photos, content);
	}

	public NewsObject(int id, String title, String spot, String image, String latitude, String longitude,
			Date date, Date eventDate, String eventTitle, String video, List<Photo> photos) {
		super(id, title, spot, image, latitude, longitude, date, eventDate, eventTitle, video, photos);
	}

	/**
	 * An RSS item: no id, dates or video, and a one-photo list of the image sized 300x200, the
	 * size the cards are drawn at.
	 */
	public NewsObject(String title, String image, String content, String spot, String latitude, String longitude) {
		super(0, title, spot, image, latitude, longitude, null, null, null, null, new ArrayList<Photo>(), content);
		getPhotos().add(new Photo(300, 200, image));
	}

	public String getImage() {
		return image;
	}
}
