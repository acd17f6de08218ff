/*
 * Shows the URLs in BaskanFragment.photoArray in a swipeable GalleryViewPager through a
 * GeniusAdapter. It starts at the first image because no current item is set, and photoArray must
 * already be filled when the activity starts.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.os.Bundle;

import com.raltaza.belediyem.gui.fragment.BaskanFragment;
import com.raltaza.belediyem.util.GeniusAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class GalleryActivityBaskan extends Activity{
	private GalleryViewPager mViewPager;

	    @Override
	    public void onCreate (Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.gallery);	        
	        
			List<String> items = new ArrayList<String>();
			Collections.addAll(items, BaskanFragment.photoArray);
	        
	        // Set up image adapter.
	        GeniusAdapter pagerAdapter = new GeniusAdapter(this, items);
	        // Set up GalleryViewPager.
	        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
	        // Only one page on each side of the current one is kept loaded off screen.
	        mViewPager.setOffscreenPageLimit(1);
	        mViewPager.setAdapter(pagerAdapter);
	        
	    }
}
