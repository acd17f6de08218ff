/*
 * Tracks the device position through the platform location service. Registration reads the last
 * known location into currentLocation, trying GPS first and then network, and starts a looper
 * thread that asks both providers for updates every 500 ms or 250 m, delivered to two listeners.
 * The listeners run on that thread and overwrite currentLocation and the availability flag, and
 * each one unregisters itself after a fix with known accuracy of 250 m or better.
 * pauseLocationManager removes both listeners and quits the looper, and resumeLocationManager
 * repeats registration, so calls should alternate pause then resume.
 */
package com.raltaza.belediyem.gui.staticmagicmap.manager.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

public class LocationHandler {
	private Location currentLocation;
	private android.location.LocationManager locationManager;

	/**
	 * Starts true, so a reading is reported as soon as currentLocation holds a non-zero latitude;
	 * the listeners set it false when a provider reports out of service or temporarily
	 * unavailable.
	 */
	private boolean locationAvailable = true;

	private LocationListener listenerCoarse;
	private LocationListener listenerFine;

	private Thread thread;
	/**
	 * Written by the worker thread and read by pauseLocationManager on the caller's thread;
	 * volatile makes that write visible there.
	 */
	private volatile Looper looper;
	private Criteria fine;
	private Criteria coarse;
	private Context context;

	public LocationHandler(Context context) {
		this.context = context;
		// Placeholder with latitude 0, which isLocationAvailable treats as no fix; it stays only
		// if neither provider is enabled, otherwise the last-known lookup replaces it, possibly
		// with null.
		this.currentLocation = new Location("userLoc");

		registerLocationListeners();
	}

	/**
	 * Konum servislerini alır ve hazır hale getirir
	 */
	private void registerLocationListeners() {
		locationManager = (android.location.LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		System.out.println("Location Manager: " + locationManager);

		fine = new Criteria();
		fine.setAccuracy(Criteria.ACCURACY_FINE);

		coarse = new Criteria();
		coarse.setAccuracy(Criteria.ACCURACY_COARSE);

		if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			this.currentLocation = locationManager
					.getLastKnownLocation(locationManager.getBestProvider(fine,
							true));
		} else if (locationManager
				.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
			this.currentLocation = locationManager
					.getLastKnownLocation(locationManager.getBestProvider(
							coarse, true));
		}

		if (currentLocation != null)
			locationAvailable = true;

		// Listeners are built once and reused on every resume, so pauseLocationManager removes the
		// same objects that were registered.
		if (listenerFine == null || listenerCoarse == null)
			createLocationListeners();

		requestLocation();
	}

	/**
	 * Tekrardan konum isteği göndermek için kullanılır
	 */
	private void requestLocation() {
		// Every call starts a new thread that keeps running until pauseLocationManager quits its
		// looper.
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// requestLocationUpdates without a Looper argument needs the calling thread to
				// have a looper and delivers callbacks on it, hence the dedicated thread.
				Looper.prepare();
				looper = Looper.myLooper();

				System.out.println("Provider: " + android.location.LocationManager.GPS_PROVIDER);
				if (locationManager
						.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
					System.out.println("location handler, gps acik");
					// Updates come at least 500 ms apart and after at least 250 m of movement.
					locationManager.requestLocationUpdates(locationManager
							.getBestProvider(coarse, true), 500, 250F,
							listenerFine);
				}
				System.out.println("location handler");
				System.out.println("Provider: "
						+ android.location.LocationManager.NETWORK_PROVIDER);
				if (locationManager
						.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
					System.out.println("location handler, network acik");

					locationManager.requestLocationUpdates(locationManager
							.getBestProvider(fine, true), 500, 250F,
							listenerCoarse);

				}

				// Blocks here, dispatching listener callbacks, until pauseLocationManager quits
				// this looper.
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

				// Example: a fix with accuracy 40 m unregisters this listener and 800 m keeps it
				// listening; a fix without accuracy reports 0, but hasAccuracy is false, so it
				// keeps listening too.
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

	/**
	 * Konum servisinin elde edilip edilemediğiniz söyler
	 * 
	 * @return true - servis aktif edilmiş, false - servis aktif edilememiş
	 */
	public boolean isLocationAvailable() {
		System.out.println("Location Available:" + locationAvailable);
		// A zero latitude counts as no fix, for example the placeholder Location made in the
		// constructor.
		return locationAvailable && currentLocation != null
				&& currentLocation.getLatitude() != 0;
	}

	/**
	 * Kullancının konumunu döndürür
	 * 
	 * @return Kullanıcının konumu
	 */
	public Location getUserLocation() {
		return currentLocation;
	}

	/**
	 * Removes both listeners and ends the looper thread; resume starts a new one.
	 */
	public void pauseLocationManager() {
		locationManager.removeUpdates(listenerCoarse);
		locationManager.removeUpdates(listenerFine);
		// looper is still null if the worker thread has not yet reached prepare, and then no quit
		// happens here.
		if (looper != null)
			looper.quit();
	}

	/**
	 * Re-reads the last known location and requests updates again, on a new looper thread, after
	 * pauseLocationManager.
	 */
	public void resumeLocationManager() {
		registerLocationListeners();
	}

	public boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// With no active network this is null; a network that is still connecting counts as
		// connected.
		if (netInfo != null && netInfo.isConnectedOrConnecting())
			return true;

		return false;
	}

}
