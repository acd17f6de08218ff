package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.raltaza.belediyem.classmanager.CoreClass;
import com.raltaza.belediyem.classmanager.LocationManager;

/**
 * Shows the entry at KentRehberiChildListActivity.catDetNum in
 * KentRehberiChildListActivity.soAGenius as a marker and offers directions to it. Both statics
 * must be filled before this activity starts. A null list throws NullPointerException and an index
 * past its end throws IndexOutOfBoundsException.
 */
public class KentRehberiChildDetailShowInMap extends FragmentActivity implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerDragListener {

    private GoogleMap mMap;

    /**
     * PERTH is the resting position of the bounce animation in onMarkerClick.
     */
    private static final LatLng BRISBANE = new LatLng(-27.47093, 153.0235);
    private static final LatLng MELBOURNE = new LatLng(-37.81319, 144.96298);
    private static final LatLng SYDNEY = new LatLng(-33.87365, 151.20689);
    private static final LatLng ADELAIDE = new LatLng(-34.92873, 138.59995);
    private static final LatLng PERTH = new LatLng(-31.952854, 115.857342);

    private Marker mBrisbane;
    private Marker mAdelaide;
    private Marker mSydney;
    private Marker mMelbourne;
    private Marker mPerth;
    CoreClass coreClass;

    Dialog alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marker_demosingle);
        coreClass = CoreClass.getInstance(KentRehberiChildDetailShowInMap.this);

        // This also runs in onResume. The null check on mMap means setUpMap runs once, after the
        // map is first obtained.
        setUpMapIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
    }

    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // getMap() returns null while the map is not ready. Nothing is set up then, and the
            // next onResume tries again.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    /**
     * This is where we can add markers or lines, add listeners or move the camera.
     * <p/>
     * This should only be called once and when we are sure that {@link #mMap} is not null.
     */
    private void setUpMap() {
        addMarkersToMap();

        mMap.setOnMarkerClickListener(this);
        mMap.setOnInfoWindowClickListener(this);
        mMap.setOnMarkerDragListener(this);

        // Camera moves based on bounds need the map view to be laid out first, so that work waits
        // for the first global layout pass.
        View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
        if (mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                // We check which build version we are using.
                @Override
                public void onGlobalLayout() {
                    // Coordinates are parsed as float and then widened, so they keep only float
                    // precision. A null string throws NullPointerException and a non-numeric one
                    // throws NumberFormatException, both out of this callback.
                    double latt = Float.parseFloat(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getLatitude());
                    double lonn = Float.parseFloat(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getLongitude());
                    String hosTitlee = KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getTitle();
                    String hosDeff = KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getAddress();
                    LatLng position = new LatLng(latt, lonn);
                    // The marker itself was already added by setUpMap.

                    // The bounds hold a single point. The view that remains is set by the zoom-12
                    // animateCamera that follows.
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(position)
                            .build();
                    // removeGlobalOnLayoutListener is the only form below API 16. Removing the
                    // listener limits this block to one run, so later layouts do not move the
                    // camera again.
                    if (Build.VERSION.SDK_INT < 16) {
                        mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    // 50 is the padding in pixels kept around the bounds.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 12));

                }
            });
        }

    }

    /**
     * Adds a marker for the selected entry; its title and address show in the info window. Called
     * from setUpMap, and again after mMap.clear() in onResetMap.
     */
    private void addMarkersToMap() {
        double latt = Float.parseFloat(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getLatitude());
        double lonn = Float.parseFloat(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getLongitude());
        String hosTitlee = KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getTitle();
        String hosDeff = KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getAddress();
        LatLng position = new LatLng(latt, lonn);
        mMap.addMarker(new MarkerOptions().position(position).title(hosTitlee).snippet(hosDeff));
    }

    /**
     * Shows a toast and returns false when the map is not available yet.
     */
    private boolean checkReady() {
        if (mMap == null) {
            Toast.makeText(this, "Hazir Degil", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Opens directions from the current location to the selected place.
     */
    public void onClearMap(View view) {
        try {
            LocationManager locationManager = LocationManager.getInstance(getApplicationContext());
            // The result is discarded and getLocation is called again for each coordinate. A null
            // location throws NullPointerException, which is reported by the toast.
            locationManager.getLocation();
            System.out.println("list " + KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getLongitude());
            System.out.println("core " + locationManager.getLocation().getLatitude());
            // Builds a URL such as maps?saddr=41.01,28.97&daddr=40.99,29.02. If no app handles the
            // URL, startActivity throws ActivityNotFoundException, which the general catch turns
            // into the toast.
            Intent direction = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + locationManager.getLocation().getLatitude() + "," + locationManager.getLocation().getLongitude() + "&daddr=" + Float.parseFloat(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getLatitude()) + "," + Float.parseFloat(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getLongitude())));
            startActivity(direction);
        } catch (IllegalStateException e) {
            Toast.makeText(getBaseContext(), "Konumunuz alinamadi", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (NullPointerException e) {
            Toast.makeText(getBaseContext(), "Konumunuz alinamadi", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (NumberFormatException e) {
            Toast.makeText(getBaseContext(), "Konumunuz alinamadi", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Konumunuz alinamadi", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the user clicks a button to reset the map - this clears the map
     * and adds the selected place's marker again.
     */
    public void onResetMap(View view) {
        // With no map this only shows a toast. Otherwise every marker is removed and only the
        // selected entry's marker is added back.
        if (!checkReady()) {
            return;
        }

        // Clear the map because we don't want duplicates of the markers.
        mMap.clear();
        addMarkersToMap();
    }

    /**
     * Called when a marker is clicked.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // This causes the marker at Perth to bounce into position when it is clicked.
        if (marker.equals(mPerth)) {
            // The marker drops from 100 screen pixels above PERTH and settles on it over 1500 ms.
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            Projection proj = mMap.getProjection();
            Point startPoint = proj.toScreenLocation(PERTH);
            // The offset is applied in screen pixels and then converted back, so the drop height
            // looks the same at any zoom.
            startPoint.offset(0, -100);
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            final long duration = 1500;

            final Interpolator interpolator = new BounceInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    // The input runs from 0 to 1 over the duration; at 750 ms it is 0.5. The
                    // interpolator turns this into a bouncing weight.
                    float t = interpolator.getInterpolation((float) elapsed / duration);
                    // t = 0 gives the start point and t = 1 gives PERTH; t = 0.5 is halfway
                    // between them.
                    double lng = t * PERTH.longitude + (1 - t) * startLatLng.longitude;
                    double lat = t * PERTH.latitude + (1 - t) * startLatLng.latitude;
                    marker.setPosition(new LatLng(lat, lng));
                    // Frames repeat every 16 ms, about 60 per second, until t reaches 1.
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    }
                }
            });
        }
        // We return false to indicate that we have not consumed the event and that we wish
        // for the default behavior to occur (which is for the camera to move such that the
        // marker is centered and for the marker's info window to open, if it has one).
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog always describes the entry at catDetNum, whichever marker's info window was
        // tapped.
        builder.setTitle(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getTitle());
        builder.setMessage(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getAddress());

        // add a button
        builder.setPositiveButton("Yol Tarifi", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same directions flow as onClearMap. The dialog is dismissed whether or not it
                // succeeds.
                try {
                    LocationManager locationManager = LocationManager.getInstance(getApplicationContext());

                    locationManager.getLocation();
                    System.out.println("list " + KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getLongitude());
                    System.out.println("core " + locationManager.getLocation().getLatitude());

                    Intent direction = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + locationManager.getLocation().getLatitude() + "," + locationManager.getLocation().getLongitude() + "&daddr=" + Float.parseFloat(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getLatitude()) + "," + Float.parseFloat(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getLongitude())));
                    startActivity(direction);
                } catch (IllegalStateException e) {
                    Toast.makeText(getBaseContext(), "Konumunuz alinamadi", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    Toast.makeText(getBaseContext(), "Konumunuz alinamadi", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    Toast.makeText(getBaseContext(), "Konumunuz alinamadi", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "Konumunuz alinamadi", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // create the AlertDialog and show it
        alert = builder.create();
        alert.show();
    }

    /**
     * OnMarkerDragListener requires these callbacks; they do nothing here.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }
}
