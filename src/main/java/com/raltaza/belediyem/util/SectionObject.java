/*
 * Shared holder for several list screens. Each constructor fills only its own fields and the rest
 * stay null, so a reader must know which form built the object. The catChild form delegates to the
 * nine-argument form and then adds catChild. Getters return the stored references, and lists are
 * not copied.
 */
package com.raltaza.belediyem.util;

import com.raltaza.belediyem.data.model.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * A section, poll question, sister city or city guide place. Each constructor fills its own
 * subset of fields; the rest stay null.
 */
public class SectionObject {
	private String catChild, title, content, url, address, website, phone, latitude, longitude;
	private ArrayList<String> imageList;
	private List<Photo> photos;

	/**
	 * Section form: sets only title, content, url and imageList. Address, contact data,
	 * coordinates, photos and catChild stay null.
	 */
	public SectionObject(String title, String content, String url, ArrayList<String> imageList) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.imageList = imageList;
	}

	/**
	 * Place form: sets everything except url and catChild. The coordinates are kept as the
	 * caller's strings.
	 */
	public SectionObject(String title, String content, String address, ArrayList<String> imageList, String website,
			String phone, String latitude, String longitude, List<Photo> photos) {
		this.title = title;
		this.content = content;
		this.address = address;
		this.imageList = imageList;
		this.website = website;
		this.phone = phone;
		this.latitude = latitude;
		this.longitude = longitude;
		this.photos = photos;
	}

	/**
	 * A city guide place under the subcategory catChild.
	 */
	public SectionObject(String catChild, String title, String content, String address, ArrayList<String> imageList,
			String website, String phone, String latitude, String longitude, List<Photo> photos) {
		// this(...) must come first in a constructor, so catChild is set after the shared fields.
		this(title, content, address, imageList, website, phone, latitude, longitude, photos);
		this.catChild = catChild;
	}

	public String getCatChild() {
		return catChild;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getAddress() {
		return address;
	}

	public ArrayList<String> getIamgeList() {
		return imageList;
	}

	public String getWebsite() {
		return website;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Returned unparsed. MapViewMapsTwoActivity passes it straight to Double.parseDouble, so a
	 * place object shown there needs numeric coordinates.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public List<Photo> getPhotos() {
		return photos;
	}
}
