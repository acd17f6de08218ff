package com.raltaza.belediyem.gui.fragment;

import java.util.Date;
import java.util.List;

/**
 * A news item shown by NewsFragment. Its photo list holds the image addresses.
 */
public class NewsObject extends com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject<String> {

	public NewsObject(int id, String title, String spot, String image, String latitude, String longitude,
			Date date, Date eventDate, String eventTitle, String video, List<String> images, String content) {
		super(id, title, spot, image, latitude, longitude, date, eventDate, eventTitle, video, images, content);
	}

	public List<String> getImage() {
		return getPhotos();
	}
}
