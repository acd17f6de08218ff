package com.raltaza.belediyem.util.lazyload;

import android.content.Context;

import com.raltaza.belediyem.RealSectionDetailActivity;

/**
 * ImageLoader of RealSectionDetailActivity; closes its "loading" dialog when the image has loaded or failed.
 */
public class ImageLoaderSections extends ImageLoader {

	public ImageLoaderSections(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
	}

	@Override
	protected void onFinished() {
		RealSectionDetailActivity.closeDialog();
	}
}
