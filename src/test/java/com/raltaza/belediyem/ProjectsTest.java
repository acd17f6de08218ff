/*
 * Robolectric tests for the project list, its detail screen and the gallery, all fed from one feed
 * file at FEED under `backend.data`. The feed lists PARK, which has photos, a video and a
 * location, and LIBRARY, which has neither a location nor a video. openProjects() reaches the list
 * through the main menu, each list open caches the feed through ProjectsFileHandler, and cards()
 * and openDetail() work on the visible cards. Tests that change the served answer do so with
 * serve() and restore the original in a finally block, because every test reads the same file.
 * Static state is reset directly where a test needs it: the map's location singleton,
 * ProjectCardViewActivity.news and the detail's shared loading dialog.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltaza.belediyem.gui.model.CardView;
import com.raltaza.belediyem.util.ProjectsFileHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

	/**
	 * Path of the served feed relative to `backend.data`; feed(), serve() and the offline rename
	 * all resolve it the same way.
	 */
	static final String FEED = "www.api-host.example/app/index.php/api/objects/project";
	/**
	 * Titles of the two visible cards, in list order; index 0 is PARK and index 1 is LIBRARY.
	 */
	static final String PARK = "Kent Parkı Yenileniyor";
	static final String LIBRARY = "Kent Kütüphanesi";

	@Before
	public void setUp() {
		AppHost.deviceDefaults();
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
	}

	/** Launcher -> main menu -> "Projeler" -> the project cards. */
	private Activity openProjects() {
		// The 3000 ms and 2000 ms passed to follow() give the launcher and the list time to start.
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		main.findViewById(R.id.btnProjelerimiz).performClick();
		return AppHost.follow(AppHost.nextStarted(), 2000);
	}

	/** The shown cards (the first, duplicated entry is hidden at 1x1). */
	private List<CardView> cards(Activity projects) {
		List<CardView> cards = new ArrayList<CardView>();
		ViewGroup list = (ViewGroup) projects.findViewById(R.id.lytScrl);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only visible CardViews count, so a hidden card and any other child views are
			// skipped; index 0 is the first visible card.
			if (list.getChildAt(i) instanceof CardView && list.getChildAt(i).getVisibility() == View.VISIBLE) {
				cards.add((CardView) list.getChildAt(i));
			}
		}
		return cards;
	}

	private Activity openDetail(Activity projects, int card) {
		// Card index as returned by cards(), so openDetail(projects, 1) opens LIBRARY.
		cards(projects).get(card).performClick();
		return AppHost.follow(AppHost.nextStarted(), 1500);
	}

	/** Images load on real threads: lets the app run until done, for at most 10 s of fake time. */

	private Intent click(Activity activity, int id) {
		// Returns the intent that the click started, whether an app activity or a view intent for
		// another app.
		activity.findViewById(id).performClick();
		return AppHost.nextStarted();
	}

	@Test
	public void cardsShowTheFeedAndCacheIt() throws Exception {
		Activity projects = openProjects();
		assertEquals(ProjectCardViewActivity.class, projects.getClass());
		// Reads the served file as UTF-8; the cache must match it with its line breaks removed.
		String feed = new String(Files.readAllBytes(new File(System.getProperty("backend.data"), FEED).toPath()), StandardCharsets.UTF_8);
		assertEquals(feed.replace("\n", ""), new ProjectsFileHandler().readProjectsJson(AppHost.app()));
		List<CardView> cards = cards(projects);
		assertEquals(2, cards.size());
		// Card images arrive asynchronously, so both drawables are awaited before the loop asserts
		// them.
		AppHost.await(() -> ((ImageView) cards.get(0).findViewById(R.id.cardImage)).getDrawable() != null
				&& ((ImageView) cards.get(1).findViewById(R.id.cardImage)).getDrawable() != null);
		String[] titles = { PARK, LIBRARY };
		for (int i = 0; i < 2; i++) {
			TextView title = (TextView) cards.get(i).findViewById(R.id.lblTitle);
			assertEquals(titles[i], title.getText().toString());
			// The title's typeface must be set and must not be Typeface.DEFAULT.
			assertTrue(title.getTypeface() != null && title.getTypeface() != Typeface.DEFAULT);
			assertNotNull(((ImageView) cards.get(i).findViewById(R.id.cardImage)).getDrawable());
		}
	}

	@Test
	public void detailShowsPhotoTextVideoAndMapWithRoute() throws Exception {
		// The route starts from the device's last known place, read when the map's location singleton is made.
		Field instance = com.raltaza.belediyem.magicmap.managers.LocationManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// A null static field makes the next use rebuild the singleton, which then reads the last
		// known location set below.
		instance.set(null, null);
		Location here = new Location(android.location.LocationManager.GPS_PROVIDER);
		// These coordinates become the route's saddr, "38.42,27.14", in the URL checked at the
		// end.
		here.setLatitude(38.42);
		here.setLongitude(27.14);
		shadowOf((android.location.LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);

		Activity detail = openDetail(openProjects(), 0);
		assertEquals(ProjectCardViewDetailActivity.class, detail.getClass());
		ImageView map = (ImageView) detail.findViewById(R.id.imageMap);
		// The detail shares one static loading dialog; the test proceeds once it is closed and the
		// static map image has loaded.
		AppHost.await(() -> !ProjectCardViewDetailActivity.dialog.isShowing() && map.getDrawable() != null);
		assertFalse(ProjectCardViewDetailActivity.dialog.isShowing());
		assertNotNull(((ImageView) detail.findViewById(R.id.imageViewSec)).getDrawable());
		assertEquals(PARK, ((TextView) detail.findViewById(R.id.titleProjects)).getText().toString());
		// The description goes into the WebView through loadDataWithBaseURL as HTML that starts
		// with the title in an h1, followed by the description paragraph.
		String html = shadowOf((WebView) detail.findViewById(R.id.webViewProj)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h1>" + PARK + "</h1><p>Kent Parkı'na yürüyüş yolları"));

		Intent video = click(detail, R.id.textViewLink);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		// The project's video opens as an ACTION_VIEW intent on this URL.
		assertEquals("http://www.youtube-nocookie.com/v/3xtUbASeSRY", video.getDataString());

		assertEquals(View.VISIBLE, detail.findViewById(R.id.mmMap).getVisibility());
		assertNotNull(map.getDrawable());
		Intent route = click(detail, R.id.staticMapBtnRoute);
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// saddr is the last known device location set above and daddr is the project's position
		// from the feed.
		assertEquals("http://maps.google.com/maps?saddr=38.42,27.14&daddr=38.4192,27.1287", route.getDataString());
	}

	@Test
	public void sharingTweetsAndSendsToFacebook() throws Exception {
		Activity detail = openDetail(openProjects(), 0);
		Intent tweet = click(detail, R.id.sadTrollTwitter);
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// The tweet text is the title, a space and then "&url=" with the project's first photo
		// link.
		assertEquals("https://twitter.com/intent/tweet?text=" + PARK + " &url=http://services.example/sehir_images/proje_park_1.jpg",
				tweet.getDataString());

		click(detail, R.id.sadTrollFacebook);
		// With no app that handles the share, the click shows this toast and starts nothing.
		assertEquals("Telefonunuzda Facebook uygulaması yüklü değil.", ShadowToast.getTextOfLatestToast());

		// Registers an activity with a SEND text/plain filter so the app's lookup finds it. The
		// next click must then target that component directly.
		ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		shadowOf(AppHost.app().getPackageManager()).addActivityIfNotPresent(facebook);
		shadowOf(AppHost.app().getPackageManager()).addIntentFilterForActivity(facebook, filter);
		Intent sent = click(detail, R.id.sadTrollFacebook);
		assertEquals(facebook, sent.getComponent());
		// The shared text is the title, a newline and the HTML description.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(PARK + "\n<p>Kent Parkı'na"));
	}

	@Test
	public void galleryOpensTheProjectPhotos() {
		Activity detail = openDetail(openProjects(), 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.galBut).getVisibility());
		detail.findViewById(R.id.galBut).performClick();
		Activity gallery = AppHost.follow(AppHost.nextStarted(), 1000);
		assertEquals(ProjectCardViewGalleryActivity.class, gallery.getClass());
		// The gallery's pager holds the three photos of PARK.
		assertEquals(3, ((GalleryViewPager) gallery.findViewById(R.id.viewer)).getAdapter().getCount());
	}

	@Test
	public void offlineTheCachedCardsShowAndTheGalleryIsRefused() throws Exception {
		// The first, online open caches the feed that the offline open below must fall back to.
		openProjects();
		ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline the feed cannot be reached: its request fails.
		File feed = new File(System.getProperty("backend.data"), FEED);
		File away = new File(feed.getPath() + ".away");
		// The rename must succeed, otherwise the offline list could still be built from the served
		// file.
		assertTrue(feed.renameTo(away));
		try {
			Activity projects = openProjects();
			assertEquals(ProjectCardViewActivity.class, projects.getClass());
			List<CardView> cards = cards(projects);
			assertEquals(2, cards.size());
			assertEquals(LIBRARY, ((TextView) cards.get(1).findViewById(R.id.lblTitle)).getText().toString());
			Activity detail = openDetail(projects, 0);
			// Offline, the detail hides the map even for PARK, which has a location.
			assertEquals(View.INVISIBLE, detail.findViewById(R.id.mmMap).getVisibility());
			detail.findViewById(R.id.galBut).performClick();
			assertEquals("İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.", ShadowToast.getTextOfLatestToast());
		} finally {
			// Moves the feed back even if an assertion failed, since later tests need it.
			away.renameTo(feed);
		}
	}

	@Test
	public void projectWithoutLocationOrVideoHidesMapVideoAndGallery() {
		// LIBRARY has no location and no video, so its map, video link and gallery button are all
		// hidden.
		Activity detail = openDetail(openProjects(), 1);
		AppHost.await(() -> !ProjectCardViewDetailActivity.dialog.isShowing());
		assertFalse(ProjectCardViewDetailActivity.dialog.isShowing());
		assertEquals(LIBRARY, ((TextView) detail.findViewById(R.id.titleProjects)).getText().toString());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.mmMap).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.textViewLink).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.galBut).getVisibility());
	}

	private static File feed() {
		return new File(System.getProperty("backend.data"), FEED);
	}

	private static void serve(String answer) throws Exception {
		// Overwrites the served feed as UTF-8; callers restore the original text in finally.
		Files.write(feed().toPath(), answer.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void datesWithoutTimeOrNullStillListTheProjects() throws Exception {
		String good = new String(Files.readAllBytes(feed().toPath()), StandardCharsets.UTF_8);
		try {
			// One date keeps only its day and another becomes null; the list must still show both
			// projects.
			serve(good.replace("\"2014-04-01 10:00:00\"", "\"2014-04-01\"").replace("\"2014-03-15 14:30:00\"", "null"));
			assertEquals(2, cards(openProjects()).size());
		} finally {
			serve(good);
		}
	}

	@Test
	public void projectWithoutPhotosIsListedAndOpens() throws Exception {
		String good = new String(Files.readAllBytes(feed().toPath()), StandardCharsets.UTF_8);
		try {
			// Empties LIBRARY's photo list. The card and the detail must still appear, and the
			// tweet URL then ends with "&url=" and no link.
			serve(good.replace("[{\"link\":\"http://services.example/sehir_images/proje_kutuphane.jpg\",\"width\":600,\"height\":400}]", "[]"));
			Activity projects = openProjects();
			assertEquals(LIBRARY, ((TextView) cards(projects).get(1).findViewById(R.id.lblTitle)).getText().toString());
			Activity detail = openDetail(projects, 1);
			AppHost.await(() -> !ProjectCardViewDetailActivity.dialog.isShowing());
			assertEquals(LIBRARY, ((TextView) detail.findViewById(R.id.titleProjects)).getText().toString());
			assertEquals("https://twitter.com/intent/tweet?text=" + LIBRARY + " &url=", click(detail, R.id.sadTrollTwitter).getDataString());
		} finally {
			serve(good);
		}
	}

	@Test
	public void detailWhoseProjectIsGoneReturnsToTheList() {
		// As when the app's process was ended while the detail was open: the list is gone.
		ProjectCardViewActivity.news = null;
		// Started with no extras and with the list's static data cleared, so the detail has no
		// project to show.
		Activity detail = AppHost.start(new Intent(AppHost.app(), ProjectCardViewDetailActivity.class));
		assertTrue(detail.isFinishing());
		// The detail finishes itself and starts the list again.
		assertEquals(ProjectCardViewActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void answerThatCannotBeReadLeavesTheCachedProjects() throws Exception {
		openProjects();
		// A snapshot of the cache written by the good answer; each broken answer below must leave
		// it unchanged.
		String cached = new ProjectsFileHandler().readProjectsJson(AppHost.app());
		String good = new String(Files.readAllBytes(feed().toPath()), StandardCharsets.UTF_8);
		// A cut answer, and one whose second project lacks its video
		String[] answers = { good.substring(0, good.length() / 2), good.replace("\"video\":\"\",", "") };
		try {
			for (String answer : answers) {
				serve(answer);
				// Each broken answer must still produce the two cards from the cache, with PARK
				// first.
				List<CardView> cards = cards(openProjects());
				assertEquals(2, cards.size());
				assertEquals(PARK, ((TextView) cards.get(0).findViewById(R.id.lblTitle)).getText().toString());
				assertEquals(cached, new ProjectsFileHandler().readProjectsJson(AppHost.app()));
			}
		} finally {
			serve(good);
		}
	}

	@Test
	public void answerAfterTheCacheWasShownAddsNoSecondSet() {
		// The first open caches the feed so that the held screen below has something to fall back
		// to.
		openProjects();
		ActivityController<ProjectCardViewActivity> controller;
		// Holding the main queue holds the answer back until the 8 s wait has shown the cache.
		synchronized (Looper.getMainLooper().getQueue()) {
			// setup() runs create through resume while the queue is held, so the feed's answer
			// cannot be delivered.
			controller = Robolectric.buildActivity(ProjectCardViewActivity.class).setup();
			// Nine seconds of fake time pass the 8 s wait, so the cache is shown first and the
			// assertion sees two cards.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
			assertEquals(2, cards(controller.get()).size());
		}
		// Releasing the queue lets the late answer arrive; the card count must stay at two, with
		// no second set appended.
		AppHost.settle(3000);
		assertEquals(2, cards(controller.get()).size());
	}

	@Test
	public void screenLeftBeforeItsAnswerShowsNothingMore() {
		openProjects();
		// Clears the dialog record so the count below covers only this screen's dialogs.
		ShadowDialog.reset();
		ActivityController<ProjectCardViewActivity> controller;
		synchronized (Looper.getMainLooper().getQueue()) {
			controller = Robolectric.buildActivity(ProjectCardViewActivity.class).setup();
			// The screen is destroyed before its answer can arrive, while the queue is still held.
			controller.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		}
		AppHost.settle(3000);
		// Only the loading dialog was ever shown, and no cards were added after the screen was
		// left.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(0, cards(controller.get()).size());
	}
}
