/*
 * Resets the device defaults and follows the launch intent to the first screen. It then taps
 * "Kullanmaya Basla", takes the activity start caused by that tap, and launches again to record
 * the later screen. show() prints the visible view tree and renders the whole window into a PNG.
 */
package com.raltaza.belediyem;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app from its launch intent as Android would, prints what
 * the screen shows and writes a PNG of it; first the first launch, then a later one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.deviceDefaults();
		// Gives the launch 3000 ms of fake time to settle on its first screen.
		Activity intro = AppHost.follow(AppHost.launchIntent(), 3000);
		show("first launch", intro, "start-first-launch.png");
		AppHost.findByText(intro.getWindow().getDecorView(), "Kullanmaya Basla").performClick();
		AppHost.settle(100);
		// Takes the start caused by the tap, so the launch below is followed on its own.
		AppHost.nextStarted();
		show("later launch", AppHost.follow(AppHost.launchIntent(), 3000), "start-later-launch.png");
	}

	static void show(String title, Activity activity, String png) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + title + ": " + activity.getClass().getSimpleName());
		print(root, "  ");
		// The bitmap uses the root's laid-out size; a root of width or height 0 would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The output folder comes from the start.out system property and falls back to "target".
		File file = new File(System.getProperty("start.out", "target"), png);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screen written to " + file.getAbsolutePath());
	}

	static void print(View view, String indent) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = view.getClass().getSimpleName();
		// Text views are printed with their text, and only when it is not empty.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + name + " \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof ImageView || view instanceof WebView) {
			System.out.println(indent + name + (view instanceof WebView ? " " + ((WebView) view).getUrl() : "")
					+ " " + view.getWidth() + "x" + view.getHeight());
		} else if (view.getId() != View.NO_ID && view.getWidth() > 0) {
			System.out.println(indent + name + " " + view.getWidth() + "x" + view.getHeight());
		}
		// Children are visited whether or not the group itself was printed, each level indented
		// two more spaces.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
