/*
 * Covers two main-menu screens: the online transactions WebView and the magazine shelf. open
 * clicks a menu button, checks the class of the screen it started, and follows that screen. The
 * shelf tests wait for the loading dialog to close and the shelf fragment's list to show both
 * issues. They then check a row's texts and thumbnail, the read button's viewer link and page,
 * leaving the screen before the list arrives, and a failed fetch. The failed-fetch test moves the
 * served answer file aside and restores it in finally, so later tests find it again.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltaza.belediyem.classmanager.ArguementManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnlineAndMagazineTest {

	@Before
	public void setUp() {
		AppHost.deviceDefaults();
	}

	/** Main menu -> the given button -> the screen it starts. */
	private Activity open(int button, Class<?> screen) {
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		main.findViewById(button).performClick();
		Intent next = AppHost.nextStarted();
		// Comparing class names catches a button wired to the wrong screen before the screen is
		// followed.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return AppHost.follow(next, 500);
	}

	/** The page the WebView was given, as the backend stand-in serves it. */
	private static String shownPage(Activity activity, int webView) throws Exception {
		// The URL is fetched with java.net.URL and decoded as UTF-8, so the test reads the same
		// body the screen was pointed at.
		String url = shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
		// try-with-resources closes the stream even when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The shelf's rows once both issues are listed. */
	private static ListView shelf(Activity list) {
		// The latest dialog is the loading dialog; if no dialog had been shown, this check would
		// throw a NullPointerException.
		AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		MagazineShelfFragment shelf = (MagazineShelfFragment) ((FragmentActivity) list).getSupportFragmentManager()
				.findFragmentById(R.id.magazinFragmentHolder);
		// The served list holds two issues, so the list is ready only when exactly two rows have
		// been laid out.
		AppHost.await(() -> shelf.getListView().getChildCount() == 2);
		return shelf.getListView();
	}

	@Test
	public void onlineTransactionsShowTheCitySite() throws Exception {
		Activity online = open(R.id.btnHizmetler, OnlineProcesses.class);
		assertEquals("http://city.example/", shadowOf((WebView) online.findViewById(R.id.onlineWebView)).getLastLoadedUrl());
		assertTrue(shownPage(online, R.id.onlineWebView).contains("<h1>Online İşlemler</h1>"));
	}

	@Test
	public void magazineListShowsARowPerIssue() {
		ListView rows = shelf(open(R.id.btnAnket, MagazineListActivity.class));
		// Child 1 is the second laid-out row, that is, the second issue.
		View row = rows.getChildAt(1);
		assertEquals("Nisan 2014", ((TextView) row.findViewById(R.id.magazineRowTitle)).getText().toString());
		assertEquals("Örnek Kent Dergisi Sayı 2", ((TextView) row.findViewById(R.id.magazineRowSubTitle)).getText().toString());
		AppHost.await(() -> ((ImageView) row.findViewById(R.id.magazineThumb)).getDrawable() != null);
	}

	@Test
	public void readButtonShowsTheIssueInTheDocumentViewer() throws Exception {
		ListView rows = shelf(open(R.id.btnAnket, MagazineListActivity.class));
		rows.getChildAt(0).findViewById(R.id.magazineRowBtnRead).performClick();
		Intent read = AppHost.nextStarted();
		// The reader link wraps the PDF's address in the embedded document viewer's URL, and the
		// same string must reach both the intent extra and the WebView.
		String url = "http://docs.google.com/gview?embedded=true&url=http://www.app-backend.example/municipality/dergi/sayi_1.pdf";
		assertEquals(url, read.getStringExtra("URL"));
		Activity reader = AppHost.follow(read, 500);
		// Following the intent confirms that the read button started the reader screen and no
		// other.
		assertEquals(MagazineReadActivity.class, reader.getClass());
		assertEquals(url, shadowOf((WebView) reader.findViewById(R.id.magazineWebView)).getLastLoadedUrl());
		assertTrue(shownPage(reader, R.id.magazineWebView).contains("<h1>Örnek Kent Dergisi</h1>"));
	}

	@Test
	public void leavingBeforeTheListArrivesShowsNoShelfAndKeepsTheAppUp() {
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		main.findViewById(R.id.btnAnket).performClick();
		// Clearing the cached list before the screen is created makes it fetch again and show its
		// dialog.
		ArguementManager.getInstance().setMagazines(null);
		// The screen is built step by step rather than followed, so it can be taken down before
		// the fetch answers.
		ActivityController<MagazineListActivity> screen = Robolectric.buildActivity(MagazineListActivity.class, AppHost.nextStarted())
				.create().start().resume();
		// The dialog is cancelled and back is pressed while the fetch is still pending.
		ShadowDialog.getLatestDialog().cancel();
		screen.get().onBackPressed();
		screen.pause().stop().destroy();
		// The fetch still completes after the screen is destroyed and fills the shared list; the
		// extra 200 ms gives any late fragment work time to run.
		AppHost.await(() -> ArguementManager.getInstance().getMagazines() != null);
		AppHost.settle(200);
		// No shelf fragment is added to the destroyed screen, and reaching this line without an
		// exception shows that the late answer did not take the app down.
		assertNull(screen.get().getSupportFragmentManager().findFragmentById(R.id.magazinFragmentHolder));
	}

	@Test
	public void failedMagazineFetchShowsNoShelf() {
		// The backend.data property names the folder that served answers are read from, and the
		// path mirrors the host and path of the magazine request.
		File answer = new File(System.getProperty("backend.data"), "www.app-backend.example/municipality/index.php/api/objects/magazine");
		File aside = new File(answer.getPath() + ".aside");
		// The rename is asserted so the test fails at once if the answer file is missing.
		assertTrue(answer.renameTo(aside));
		try {
			Activity list = open(R.id.btnAnket, MagazineListActivity.class);
			AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertNull(((FragmentActivity) list).getSupportFragmentManager().findFragmentById(R.id.magazinFragmentHolder));
		} finally {
			// Restored in finally, so a failing assertion above still leaves the file in place for
			// other tests.
			assertTrue(aside.renameTo(answer));
		}
	}
}
