package com.raltaza.belediyem;

import android.app.Activity;
import android.os.Bundle;

import com.raltaza.belediyem.classmanager.AppManager;
import com.raltaza.belediyem.util.GeniusAdapter;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * Pages through the images of the news item that NewsFragment put into AppManager before starting
 * this activity.
 */
public class NewsImageGallery extends Activity{
	private GalleryViewPager mViewPager;

	    @Override
	    public void onCreate (Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.gallery);

	        GeniusAdapter pagerAdapter = new GeniusAdapter(this, AppManager.getInstance().getNewsObject().getImage());
	        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
	        mViewPager.setOffscreenPageLimit(1);
	        mViewPager.setAdapter(pagerAdapter);
	    }
}
