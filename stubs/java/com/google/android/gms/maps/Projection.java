package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' Projection (com.google.android.gms.maps): turns positions into pixels
 * of the map view and back, by the Web Mercator projection of the camera at the time it was got
 * (its target at the view's centre, the world 256 * 2^zoom pixels wide).
 */
public final class Projection {
	private final CameraPosition camera;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng location) {
		double size = worldSize(camera.zoom);
		return new Point((int) Math.round((x(location.longitude) - x(camera.target.longitude)) * size + width / 2.0),
				(int) Math.round((y(location.latitude) - y(camera.target.latitude)) * size + height / 2.0));
	}

	public LatLng fromScreenLocation(Point point) {
		double size = worldSize(camera.zoom);
		return new LatLng(latitude(y(camera.target.latitude) + (point.y - height / 2.0) / size),
				longitude(x(camera.target.longitude) + (point.x - width / 2.0) / size));
	}

	static double worldSize(double zoom) {
		return 256 * Math.pow(2, zoom);
	}

	/** Share of the world's width west of the longitude, 0 to 1. */
	static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	/** Share of the world's height north of the latitude, 0 to 1. */
	static double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static double longitude(double x) {
		return x * 360 - 180;
	}

	static double latitude(double y) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
	}
}
