package com.raltaza.belediyem.util.lazyload;

import android.content.Context;

/**
 * ImageLoader of the project cards (gui.model.CardView).
 */
public class ImageLoaderCardView extends ImageLoader {

	public ImageLoaderCardView(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
	}
}
