/*
 * Puts a marker on a Google map for each place in KentRehberiChildListActivity.soAGenius, titled
 * with its name and showing its address, then fits the camera around all of them. onCreate and
 * onResume both call setUpMapIfNeeded, which only asks the fragment for the map while mMap is
 * null, so markers are added once per activity instance.
 */
package com.raltaza.belediyem;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.raltaza.belediyem.util.SectionObject;

/**
 * Shows every place of KentRehberiChildListActivity.soAGenius as a marker, with the camera fitted
 * to all of them.
 */
public class MapViewMapsTwoActivity extends FragmentActivity {

    /**
     * Stays null until the fragment hands back a map; once it is set, later calls to
     * setUpMapIfNeeded do nothing, so markers are not added twice.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view_maps_two);
        setUpMapIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated here so a map that was not ready during onCreate is still set up when the
        // activity resumes.
        setUpMapIfNeeded();
    }

    private void setUpMapIfNeeded() {
        if (mMap == null) {
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    private void setUpMap() {
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (SectionObject place : KentRehberiChildListActivity.soAGenius) {
            // Coordinates arrive as strings; a null value throws NullPointerException and a
            // non-numeric one throws NumberFormatException.
            LatLng position = new LatLng(Double.parseDouble(place.getLatitude()), Double.parseDouble(place.getLongitude()));
            mMap.addMarker(new MarkerOptions().position(position).title(place.getTitle()).snippet(place.getAddress()));
            // Each marker position widens the bounds. If soAGenius is empty, no point is included
            // and builder.build() throws IllegalStateException when the camera moves.
            builder.include(position);
        }

        // Bounds need the map view laid out, so the camera moves on the first layout pass.
        final View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes do not move the camera
                // back after the user has panned.
                mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The 50 is padding in pixels, which keeps edge markers clear of the map border.
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
            }
        });
    }
}
