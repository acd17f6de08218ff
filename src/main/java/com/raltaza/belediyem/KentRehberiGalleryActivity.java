/*
 * Shows the image addresses in the static KentRehberiChildDetailActivity.genius array as swipeable
 * gallery pages, copying them into a list for GeniusAdapter. genius must be non-null when this
 * screen opens.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.os.Bundle;

import com.raltaza.belediyem.util.GeniusAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class KentRehberiGalleryActivity extends Activity {

    private GalleryViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        List<String> items = new ArrayList<String>();
        Collections.addAll(items, KentRehberiChildDetailActivity.genius);
        GeniusAdapter pagerAdapter = new GeniusAdapter(this, items);

        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
        // Keeps one page on each side of the current one loaded.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
    }}
