package com.raltaza.belediyem.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image at the largest power-of-two reduction that still covers the requested size.
 */
public class BitmapClass {

	/**
	 * Reads the stream from where it stands; returns null if no image can be decoded there.
	 */
	public Bitmap decodeSampledBitmapFromStream(InputStream is, int reqWidth, int reqHeight) {
		BufferedInputStream in = new BufferedInputStream(is);
		in.mark(Integer.MAX_VALUE);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
				&& options.outHeight / (options.inSampleSize * 2) >= reqHeight)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		try {
			in.reset();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return BitmapFactory.decodeStream(in, null, options);
	}
}
