package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the old Facebook Android SDK's Facebook (com.facebook.android): the sign-in and
 * dialog service for an app id. This one never signs in: no session is ever valid, and authorize
 * and dialog answer their listener as a cancelled sign-in would (onCancel). The token and expiry
 * given are kept and given back.
 */
public class Facebook {
	private String accessToken;
	private long accessExpires;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** The app id only names the app to Facebook, which this one never reaches. */
	public Facebook(String appId) {
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public boolean isSessionValid() {
		return false;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		listener.onCancel();
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		listener.onCancel();
	}

	/** No sign-in is ever under way, so there is nothing to finish. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
