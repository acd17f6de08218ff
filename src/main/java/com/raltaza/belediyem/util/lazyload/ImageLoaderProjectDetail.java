package com.raltaza.belediyem.util.lazyload;

import android.content.Context;

import com.raltaza.belediyem.ProjectCardViewDetailActivity;

/**
 * ImageLoader of ProjectCardViewDetailActivity; closes its "loading" dialog when the image has loaded or failed.
 */
public class ImageLoaderProjectDetail extends ImageLoader {

	public ImageLoaderProjectDetail(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
	}

	@Override
	protected void onFinished() {
		ProjectCardViewDetailActivity.closeDialog();
	}
}
