/*
 * Writes a Bitmap as JPEG at quality 100 into an app-private file named by the caller, replacing
 * any earlier file, and returns true only if opening, compressing and closing throw no exception.
 */
package com.raltaza.belediyem.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;

public class SaveBitmapFromFile {

	private Context context; 
	public boolean saveImageToInternalStorage(Bitmap bmp,
			Context c, String fileName) {

		this.context = c;

		boolean status = false;

		try {
			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			status = true;
		} catch (Exception e) {
			status = false;

		}

		return status;
	}


}
