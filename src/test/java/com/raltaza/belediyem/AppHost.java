package com.raltaza.belediyem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Test helper: runs the app's activities the way Android chains them, on Robolectric's looper.
 */
public class AppHost {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** What a device answers (Robolectric answers false unless told); waits for the backend stand-in. */
	public static void deviceDefaults() {
		for (int i = 0; i < 600; i++) {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				break;
			} catch (IOException e) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException stop) {
					throw new IllegalStateException(stop);
				}
			}
		}
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setBackgroundDataSetting(true);
	}

	public static Intent launchIntent() {
		return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
	}

	/** Puts the device on or off the network, as the active network and as mobile and wifi. */
	public static void network(boolean up) {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setActiveNetworkInfo(null);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			NetworkInfo info = ShadowNetworkInfo.newInstance(up ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true,
					up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			if (up) {
				cm.setActiveNetworkInfo(info);
			}
			cm.setNetworkInfo(type, info);
		}
	}

	/** Lets the main looper run for the given time, giving background threads real time to answer. */
	public static void settle(long millis) {
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Lets the app run until the condition holds, for 20 s of app time at most, and asserts it. */
	public static void await(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			settle(200);
		}
		assertTrue(done.getAsBoolean());
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first shown view under root whose text is the given one, or null. */
	public static View findByText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findByText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The next activity started anywhere in the app, or null. */
	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Starts the intent, then each activity the app starts in turn, letting each run; returns the last. */
	public static Activity follow(Intent intent, long millis) {
		Activity activity = start(intent);
		for (;;) {
			settle(millis);
			Intent next = nextStarted();
			if (next == null || next.getComponent() == null) {
				return activity;
			}
			activity = start(next);
		}
	}
}
