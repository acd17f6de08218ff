/*
 * Wraps one LocationHandler, built with the Context from the first getInstance call, and passes
 * location, availability, pause/resume and internet checks through to it. It also stores a last
 * category and a state string.
 */
package com.raltaza.belediyem.classmanager;

import android.content.Context;
import android.location.Location;

import com.raltaza.belediyem.data.map.LocationHandler;

import java.util.ArrayList;

public class LocationManager {

	private static Context newContext;

	private ArrayList<String> titleArray;
	private ArrayList<String> spotTitleArray;

	private ArrayList<String> titleTemp;
	
	private String language;
	private String STATE;
	private LocationHandler locationHandler;

	private String lastCategory;
	private static LocationManager instance = null;

	public static LocationManager getInstance(Context current) {
		// Saved on every call, even when the instance already exists, so newContext is the latest
		// caller's Context while locationHandler keeps the first one.
		newContext = current;
		if (instance == null) {
			instance = new LocationManager(current);
		}
		return instance;
	}

	public void appIsPause() {
		locationHandler.pauseLocationManager();
	}

	public void appIsResume() {
		locationHandler.resumeLocationManager();
	}

	private LocationManager(Context current) {
		locationHandler = new LocationHandler(current);
	}

	public String getLastCategory() {
		return lastCategory;
	}
	public boolean isLocationAvailable() {
		return locationHandler.isLocationAvailable();
	}

	public void setLastCategory(String s) {
		lastCategory = s;

	}
	
	
	public Location getUserLocation() {
		return locationHandler.getUserLocation();
	}
	/**
	 * Same result as getUserLocation; both ask the handler directly.
	 */
	public Location getLocation() {
		return locationHandler.getUserLocation();
	}

	public boolean checkInternetConnection() {
		return locationHandler.checkInternetConnection();
	}

	public void setState(String state) {
		this.STATE=state;
	}

	public String getState() {
		return STATE;
	}

}
