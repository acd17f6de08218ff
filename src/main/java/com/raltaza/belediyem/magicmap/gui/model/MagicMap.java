/*
 * Provides a composite view that shows a news item's location as a static satellite map preview,
 * with its date, time, a reverse-geocoded address and a route button. The constructors inflate the
 * layout and create a UI-thread Handler. initWithNewsObject then stores the coordinates, fills the
 * labels, wires the route button and starts a background geocoding thread that posts the address
 * back through that Handler. The map is built separately: setFm must be called and then
 * setUpMapIfNeeded. It reads the latitude and longitude fields, so initWithNewsObject should run
 * first or the marker lands at 0,0. The context must be an Activity, because screen size and
 * density are read through a cast to one.
 */
package com.raltaza.belediyem.magicmap.gui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.raltaza.belediyem.R;
import com.raltaza.belediyem.magicmap.managers.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MagicMap extends FrameLayout{

	private FrameLayout 	rootLayout;
	private LayoutInflater	layoutInflater;
	private TextView		lblAddress;
	/**
	 * Holds the latest geocoding thread; its run method uses this same object as the monitor it
	 * synchronizes and waits on.
	 */
	private Thread			thread;
	/**
	 * Created during construction, so it is bound to that thread's looper and delivers the
	 * geocoded address to lblAddress there.
	 */
	private Handler			mHandler;
	private TextView		lblTime;
	private TextView		lblDate;
	private ImageView		btnRoute;
	private NewsObject		newsObject;
	private LinearLayout	contentHolderLayout;
	private Display			display;
	/**
	 * Screen width in pixels, filled by getScreenSize; it sizes the content holder and scales the
	 * camera offset.
	 */
	private int 			screenWidth;
	private GoogleMap 		mMap; 
	private UiSettings 		mUiSettings;
	private FragmentManager fm;
	private Context	context;
	/**
	 * Coordinates start at 0,0 until initWithNewsObject or the setters change them; setUpMap and
	 * the geocoder read them.
	 */
	private double longitude=0;
	private double latitude=0;
	
	Context genius;
	private LocationManager	locationManager;

	/**
	 * The handler acts only on UPDATE_ADDRESS; any other message code falls to its default branch
	 * and is ignored.
	 */
	protected static final int UPDATE_ADDRESS 			= 0;
	protected static final int UPDATE_ADDRESSPROBLEM 	= 1;
	
	public NewsObject getNewsObject() {
		return newsObject;
	}
	
	public void setNewsObject(NewsObject newsObject) {
		this.newsObject = newsObject;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public GoogleMap getmMap() {
		return mMap;
	}

	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public FragmentManager getFm() {
		return fm;
	}

	public void setFm(FragmentManager fm) {
		this.fm = fm;
	}

	public void setmMap(GoogleMap mMap) {
		this.mMap = mMap;
	}

	/**
	 * Each constructor stores the context before sharedInitializer, which needs it for the
	 * inflater and casts it to Activity.
	 */
	public MagicMap(Context context) {
		super(context);
		this.context=context;
		sharedInitializer();
	}
	 
	public MagicMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		sharedInitializer();
	}
	 
	public MagicMap(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		sharedInitializer();
	}
	 
	/**
	 * Parses the news object's coordinate strings with Double.parseDouble, so a non-numeric value
	 * throws NumberFormatException before any label is set.
	 */
	public void initWithNewsObject(final NewsObject no){
		latitude=Double.parseDouble(no.getLatitude());
		longitude=Double.parseDouble(no.getLongitude());
		newsObject=no;
		btnRoute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a maps URL from the current location to the news point. Current 41.0,29.0
				// and target "40.99","28.98" give saddr=41.0,29.0&daddr=40.99,28.98. Any exception
				// while reading the location or parsing shows the same toast.
				LocationManager locationManager=LocationManager.getInstance(context);
				locationManager.getLocation();
				try{
					System.out.println("core "+locationManager.getLocation().getLatitude());
					
					Intent direction = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+locationManager.getLocation().getLatitude()+","+locationManager.getLocation().getLongitude() +"&daddr="+Float.parseFloat(no.getLatitude())+","+Float.parseFloat(no.getLongitude())));
					v.getContext().startActivity(direction);
				}catch(NumberFormatException e)
				{
					e.printStackTrace();
					Toast.makeText(context, "Konumunuz alınamıyor..",Toast.LENGTH_SHORT).show();
				}
				catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "Konumunuz alınamıyor..",Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		lblDate.setText(no.getFormattedDate());
		lblTime.setText(newsObject.getDayTimeOfDate());
		// Runs after the fields are assigned, because the geocoding thread reads latitude and
		// longitude, not the news object.
		getAddressFromLocation(context,mHandler);
	}
	
	private void sharedInitializer(){	 
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a root given, inflate attaches the layout to this view and returns the root, so
		// rootLayout is this MagicMap.
		rootLayout = (FrameLayout) layoutInflater.inflate(R.layout.magic_map_layout, this);
		lblAddress = (TextView) rootLayout.findViewById(R.id.lblMagicMapAdress);
		lblDate=(TextView) rootLayout.findViewById(R.id.lblMagicMapDate);
		lblTime=(TextView) rootLayout.findViewById(R.id.lblMagicMapTime);
		
		// Must run before initializeContentHolderLayout, which divides screenWidth.
		getScreenSize();
		
		mHandler = new Handler(){
		    @Override
		    public void handleMessage(Message msg) {
		        switch(msg.what){
		            case UPDATE_ADDRESS:
		               System.out.println(msg.obj.toString());
		               lblAddress.setText(msg.obj.toString());
		            break;
		            default:
		            break;
		        }  
		    }               
		};
		initializeContentHolderLayout();
		// initWithNewsObject sets this button's listener, so it must be called after construction.
		btnRoute=(ImageView) rootLayout.findViewById(R.id.btnMagicMapRoute);

	}
	
	private void initializeContentHolderLayout()
	{
		contentHolderLayout = (LinearLayout) rootLayout.findViewById(R.id.magicMapContentHolder);
		
		// The parameters take the right half of the screen: a width of 1080 gives a 540-pixel-wide
		// holder at left margin 540.
		LayoutParams contentHolderLayoutParams = new FrameLayout.LayoutParams(screenWidth/2,LayoutParams.MATCH_PARENT);
		contentHolderLayoutParams.topMargin=0;
		contentHolderLayoutParams.leftMargin=screenWidth/2;
		contentHolderLayoutParams.gravity=Gravity.NO_GRAVITY;
	}
	/**
	 * Requires fm to be set first. If the fragment's map is not available yet, mMap stays null and
	 * the call can be repeated later; once set, it does nothing.
	 */
	public void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) fm.findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                setUpMap();
            }
        }
    }

	/**
	 * Turns off every gesture and control so the map acts as a static picture. The camera centers
	 * on a longitude shifted east by getPositionForMarker, while the marker stays on the true
	 * point. That places the marker left of center, away from the content holder on the right
	 * half.
	 */
	private void setUpMap() {
      
      mUiSettings = mMap.getUiSettings();
      mUiSettings.setCompassEnabled(false);
      mUiSettings.setZoomControlsEnabled(false);
      mUiSettings.setTiltGesturesEnabled(false);
      mUiSettings.setZoomGesturesEnabled(false);
      mUiSettings.setScrollGesturesEnabled(false);
      mUiSettings.setRotateGesturesEnabled(false);
     
      // Returning true from the marker click listener consumes the event, so the map's default
      // info-window and camera move do not happen.
      overrideTouchListeners();
     
      mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
     
      
      mMap.moveCamera(CameraUpdateFactory.newCameraPosition(
              new CameraPosition.Builder().target(
                      new LatLng(latitude,  getPositionForMarker(longitude,16.0f, 4, true))
                      ).zoom(16.0f).build()));
      MarkerOptions magicMarker= new MarkerOptions().position(new LatLng(latitude, longitude));
      mMap.addMarker(magicMarker);
      System.out.println("MARKER");

    }
     
    private void overrideTouchListeners() {
       
      mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
           @Override
           public boolean onMarkerClick(Marker marker) {
             
              return true;
           }
      });
       
      mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
           @Override
           public void onMapClick(LatLng point) {
             
           }
      });
         
      mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
           @Override
           public void onMapLongClick(LatLng point) {
             
           }
      });
      
      mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
           @Override
           public void onMarkerDragStart(Marker marker) {
              System.out.println("starts");
           }
           @Override
           public void onMarkerDragEnd(Marker marker) {
              System.out.println("ends");
           }
           @Override
           public void onMarkerDrag(Marker marker) {
              System.out.println("moves");
           }
       });      
     
      mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
           @Override
           public void onInfoWindowClick(Marker marker) {
             
           }
      });     
    }
     
    /**
     * Reports whether mMap exists, showing a "not ready" toast when it does not.
     */
    private boolean checkReady() {
       boolean ready=false;
       if (mMap == null) {
          Toast.makeText(context, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
       }
       else {
          ready=true;
       }
       return ready;
    }
  	
	public void getScreenSize(){
		// Display.getWidth returns the width in pixels.
		display=((Activity) context).getWindowManager().getDefaultDisplay();
		screenWidth=display.getWidth();
	}
	
	//Yeni bir thread baslatir ve latitude-longitude bilgisinden adres olusturur.
	public void getAddressFromLocation(final Context context,final Handler handler)
	{
		
		// Reverse-geocodes one address for the current fields off the UI thread. If the list is
		// null or empty, nothing is posted and the address label keeps its old text. An
		// IOException is only logged.
		thread = new Thread(){
	        public void run() {
	        synchronized (thread) {
	        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
	        StringBuilder builder = new StringBuilder();
	        try {
	        	List<Address> addresses;
	        	addresses =geocoder.getFromLocation(latitude,longitude, 1);
	            if (addresses != null && addresses.size() > 0) {
	                Address address = addresses.get(0);
	                // The non-null parts are joined with spaces in this order, plus a newline:
	                // sublocality "Moda", no thoroughfare, admin area "Istanbul" give "Moda
	                // Istanbul\n".
	                if(address.getSubLocality()!=null){
		                builder.append(address.getSubLocality());
	                }
	             
	                if(address.getThoroughfare()!=null){
		                builder.append(" "+address.getThoroughfare());
	                }
	                if(address.getSubThoroughfare()!=null){
		                builder.append(" "+address.getSubThoroughfare());
	                }
	                if(address.getAdminArea()!=null){
		                builder.append(" "+address.getAdminArea());
	                }
	                if(address.getSubAdminArea()!=null){
		                builder.append(" "+address.getSubAdminArea());
	                }
	                
	                builder.append("\n");
	
	                // Message.obtain targets mHandler, so the label update runs on the looper that
	                // handler was built on.
	                Message.obtain(mHandler,UPDATE_ADDRESS,builder.toString()).sendToTarget();
	            }
	        } catch (IOException e) {
	        	System.out.println("geocoder hatasi");
	        }
	        finally{
	        	try {
					// wait needs the thread's monitor, which the synchronized block holds; it
					// pauses up to 2 seconds before the thread ends.
					thread.wait(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	        }
	         
	      
	          }
	        }
	    };
	    thread.start();
		
	}

	/** Shifts the given longitude by an offset derived from the scale, the units,
	 * the screen density and the screen width; adds the offset when positive,
	 * subtracts it otherwise.
	 */
	public double getPositionForMarker(double longitude, float scale, int units, boolean positive)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		double value=longitude;
			// Worked example: units 4, scale 16, density 2 and width 1080 give
			// 0.0004·16·0.5·1080/1000 = 0.003456, so 29.0 becomes 29.003456.
			if(positive)
			value = longitude + ((units*0.0001) * scale * (1.0f/metrics.density)*screenWidth/1000);		
			else
			value = longitude - ((units*0.0001) * scale * (1.0f/metrics.density)*screenWidth/1000);
			return value;
	}
}
