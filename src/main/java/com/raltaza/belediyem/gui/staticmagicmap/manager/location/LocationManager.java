/*
 * Process-wide singleton that forwards location queries and pause/resume calls to one
 * LocationHandler, and also holds last-category and state strings for callers to share. Only the
 * first getInstance call builds the handler, so location tracking starts then and the handler
 * keeps that first Context.
 */
package com.raltaza.belediyem.gui.staticmagicmap.manager.location;

import android.content.Context;
import android.location.Location;

public class LocationManager {

	private static LocationManager instance;
	private LocationHandler locationHandler;
	private String language;
	private String lastCategory;
	private String STATE;
	private static Context newContext;

	private LocationManager(Context context) {
		locationHandler = new LocationHandler(context);
	}

	public static LocationManager getInstance(Context context) {
		newContext = context;
		if (instance == null)
			instance = new LocationManager(context);

		return instance;
	}

	/**
	 * Pair with appIsResume, which re-registers the listeners and starts a new looper thread.
	 */
	public void appIsPause() {
		locationHandler.pauseLocationManager();
	}

	public void appIsResume() {
		locationHandler.resumeLocationManager();
	}

	public String getLastCategory() {
		return lastCategory;
	}

	public boolean isLocationAvailable() {
		return locationHandler.isLocationAvailable();
	}

	public void setLastCategory(String lastCategory) {
		this.lastCategory = lastCategory;
	}

	public Location getUserLocation() {
		return locationHandler.getUserLocation();
	}

	/**
	 * Same result as getUserLocation.
	 */
	public Location getLocation() {
		return locationHandler.getUserLocation();
	}

	public boolean checkInternetConnection() {
		return locationHandler.checkInternetConnection();
	}

	public void setState(String state) {
		this.STATE = state;
	}

	public String getState() {
		return this.STATE;
	}
}
