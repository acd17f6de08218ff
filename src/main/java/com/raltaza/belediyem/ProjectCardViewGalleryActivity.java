/*
 * Shows the photo links from the static ProjectCardViewDetailActivity.genius array in a swipeable
 * pager, opening at the static imgSort index. A detail screen must have filled genius first.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.os.Bundle;

import com.raltaza.belediyem.util.GeniusAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ProjectCardViewGalleryActivity extends Activity{
    private GalleryViewPager mViewPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
 
        String[] imageUrls = ProjectCardViewDetailActivity.genius;
 
        List<String> geniusList = new ArrayList<String>();
        for (String element : imageUrls) {
            geniusList.add(element);
        }
        GeniusAdapter pagerAdapter = new GeniusAdapter(this, geniusList);
         mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
         // Keeps one page on each side of the current one loaded.
         mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(ProjectCardViewDetailActivity.imgSort);
    }
    
    
}
