package com.raltaza.belediyem.data.model;

/**
 * One photo of an item: its address and its size in pixels as the server gives it.
 */
public class Photo {
	private int width, height;
	private String link;

	public Photo(int width, int height, String link) {
		this.width = width;
		this.height = height;
		this.link = link;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getLink() {
		return link;
	}
}
