package com.raltaza.belediyem.gui.staticmagicmap.utils.lazyload;

import android.content.Context;

/**
 * ImageLoader of the static map view (StaticMagicMap), the same as util.lazyload.ImageLoader.
 */
public class ImageLoader extends com.raltaza.belediyem.util.lazyload.ImageLoader {

	public ImageLoader(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
	}
}
