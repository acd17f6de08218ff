package com.raltaza.belediyem.util.lazyload;

import android.content.Context;

import com.raltaza.belediyem.KentRehberiChildDetailActivity;

/**
 * ImageLoader of KentRehberiChildDetailActivity; closes its "loading" dialog when the image has loaded or failed.
 */
public class ImageLoaderKentRehberi extends ImageLoader {

	public ImageLoaderKentRehberi(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
	}

	@Override
	protected void onFinished() {
		KentRehberiChildDetailActivity.closeDialog();
	}
}
