/*
 * PagerAdapter for the image galleries. Each page is a new ImageView filled through
 * util.lazyload.ImageLoader, and the view itself serves as the page's key.
 */
package com.raltaza.belediyem.util;

import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltaza.belediyem.util.lazyload.ImageLoader;

/**
 * Pager adapter of the gallery screens: one page per image address, showing that image.
 */
public class GeniusAdapter extends PagerAdapter {

	Context context;
	List<String> items;
	ImageLoader imageLoader;

	public GeniusAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The loader gets the screen size in pixels, so images are decoded for full-screen
		// display.
		imageLoader = new ImageLoader(context, dm.widthPixels, dm.heightPixels);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView as the key, so comparing by identity finds the
		// page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		container.addView(imageView);
		// The view is added to the container before loading starts, so the page exists even if the
		// image arrives later.
		imageLoader.DisplayImage(items.get(position), imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// ViewPager calls this for pages beyond its offscreen limit, which releases their views.
		container.removeView((View) object);
	}
}
