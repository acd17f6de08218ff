/*
 * Shows a swipeable full-screen gallery of RealServicesDetailActivity.geniusGallery, which that
 * activity fills from the entry's photo links before its header tap starts this activity.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.os.Bundle;

import com.raltaza.belediyem.util.GeniusAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ServiceGalleryActivity extends Activity {

	private GalleryViewPager mViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		
		
		// The tap that opens this screen is set only when at least one photo exists, so the array
		// is non-empty on that path.
		String[] imageUrls = RealServicesDetailActivity.geniusGallery;
		
		List<String> items = new ArrayList<String>();

		Collections.addAll(items, imageUrls);

		GeniusAdapter pagerAdapter = new GeniusAdapter(this, items);
		
		

		mViewPager = (GalleryViewPager) findViewById(R.id.viewer);

		mViewPager.setOffscreenPageLimit(1);

		mViewPager.setAdapter(pagerAdapter);
	}
}
