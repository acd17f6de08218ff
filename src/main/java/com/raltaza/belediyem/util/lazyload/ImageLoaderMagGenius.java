package com.raltaza.belediyem.util.lazyload;

import android.content.Context;

/**
 * ImageLoader of the magazine list rows (MagazineListAdapter).
 */
public class ImageLoaderMagGenius extends ImageLoader {

	public ImageLoaderMagGenius(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
	}
}
