package edu.mit.mobile.android.maps;

import android.net.Uri;

/**
 * Listener to GoogleStaticMapView that provides information on when updated maps are available
 */
public interface OnMapUpdateListener {
    /**
     * Called when a new map is ready
     * @param mapView The GoogleStaticMapView providing the map
     * @param u the uri of the map
     */
    public void onMapUpdate(GoogleStaticMapView mapView, Uri u);
}
