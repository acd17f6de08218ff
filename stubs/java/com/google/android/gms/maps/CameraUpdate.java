package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): a camera move made by
 * CameraUpdateFactory, either to a given position or to the position that fits bounds, with a
 * padding in pixels, into the map view.
 */
public final class CameraUpdate {
	/** The closest zoom the map offers. */
	private static final double MAX_ZOOM = 21;

	private final CameraPosition position;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
		this.position = position;
		this.bounds = bounds;
		this.padding = padding;
	}

	/** The camera this update gives a map view of this size. */
	CameraPosition apply(int width, int height) {
		if (position != null) {
			return position;
		}
		if (width - 2 * padding <= 0 || height - 2 * padding <= 0) {
			throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
		}
		double west = Projection.x(bounds.southwest.longitude);
		double east = Projection.x(bounds.northeast.longitude);
		double north = Projection.y(bounds.northeast.latitude);
		double south = Projection.y(bounds.southwest.latitude);
		double zoom = Math.min(Math.log((width - 2 * padding) / Projection.worldSize(0) / (east - west)),
				Math.log((height - 2 * padding) / Projection.worldSize(0) / (south - north))) / Math.log(2);
		return new CameraPosition.Builder()
				.target(new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2)))
				.zoom((float) Math.max(0, Math.min(MAX_ZOOM, zoom))).build();
	}
}
