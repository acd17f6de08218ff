package com.raltaza.belediyem.util.lazyload;

import android.content.Context;

/**
 * ImageLoader of RealServicesDetailActivity, which opens no "loading" dialog, so none is closed.
 */
public class ImageLoaderServices extends ImageLoader {

	public ImageLoaderServices(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
	}
}
