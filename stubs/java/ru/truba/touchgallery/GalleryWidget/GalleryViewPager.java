package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for TouchGallery's GalleryViewPager (ru.truba.touchgallery.GalleryWidget): the pager
 * of the gallery screens, inflated from their layouts; here a plain support-v4 ViewPager.
 */
public class GalleryViewPager extends ViewPager {
	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
