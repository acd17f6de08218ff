package com.raltaza.belediyem.magicmap.managers;

import android.content.Context;
import android.location.Location;

/**
 * Singleton class that holds location, last category and state information.
 * 
 */
public class LocationManager {
	private static Context newContext = null;
	private static LocationManager instance = null;
	/** Object which handles location operations */
	private LocationHandler locationHandler = null;
	private String lastCategory;
	private String STATE;
	private String language = null;

	private LocationManager(Context context) {
		this.locationHandler = new LocationHandler(context);
	}

	/**
	 * Only the first call's context builds the handler. Later contexts are stored in newContext,
	 * but the existing instance keeps the first one.
	 */
	public static LocationManager getInstance(Context context) {
		newContext = context;
		if (instance == null) {
			instance = new LocationManager(newContext);
		}
		return instance;
	}

	/**
	 * Stops updates to both location listeners.
	 */
	public void appIsPause() {
		locationHandler.pauseLocationManager();
	}

	/**
	 * Re-reads the last known location and requests updates again.
	 */
	public void appIsResume() {
		locationHandler.resumeLocationManager();
	}

	/** returns last category that user selected */
	public String getLastCategory() {
		return lastCategory;
	}

	/** returns whether a user location is available */
	public boolean isLocationAvailable() {
		return locationHandler.isLocationAvailable();
	}

	public void setLastCategory(String category) {
		this.lastCategory = category;

	}

	public Location getUserLocation() {

		return locationHandler.getUserLocation();
	}

	/**
	 * Returns the same object as getUserLocation.
	 */
	public Location getLocation() {
		return locationHandler.getUserLocation();
	}

	/*
	 * Checks if device is connected to Internet
	 * 
	 * @return state
	 */
	public boolean checkInternetConnection() {
		return locationHandler.checkInternetConnection();

	}

	public void setState(String STATE) {
		this.STATE = STATE;
	}

	public String getState() {
		return STATE;
	}

}
