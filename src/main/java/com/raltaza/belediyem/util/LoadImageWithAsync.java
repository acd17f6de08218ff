package com.raltaza.belediyem.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at url off the UI thread and shows it in the ImageView. An address that
 * cannot be read (e.g. "") leaves the view as it is.
 */
public class LoadImageWithAsync extends AsyncTask<Void, Void, Bitmap> {
	private ImageView imageView;
	private String url;

	public LoadImageWithAsync(ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
	}

	public void setImage() {
		execute();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}
}
