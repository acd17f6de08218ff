/*
 * Keeps the device's current position and whether it can be used. Construction reads a last known
 * fix from the best enabled provider, using fine criteria when GPS is on and coarse criteria when
 * only the network provider is on. It then starts a worker thread with its own looper that
 * registers up to two listeners for live updates. Both listeners write the shared currentLocation
 * and locationAvailable fields from that thread, and each unregisters itself after a fix with a
 * reported accuracy of 250 metres or better. Callers read the state through isLocationAvailable
 * and getUserLocation; pauseLocationManager removes both listeners and ends the thread, and
 * resumeLocationManager repeats the whole setup.
 */
package com.raltaza.belediyem.magicmap.managers;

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

public class LocationHandler {

	/**
	 * Starts as an empty Location with latitude 0. It is then replaced by the last known fix,
	 * which can be null, and later by listener updates.
	 */
	private Location currentLocation;
	

	private LocationManager locationManager;

	private Criteria fine;
	private Criteria coarse;
	
	private Thread thread;
	/**
	 * Volatile because the worker thread sets it and pauseLocationManager reads it from the
	 * caller's thread.
	 */
	private volatile Looper looper;

	private LocationListener listenerCoarse;
	private LocationListener listenerFine;

	private Context context;

	/**
	 * Starts true and only status callbacks set it false; a found last fix, a new location or an
	 * AVAILABLE status sets it true.
	 */
	private boolean locationAvailable = true;

	public LocationHandler(Context context) {
		this.context = context;
		this.currentLocation = new Location("userLoc");
		registerLocationListeners();
	}

	private void registerLocationListeners() {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		System.out.println("Location Manager: " + locationManager);

		fine = new Criteria();
		fine.setAccuracy(Criteria.ACCURACY_FINE);
		coarse = new Criteria();
		coarse.setAccuracy(Criteria.ACCURACY_COARSE);

		// The network provider is consulted only when GPS is off; getBestProvider with true picks
		// among enabled providers only.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			currentLocation = locationManager.getLastKnownLocation(locationManager
					.getBestProvider(fine, true));

		} else if (locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			currentLocation = locationManager.getLastKnownLocation(locationManager
					.getBestProvider(coarse, true));
		}
		if (currentLocation != null) {
			locationAvailable = true;
		}
		// Listeners are built once and kept, so pause removes the same objects that were
		// registered.
		if (listenerFine == null || listenerCoarse == null) {
			createLocationListeners();
		}

		requestLocation();
	}

	private void requestLocation() {
		// Each call starts a new thread. Looper.loop() blocks it there so it stays alive to
		// deliver listener callbacks, until pauseLocationManager quits its looper.
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The updates are delivered on this thread's looper
				Looper.prepare();
				looper = Looper.myLooper();

				System.out.println("Provider: " + LocationManager.GPS_PROVIDER);
				if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					System.out.println("location handler, gps acik");
					// Asks for updates at most every 500 ms and only after 250 metres of movement.
					locationManager.requestLocationUpdates(locationManager
							.getBestProvider(coarse, true), 500, 250,
							listenerFine);
					
				}
				System.out.println("location handler");
				System.out.println("Provider: " + LocationManager.NETWORK_PROVIDER);
				if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					System.out.println("location handler, network acik");
					locationManager.requestLocationUpdates(locationManager
							.getBestProvider(fine, true), 500, 250,
							listenerCoarse);
					
				}
				Looper.loop();
			}
		});
		thread.start();
		
	}

	private void createLocationListeners() {

		listenerCoarse = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {

				switch (status) {
				case LocationProvider.OUT_OF_SERVICE:
					locationAvailable = false;
					break;
				case LocationProvider.AVAILABLE:
					locationAvailable = true;
					break;
				case LocationProvider.TEMPORARILY_UNAVAILABLE:
					locationAvailable = false;
					break;
				default:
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
				// hasAccuracy covers a fix with no estimate, for which getAccuracy returns 0.0.
				// For example, a fix at 120 m stops these updates, while one at 400 m keeps them
				// coming.
				if (location.getAccuracy() <= 250 && location.hasAccuracy()) {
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
				currentLocation = location;
				locationAvailable = true;
				System.out.println("Location GPS Changed");
				System.out.println("Location Available: " + locationAvailable);
				if (location.getAccuracy() <= 250 && location.hasAccuracy()) {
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
				case LocationProvider.AVAILABLE:
					locationAvailable = true;
					break;
				case LocationProvider.TEMPORARILY_UNAVAILABLE:
					locationAvailable = false;
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * True only with the flag set, a non-null fix and a latitude other than exactly 0, so the
	 * initial empty Location counts as unavailable.
	 */
	public boolean isLocationAvailable() {
		System.out.println("Location Available:"+locationAvailable);
		if (this.locationAvailable == true && currentLocation != null && !(currentLocation.getLatitude() == 0))
			return true;
		else
			return false;
	}

	public Location getUserLocation() {
		// May be null or the initial empty Location; check isLocationAvailable first.
		return this.currentLocation;
	}

	/**
	 * Both listeners stay non-null after removal, so a later resume re-registers the same objects.
	 * The looper thread ends; resume starts a new one.
	 */
	public void pauseLocationManager() {
		this.locationManager.removeUpdates(this.listenerCoarse);
		this.locationManager.removeUpdates(this.listenerFine);
		if (looper != null)
			looper.quit();
	}

	public void resumeLocationManager() {
		registerLocationListeners();
	}

	public boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		// No active network gives null netInfo and so false; a network that is still connecting
		// already counts as true.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	

}
