/*
 * Event model with a Photo list. It adds two text forms of the event date, day.month.year and
 * hour:minute on a 24-hour clock, both formatted in the device's default time zone.
 */
package com.raltaza.belediyem.magicmap.gui.model;

import com.raltaza.belediyem.data.model.Photo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * An event shown on MagicMap, with its event date written out for the labels.
 */
public class NewsObject extends com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject<Photo> {

	public NewsObject(int id, String title, String spot, String image, String latitude, String longitude,
			Date date, Date eventDate, String eventTitle, String video, List<Photo> photos, String content) {
		super(id, title, spot, image, latitude, longitude, date, eventDate, eventTitle, video, photos, content);
	}

	public String getFormattedDate() {
		// A new SimpleDateFormat is built on each call. If the item has no event date, format
		// throws NullPointerException.
		return new SimpleDateFormat("dd.MM.yyyy").format(getEventDate());
	}

	public String getDayTimeOfDate() {
		return new SimpleDateFormat("HH:mm").format(getEventDate());
	}
}
