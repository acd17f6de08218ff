/*
 * Shows an intro pager with a circle indicator, unless the default shared preferences already hold
 * FIRST. If FIRST has any value other than null or the text "null", it opens SplashScreenActivity
 * and finishes instead. setDefaults and getDefaults store and read string values in those default
 * preferences.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.raltaza.belediyem.data.adapter.IntroAdapter;
import com.viewpagerindicator.CirclePageIndicator;

public class KTBIntroActivity extends Activity {
	ViewPager pager;
	CirclePageIndicator indicator;
	private SharedPreferences userCredentials;
	private SharedPreferences.Editor userCredentialsEditor;
	public static final String FIRST = "FIRST";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String firstFlag = getDefaults(FIRST, getApplicationContext());
		// A separate "KTBUSER" preferences file, read only for the log line below; the redirect
		// decision uses the default preferences.
		userCredentials = getApplicationContext().getSharedPreferences("KTBUSER", MODE_PRIVATE);
		if (firstFlag != null && !firstFlag.equals("null")) {
			System.out.println(userCredentials.getString(FIRST, null)
					+ "      NEDEN?");
			Intent i = new Intent(KTBIntroActivity.this, SplashScreenActivity.class);
			startActivity(i);
			// finish() does not leave onCreate, so the intro layout below is still set up before
			// the activity closes.
			finish();
		}

		setContentView(R.layout.activity_intro_layout);
		pager = (ViewPager) findViewById(R.id.introPager);
		pager.setAdapter(new IntroAdapter(KTBIntroActivity.this));

		indicator = (CirclePageIndicator)findViewById(R.id.introIndicator);
		indicator.setViewPager(pager);

		// Keeps up to three pages on each side of the current one loaded.
		pager.setOffscreenPageLimit(3);
	}
	
	public static void setDefaults(String key, String value, Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit() writes synchronously and returns whether it succeeded; that result is not
		// checked here.
		editor.commit();
	}
	
	public static String getDefaults(String key, Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns null when the key has never been stored.
		return preferences.getString(key, null);
	}

}
