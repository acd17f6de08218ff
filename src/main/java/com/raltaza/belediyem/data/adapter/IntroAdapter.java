/*
 * Builds the three pages of an intro ViewPager. Each page is a FrameLayout holding a PNG decoded
 * from the app assets. The final page also gets a button that stores a preference flag and
 * replaces the current activity with SplashScreenActivity. The page view itself is the key
 * returned to the pager, so isViewFromObject compares by identity and destroyItem removes that
 * same view. The context given to the constructor must be an Activity, because the button handler
 * and getScreenSize cast it.
 */
package com.raltaza.belediyem.data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltaza.belediyem.R;
import com.raltaza.belediyem.SplashScreenActivity;
import com.viewpagerindicator.IconPagerAdapter;

import java.io.IOException;
import java.io.InputStream;

public class IntroAdapter  extends PagerAdapter implements IconPagerAdapter{

	/**
	 * Context of activity that adapter created
	 */
	Context context;
	
	/**
	 * Display density filled in by getScreenSize; it stays 0 until that method runs, so button
	 * sizes are computed only after calling it.
	 */
	private  float 	  density;
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Constructor of adapter
	 */
	public IntroAdapter(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// Fixed page count; it has to match the intro_image_N.png assets (N from 0 to 2) and it
		// decides which page gets the start button.
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object content) {
		return view == content;
	}

	@Override
    public Object instantiateItem(ViewGroup container, int position) {
		
		
		FrameLayout fLayout = new FrameLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        
        
        // The frame is inserted at index 0 of the pager before its content is filled in, and it is
        // returned below as the page key.
        fLayout.setLayoutParams(lp);
        ((ViewPager)container).addView(fLayout,0);
        InputStream is = null;
        try {

        	// The asset name follows the page index, so position 1 opens intro/intro_image_1.png.
        	System.out.println("intro/intro_image_"+position+".png");
        	is = context.getAssets().open("intro/intro_image_"+position+".png");
        	BitmapFactory.Options opt = new BitmapFactory.Options();
	        opt.inJustDecodeBounds = false;
	        // RGB_565 with sample size 1 decodes at full resolution without alpha, at two bytes
	        // per pixel.
	        opt.inPreferredConfig = Bitmap.Config.RGB_565;
	        opt.inSampleSize = 1;
	        Bitmap bit = BitmapFactory.decodeStream( is, new Rect(),opt);
	        ImageView iv =  new ImageView(context); 
	        iv.setImageBitmap(bit);
	        fLayout.addView(iv);
	        
        } catch (Exception e) {
        	// On a missing or unreadable asset the page stays an empty frame, and on the last page
        	// the start button is still added below.
        	e.printStackTrace();
        	/* Problem while reading from the file. */
        } finally { 
        	try {
        		if(is!=null){
        			is.close();
        		}
        	} catch(IOException e) {
        		e.printStackTrace();
        	}
        }
	    
        // Only the last page gets the start button: position 2 while getCount returns 3.
        if(position==getCount()-1){
        	
        	
        	Button startButton = new Button(context);
        	this.getScreenSize();
        	startButton.setBackgroundResource(R.drawable.start_using_button);
        	startButton.setText("Kullanmaya Basla");
        	startButton.setTextColor(Color.WHITE);
        	System.out.println(this.density*200);
        	System.out.println("DENSITY:::::::"+this.density);
        	// Sizes are given in dp and scaled to pixels. With density 2.0 the button is 400 by
        	// 100 pixels with a 30 pixel bottom margin.
        	FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams( (int)(200 * this.density), (int)(50 *this.density));
        	rlp.bottomMargin = (int)(15 *this.density);       	
        	rlp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        	startButton.setLayoutParams(rlp);
        	
        	
        	startButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This cast holds only when the adapter was built with an Activity context.
					Activity a = (Activity) context;

					// Stores the FIRST flag in the default shared preferences; getDefaults returns
					// it later, or null while it is unset.
					setDefaults("FIRST", "FIRST", a.getApplicationContext());
					
					Intent intent = new Intent(context, SplashScreenActivity.class);
	                a.startActivity(intent);
	                // Finishing removes the intro activity, so Back from the splash screen does
	                // not return to it.
	                a.finish();
					
				}
			});
        	
        	fLayout.addView(startButton);
        }
        
        System.out.println(position);
        return fLayout;
		
		
		
	}

	@Override
	public int getIconResId(int index) {
		// Returns 0 for every page, so the indicator gets no icon resource.
		return 0;
	}
	
	public void getScreenSize(){
		
		Activity a = (Activity)context;
		
		Display display = a.getWindowManager().getDefaultDisplay();
		DisplayMetrics  dm = new DisplayMetrics();
	    display.getMetrics(dm);
	    density =  dm.density;
		screenWidth = display.getWidth();
        screenHeight = display.getHeight();
	}

	 @Override
	    public void destroyItem(View collection, int position, Object o) {
	       // Removes the view that instantiateItem returned for this position.
	       View view = (View)o;
	       ((ViewPager) collection).removeView(view);
	    }
	 
	 // helper function for saving user data
	    public static void setDefaults(String key, String value, Context context){
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        SharedPreferences.Editor editor = prefs.edit();            
	        editor.putString(key, value);              
	        // commit writes synchronously and returns after the value is stored.
	        editor.commit();   
	    }    

	    public static String getDefaults(String key, Context context) { 
	        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	        return preferences.getString(key, null);
	    }
	 
	
}
