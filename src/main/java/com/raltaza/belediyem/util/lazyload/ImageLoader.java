package com.raltaza.belediyem.util.lazyload;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads the image at an address on a background thread and shows it on the UI thread: as the
 * image of an ImageView, as the background of any other view. The image is decoded no larger than
 * needed for the screen size given. The variants in this package differ only in onFinished.
 */
public class ImageLoader {

	private Context context;
	private int screenWidth;
	private int screenHeight;
	private Handler handler = new Handler(Looper.getMainLooper());
	// The address last asked for each view, so a reused list row shows only its own image.
	private Map<View, String> views = new WeakHashMap<View, String>();

	public ImageLoader(Context context, int screenWidth, int screenHeight) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public void DisplayImage(final String url, final View view) {
		views.put(view, url);
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null && views.get(view) == url) {
							if (view instanceof ImageView) {
								((ImageView) view).setImageBitmap(bitmap);
							} else {
								view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
							}
						}
						onFinished();
					}
				});
			}
		}).start();
	}

	/**
	 * Called on the UI thread when the image has been shown or could not be loaded.
	 */
	protected void onFinished() {
	}

	private Bitmap getBitmap(String url) {
		try {
			// The static map addresses hold a raw '|', which is not valid in a URI; send it escaped.
			HttpURLConnection conn = (HttpURLConnection) new URL(url.replace("|", "%7C")).openConnection();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = is.read(buffer)) != -1;) {
				bos.write(buffer, 0, n);
			}
			is.close();
			byte[] data = bos.toByteArray();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opt);
			// Halve while the image stays at least as large as the screen.
			opt.inSampleSize = 1;
			while (opt.outWidth / (opt.inSampleSize * 2) >= screenWidth && opt.outHeight / (opt.inSampleSize * 2) >= screenHeight) {
				opt.inSampleSize *= 2;
			}
			opt.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
