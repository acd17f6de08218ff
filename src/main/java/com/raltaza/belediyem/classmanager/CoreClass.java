/*
 * Keeps the Context given on the first getInstance call and uses it for a network check and for
 * lazy location lookup. It also holds references to a suggestions fragment and two activities so
 * other code can reach them through the one instance. Contexts passed on later calls are ignored.
 */
package com.raltaza.belediyem.classmanager;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltaza.belediyem.BaskanFragmentActivity;
import com.raltaza.belediyem.SuggestionsActivity;
import com.raltaza.belediyem.data.map.LocationHandler;
import com.raltaza.belediyem.dergi.Magazine;
import com.raltaza.belediyem.gui.fragment.BaskanSuggestionsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoreClass {
	static CoreClass instance;
	Context context;
	private boolean connected = false;
	BaskanSuggestionsFragment bsf;
	SuggestionsActivity sugA;
	BaskanFragmentActivity bfa;

	private LocationHandler locationHandler;

	public BaskanSuggestionsFragment getBaskSug() {
		return bsf;
	}

	public void setBaskSug(BaskanSuggestionsFragment bsf) {
		this.bsf = bsf;
	}

	public SuggestionsActivity getSugA() {
		return sugA;
	}

	public void setSugA(SuggestionsActivity sugA) {
		this.sugA = sugA;
	}
	public BaskanFragmentActivity getFSugA() {
		return bfa;
	}

	public void setFSugA(BaskanFragmentActivity bfa) {
		this.bfa = bfa;
	}
	public static CoreClass getInstance(Context context)
	{
		if (instance==null) instance=new CoreClass(context);
		return instance;
	}

	private CoreClass(Context context)
	{
		this.context=context;
	}

	/**
	 * Stores the answer in connected as well as returning it, so the field matches the most recent
	 * call.
	 */
	public boolean getConnectionState(){

		ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is true if either mobile or wifi reports CONNECTED.
		// A device without one of the two radios (e.g. a wifi-only tablet) has no info for it.
		if ( (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) && (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) ) {
			connected=false;
		}
		else {
			connected=true;
		}
		return connected;
	}
	/**
	 * The LocationHandler is built on the first call with the stored Context and reused
	 * afterwards, so every call asks the same handler.
	 */
	public Location getLocation() {
		if (locationHandler == null) locationHandler = new LocationHandler(context);
		return locationHandler.getUserLocation();
	}
	private ArrayList<String> spotTitleArray;
	private HashMap<String, List<DataObject>> spotLightList;
	/**
	 * Public and static, so the list is shared across all code and stays null until something
	 * assigns it.
	 */
	public static ArrayList<Magazine> magazines;
}
