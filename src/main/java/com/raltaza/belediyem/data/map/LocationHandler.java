/*
 * Tracks the device location. The constructor seeds currentLocation from the last known fix of an
 * enabled provider. It then starts a background thread with its own Looper and requests fine (GPS)
 * and coarse (network) updates there. Both listeners write currentLocation and locationAvailable
 * from that thread, and callers read them through isLocationAvailable and getUserLocation.
 * pauseLocationManager removes the updates and quits the looper, and resumeLocationManager repeats
 * the registration on a new thread.
 */
package com.raltaza.belediyem.data.map;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

/**
 * There are lots of function and objects that will interact location and location manager.
 * @see createLocationListeners() 
 * @see registerLocationListeners()
 * @see requestLocation()
 */

public class LocationHandler {

	/** ***************** Variables ******************* */
	private Location currentLocation;
	private LocationManager locationManager;
	private LocationListener listenerFine;
	private LocationListener listenerCoarse;
	private Criteria fine, coarse;
	private Context context;
	private Thread thread;
	/**
	 * Set by the worker thread and read by pauseLocationManager on the caller's thread, hence
	 * volatile; it is null until the thread has prepared its looper.
	 */
	private volatile Looper looper;

	/**
	 * Starts true, so before any status callback the availability depends only on currentLocation.
	 */
	private boolean locationAvailable = true;

	/** ********************* Constructor ********************* */
	public LocationHandler(Context context) {

		this.context = context;
		
		// If neither provider is enabled this empty location stays, and its zero latitude keeps
		// isLocationAvailable false; otherwise it is replaced below by the cached fix, which may
		// be null.
		currentLocation = new Location("userLoc");
		
		registerLocationListeners();
	}

	/** ********************* Methods ********************* */
	
	//*****REGISTER LOCATION LISTENER**********
	private void registerLocationListeners() {
		// Get a reference to the LocationManager object.
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		System.out.println("Location Manager: " + locationManager);

		// Providers for location
		fine = new Criteria();
		fine.setAccuracy(Criteria.ACCURACY_FINE);

		coarse = new Criteria();
		coarse.setAccuracy(Criteria.ACCURACY_COARSE);

		// GPS takes precedence: the network fix is used only when GPS is disabled.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			this.currentLocation = locationManager
					.getLastKnownLocation(locationManager.getBestProvider(fine,
							true));

		} else if (locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			this.currentLocation = locationManager
					.getLastKnownLocation(locationManager.getBestProvider(
							coarse, true));

		}

		if (this.currentLocation != null) {
			
			locationAvailable = true;
		}

		// Listeners are built once and reused across pause and resume, so removeUpdates in
		// pauseLocationManager targets the same objects that were registered.
		if (listenerFine == null || listenerCoarse == null) {

			createLocationListeners();
		}

		requestLocation();
	}
	
	//********GET LOCATION****************
	private void requestLocation() {

		// requestLocationUpdates delivers callbacks on the calling thread's Looper. This thread
		// prepares one, so the callbacks run here and not on the caller's thread.
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				looper = Looper.myLooper();
				// updates allowed
				System.out.println("Provider: " + LocationManager.GPS_PROVIDER);

				if (locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

					System.out.println("location handler, gps acik");

					// Asks for updates at most every 500 ms and only after a move of 250 metres.
					locationManager.requestLocationUpdates(locationManager
							.getBestProvider(fine, true), 500, 250.f,
							listenerFine);

				}
				System.out.println("location handler");
				// updates allowed
				System.out.println("Provider: "
						+ LocationManager.NETWORK_PROVIDER);

				// When both providers are enabled both are registered, and whichever reports last
				// sets currentLocation.
				if (locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					System.out.println("location handler, network acik");

					locationManager.requestLocationUpdates(locationManager
							.getBestProvider(coarse, true), 500, 250.f,
							listenerCoarse);

				}
				// Blocks until pauseLocationManager quits the looper, so callbacks keep arriving.
				Looper.loop();

			}
		});

		thread.start();

	}

	private void createLocationListeners() {
		// Define a listener that responds to location updates
		listenerCoarse = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {

				// Both listeners toggle the one shared flag, so a network outage can mark a GPS
				// fix unavailable, and the other way round.
				switch (status) {

				case LocationProvider.OUT_OF_SERVICE:
					locationAvailable = false;
					break;
				case LocationProvider.TEMPORARILY_UNAVAILABLE:
					locationAvailable = false;
					break;
				case LocationProvider.AVAILABLE:
					locationAvailable = true;
					break;

				}
			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location location) {

				System.out.println("Location Wifi || Cellular Changed");
				locationAvailable = true;
				currentLocation = location;

				// stop updates once the accuracy is good enough
				if (location.getAccuracy() <= 250 && location.hasAccuracy()) {
					// Once a reading reports accuracy within 250 metres, this listener unregisters
					// itself and the network provider stops updating until resumeLocationManager
					// registers again.
					locationManager.removeUpdates(this);
				}

			}

		};

		listenerFine = new LocationListener() {

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location location) {
				// Called when a new location is found by the GPS.
				currentLocation = location;
				locationAvailable = true;
				System.out.println("Location GPS Changed");
				System.out.println("Location Available: " + locationAvailable);
				// stop updates once the accuracy is good enough
				if (location.getAccuracy() <= 250 && location.hasAccuracy()) {
					// Same cut-off as the network listener: a GPS fix of 250 metres or better ends
					// the GPS updates.
					locationManager.removeUpdates(this);
				}
			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {

				switch (status) {

				case LocationProvider.OUT_OF_SERVICE:
					locationAvailable = false;
					break;
				case LocationProvider.TEMPORARILY_UNAVAILABLE:
					locationAvailable = false;
					break;
				case LocationProvider.AVAILABLE:
					locationAvailable = true;
					break;

				}

			}
		};
	}
	
	public boolean isLocationAvailable() {
		// A location counts only when the flag is set, a location exists and its latitude is not
		// exactly 0. The zero-latitude test also rejects the empty placeholder from the
		// constructor.
		System.out.println("Location Available:" + locationAvailable);
		// if current location is null, location is not available
		return (locationAvailable && currentLocation != null && this.currentLocation.getLatitude() != 0);

	}

	public Location getUserLocation() {

		// May be null or the empty placeholder; check isLocationAvailable first.
		return currentLocation;
	}

	/**
	 * Stops both providers and ends the looper thread. Updates restart only through
	 * resumeLocationManager.
	 */
	public void pauseLocationManager() {

		locationManager.removeUpdates(listenerCoarse);
		locationManager.removeUpdates(listenerFine);
		if (looper != null) {
			// Quitting the looper ends Looper.loop on the worker thread and lets that thread
			// finish.
			looper.quit();
		}
	}
	
	public void resumeLocationManager(){
		
		// registerLocationListeners requests the updates on a new looper thread.
		registerLocationListeners();
	}
	
	
	public boolean checkInternetConnection(){
		
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A connection that is still connecting counts as connected, so true can come back before
		// the link is usable; no active network gives false.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			
			return true;
		} 
		return false;
		
		
	}

}
