package com.raltaza.belediyem.util.lazyload;

import android.content.Context;

/**
 * ImageLoader of the location image on the suggestions form (SuggestionsActivity).
 */
public class ImageLoaderGenius extends ImageLoader {

	public ImageLoaderGenius(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
	}
}
