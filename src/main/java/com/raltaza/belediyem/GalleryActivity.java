/*
 * Shows a swipeable full-screen gallery. It copies the URLs in
 * ProjectActivityDynamicDB.galleryImages into a list, passes them to a GeniusAdapter on the
 * GalleryViewPager, and opens at the index in ProjectActivityDynamicDB.imgSort. Both static fields
 * must be set before the activity starts; a null array makes Collections.addAll throw.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.os.Bundle;

import com.raltaza.belediyem.util.GeniusAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class GalleryActivity extends Activity{
	private GalleryViewPager mViewPager;

	    @Override
	    public void onCreate (Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.gallery);	        
	        
			String[] imageUrls = ProjectActivityDynamicDB.galleryImages;
			List<String> items = new ArrayList<String>();
			Collections.addAll(items, imageUrls);
	        
	        // Set up image adapter.
	        GeniusAdapter pagerAdapter = new GeniusAdapter(this, items);
	        // Set up GalleryViewPager.
	        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
	        mViewPager.setOffscreenPageLimit(1);
	        mViewPager.setAdapter(pagerAdapter);
	        
		    // The value is a zero-based page index: an imgSort of 2 opens the third image.
		    mViewPager.setCurrentItem(ProjectActivityDynamicDB.imgSort);
	        
	    }
}
