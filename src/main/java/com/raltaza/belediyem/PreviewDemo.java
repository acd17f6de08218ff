package com.raltaza.belediyem;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview for SuggestionsActivity's "Resim Çek". The picture taken is written to a file and
 * handed back through the statics that SuggestionsActivity reads for request 5: flag 0 when a
 * picture was taken, geniusPath its absolute path.
 */
public class PreviewDemo extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {

	public static int flag = 1;
	public static String geniusPath;
	private Camera camera;
	private SurfaceView preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_demo);
		// No picture yet: leaving with back keeps SuggestionsActivity from reading geniusPath.
		flag = 1;

		preview = (SurfaceView) findViewById(R.id.preview);
		preview.getHolder().addCallback(this);
		preview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		findViewById(R.id.takePictureButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				camera.takePicture(null, null, PreviewDemo.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
	}

	@Override
	protected void onPause() {
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File picture = new File(getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(picture);
			fos.write(data);
			fos.close();
			flag = 0;
			geniusPath = picture.getAbsolutePath();
			setResult(RESULT_OK);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finish();
	}
}
