package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): a marker on a GoogleMap,
 * made by GoogleMap.addMarker from its MarkerOptions; its title and snippet are what its info
 * window shows.
 */
public final class Marker {
	private LatLng position;
	private final String title;
	private final String snippet;

	public Marker(MarkerOptions options) {
		position = options.getPosition();
		title = options.getTitle();
		snippet = options.getSnippet();
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
