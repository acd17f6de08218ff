/*
 * Checks that a launch after the intro was seen chains to the main menu, where each of the nine
 * buttons is shown.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() {
		// Waits for the local backend and turns on background data before each test.
		AppHost.deviceDefaults();
	}

	@Test
	public void laterLaunchReachesTheMainMenuWithNineButtons() {
		// Marks the intro as seen, so the launch chain skips it.
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		assertEquals(MeramMainActivity.class, main.getClass());
		int[] buttons = { R.id.btnBaskan, R.id.btnHaberler, R.id.btnEtkinlik, R.id.btnProjelerimiz, R.id.btnHizmetler,
				R.id.btnIstekSikayet, R.id.btnAnket, R.id.btnOnlineIslemler, R.id.btnMerHayat };
		for (int id : buttons) {
			assertTrue(main.findViewById(id).isShown());
		}
	}
}
