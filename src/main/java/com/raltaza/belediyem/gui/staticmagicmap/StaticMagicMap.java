/*
 * Shows a static satellite map image for a location, with a red marker, an optional event date and
 * time, and a route button that opens Google Maps directions from the device's current location.
 * Each showMap overload sets the coordinates and then calls sharedInitialisor. That method
 * measures the screen, inflates view_static_magic_map into this view, builds the map URL with
 * GoogleStaticMaps plus extra query parameters, and loads it through ImageLoader. The map centre's
 * longitude is shifted by getPositionForMarker, so the marker sits off-centre. The context must be
 * an Activity.
 */
package com.raltaza.belediyem.gui.staticmagicmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltaza.belediyem.R;
import com.raltaza.belediyem.gui.fragment.NewsObject;
import com.raltaza.belediyem.gui.staticmagicmap.utils.lazyload.ImageLoader;
import com.raltaza.belediyem.magicmap.managers.LocationManager;

import edu.mit.mobile.android.maps.GoogleStaticMaps;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class StaticMagicMap extends FrameLayout{

	private NewsObject news;
	
	private Display display;
	
	private ImageView map;
	private ImageView btnRoute;
	
	/**
	 * A different type from news. Only this field feeds the date and time display.
	 */
	private com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject newsObject;
	
	private int screenWidth;
	private int screenHeight;
	
	private GoogleStaticMaps gsm;
	
	private double latitude;
	private double longtitude;
	
	private float density; 
	
	private LayoutInflater layoutInflater;
	private View root;
	
	private String link;
	
	/**
	 * Made visible only when newsObject carries an event date.
	 */
	TextView date;
	TextView time;
	
	public StaticMagicMap(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		
	}	
	public StaticMagicMap(Context context, AttributeSet attrs){
		super(context,attrs);
		
	}	
	public StaticMagicMap(Context context){
		super(context);
		
	}
	

	/**
	 * The coordinates arrive as text, and parseDouble throws on malformed input. Only this
	 * overload sets newsObject, which the date display reads.
	 */
	public void showMap(com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject newsObject){
		this.newsObject = newsObject;
		this.latitude=Double.parseDouble(newsObject.getLatitude());
		this.longtitude=Double.parseDouble(newsObject.getLongitude());
		sharedInitialisor();
	}
	
	public void showMap(double latitude,double longtitude){
		this.latitude=latitude;
		this.longtitude=longtitude;
		sharedInitialisor();
	}

	private void sharedInitialisor(){
		getScreenSize();
		
		gsm = new GoogleStaticMaps(getContext(), new HashMap<String, String>());

		System.out.println("LALALA");
		
		ImageLoader imageLoader=new ImageLoader(getContext(), screenWidth, screenHeight);
	
		layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each showMap call inflates the layout into this view again.
		root = (FrameLayout) layoutInflater.inflate(R.layout.view_static_magic_map, this);
		map = (ImageView) root.findViewById(R.id.imageMap);
		btnRoute = (ImageView) root.findViewById(R.id.staticMapBtnRoute);
		
		
		
			
		date = (TextView) root.findViewById(R.id.mapDate);
		time = (TextView) root.findViewById(R.id.mapTime);
		if(newsObject!=null&&newsObject.getEventDate()!=null){
		System.out.println(newsObject.getEventDate().toString()+" EVENT");
		if(!newsObject.getEventDate().toString().equals("")||!newsObject.getEventDate().toString().equals(null)){
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			cal.setTimeInMillis(newsObject.getEventDate().getTime());
			// HOUR is the 12-hour field and MINUTE is not zero-padded, so 14:05 prints as 2:5;
			// MONTH is zero-based, hence the +1 below.
			time.setText(cal.get(Calendar.HOUR)+":"+cal.get(Calendar.MINUTE));
			date.setText(cal.get(Calendar.DATE)+"."+(cal.get(Calendar.MONTH)+1)+"."+cal.get(Calendar.YEAR));
			time.setVisibility(TextView.VISIBLE);
			date.setVisibility(TextView.VISIBLE);
		
			}
		}
		// The map is centred on latitude and a shifted longitude, screenWidth wide and 171*density
		// px tall; the marker is appended at the real coordinates, with zoom 16 matching the zoom
		// passed for the shift.
		link = gsm.getMap((float)latitude, (float)getPositionForMarker( longtitude, 16, 3, true), screenWidth, (int)(171*density), false, null).toString() + "&zoom=16&markers=size:mid|color:red|"+ latitude+","+longtitude + "&maptype=satellite&scale=2";
		
		imageLoader.DisplayImage(link, map);
		
	    btnRoute.setOnClickListener(new View.OnClickListener() {   
			
			@Override  
            public void onClick(View v) {  

				// The location is read again for each coordinate below; any exception falls
				// through to the toast.
				LocationManager locationManager = LocationManager.getInstance(getContext());
				locationManager.getLocation();
		    	
				// Any failure reading the location shows the same toast instead of opening
				// directions.
				try{System.out.println("core "+locationManager.getLocation().getLatitude());
                    // Start point is the current location and destination is this map's
                    // coordinates, narrowed to float.
                    Intent direction = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr="+locationManager.getLocation().getLatitude()+ "," +locationManager.getLocation().getLongitude()+  "&daddr="+(float)latitude+","+(float)longtitude));
                    v.getContext().startActivity(direction);
				 } catch (NumberFormatException ex){
					 ex.printStackTrace();
				     Toast.makeText(getContext(), "Konumunuz alınamıyor..", Toast.LENGTH_SHORT).show();
				 }	catch (Exception e){
					 e.printStackTrace();
				     Toast.makeText(getContext(), "Konumunuz alınamıyor..", Toast.LENGTH_SHORT).show();
				 }
				
            }
    });	
	}
	
	
	
	
	
    // Shifts the given longitude sideways, scaled by zoom, density and screen width
    public double getPositionForMarker(double pos,float zoom,int offset,boolean positive){
        // Example: pos 29.0, zoom 16, offset 3, density 3, screenWidth 1080 →
        // 3×0.0001×16×(1/3)×1080/1000 = 0.001728, returning 29.001728.
        DisplayMetrics metrics = new DisplayMetrics();  
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    if (positive){
	    	return pos+offset*0.0001*zoom*(1/metrics.density)*screenWidth/1000;
	    }
	    else{
	    	return pos-offset*0.0001*zoom*(1/metrics.density)*screenWidth/1000;
	    }

    }
	/**
	 * Unlike CardView, no padding is subtracted, so these are the full display dimensions.
	 */
	public void getScreenSize(){
        display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        this.screenWidth = display.getWidth();  // deprecated
        this.screenHeight = display.getHeight();
        DisplayMetrics metrics = new DisplayMetrics();  
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
	}

	/**
	 * Stores the item in news. The date display still reads newsObject.
	 */
	public void showMap(NewsObject news) {
		// newsObject is left unchanged, so any date shown comes from an earlier call with the
		// other NewsObject type, or none appears.
		this.news = news;
		this.latitude=Double.parseDouble(news.getLatitude());
		this.longtitude=Double.parseDouble(news.getLongitude());
		sharedInitialisor();
	}
    
}
