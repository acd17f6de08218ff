/*
 * Drives the city guide end to end on Robolectric against a local backend whose answers are files
 * under the backend.data system property. Each test reaches the guide through the main menu or
 * starts KentRehberiActivity directly, then waits for its list adapter before reading rows. Some
 * tests rewrite or move the served guide file to get a broken or refused answer, and restore it in
 * a finally block so later tests see the original data. Within a test, the cached copy in
 * kentjson.txt carries the guide from one screen start to the next.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

@RunWith(RobolectricTestRunner.class)
public class CityGuideTest {

	/**
	 * Path of the guide answer under the backend.data directory; the same path is read to compare
	 * with the cache, and moved or rewritten to change what the backend serves.
	 */
	private static final String GUIDE = "www.cityguide-app.example/municipality/index.php/api/objects/city_guide";
	/**
	 * Title of the first place in the hospitals list, checked on the detail screen and on both
	 * maps.
	 */
	private static final String HOSPITAL = "Örnek Kent Devlet Hastanesi";

	@Before
	public void setUp() throws Exception {
		AppHost.deviceDefaults();
		// The app's location singleton outlives a test's application; a new one reads this test's device.
		Field instance = com.raltaza.belediyem.classmanager.LocationManager.class.getDeclaredField("instance");
		// The singleton field is private, so access must be turned on before reflection can clear
		// it.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Main menu -> "Haberler" -> 77 header taps and the code -> Çiğli home -> city-guide slider -> the guide loaded. */
	private Activity guide() {
		// Storing FIRST under the FIRST key lets the launch skip the intro and go through the
		// splash to the main menu.
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		// Three seconds of settling per screen lets each screen start the next one before follow
		// returns the last.
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		main.findViewById(R.id.btnHaberler).performClick();
		// The Haberler button starts BelediyeDetayActivity, whose logo is then tapped.
		Activity detay = AppHost.start(AppHost.nextStarted());
		for (int i = 0; i < 77; i++) {
			detay.findViewById(R.id.birimlerLogo).performClick();
		}
		// After the last tap, the newest alert dialog is the code prompt, and its content view is
		// the EditText the code goes into.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(prompt).getView()).setText("YOUR_SECRET_CODE");
		Activity cigli = AppHost.start(yes(prompt));
		// Gives the home screen time to build its slider, which is then looked up by id 7.
		AppHost.settle(500);
		View slider = cigli.findViewById(7);
		// A press at x 10 and a release at the full display width form a swipe across the whole
		// screen.
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cigli.getWindowManager().getDefaultDisplay().getWidth(), 10, 0));
		Intent next = AppHost.nextStarted();
		// Fails early if the swipe started any screen other than the guide.
		assertEquals(KentRehberiActivity.class.getName(), next.getComponent().getClassName());
		return loaded(AppHost.start(next));
	}

	private Activity loaded(Activity guide) {
		ListView list = guide.findViewById(R.id.sectionsListView);
		// An adapter on the list marks the end of loading; await asserts it within 20 s of app
		// time.
		AppHost.await(() -> list.getAdapter() != null);
		return guide;
	}

	/**
	 * Each row is the adapter item's toString followed by a semicolon, so two categories give
	 * "Sağlık;Kültür;" and an empty list gives "".
	 */
	private static String rows(Activity screen) {
		ListView list = screen.findViewById(R.id.sectionsListView);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.append(list.getAdapter().getItem(i)).append(';');
		}
		return rows.toString();
	}

	private static Activity open(Activity screen, int row) {
		// The click goes through the shadow, so the row's item listener runs as on a tap; the
		// screen it starts is returned already set up.
		shadowOf((ListView) screen.findViewById(R.id.sectionsListView)).performItemClick(row);
		return AppHost.start(AppHost.nextStarted());
	}

	/** The guide -> "Sağlık" -> "Hastaneler": the places list. */
	private Activity hospitals() {
		return open(open(guide(), 0), 0);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Intent click(Activity screen, int id) {
		// Returns null when the click started nothing, which the tests use to check that a tap was
		// refused.
		screen.findViewById(id).performClick();
		return AppHost.nextStarted();
	}

	/** Taps the dialog's positive button (its click goes through the main looper); what it started. */
	private static Intent yes(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle(100);
		return AppHost.nextStarted();
	}

	private static GoogleMap map(Activity screen) {
		// The cast fails if the screen is not a FragmentActivity or has no map fragment under that
		// id.
		return ((SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void categoriesAreCachedAndOpenSubcategoriesAndPlaces() throws Exception {
		Activity guide = guide();
		assertEquals("Sağlık;Kültür;", rows(guide));
		// The cached file must hold exactly the bytes served, so a later start can list the same
		// data without the backend.
		String served = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data"), GUIDE)), StandardCharsets.UTF_8);
		assertEquals(served, new String(Files.readAllBytes(new File(guide.getFilesDir(), "kentjson.txt").toPath()), StandardCharsets.UTF_8));
		Activity culture = open(guide, 1);
		// A category opens KentRehberiChildActivity with its subcategories; a subcategory opens
		// the places list, KentRehberiChildListActivity.
		assertEquals(KentRehberiChildActivity.class, culture.getClass());
		assertEquals("Müzeler;Kütüphaneler;", rows(culture));
		Activity libraries = open(culture, 1);
		assertEquals(KentRehberiChildListActivity.class, libraries.getClass());
		assertEquals("Kent Kütüphanesi;", rows(libraries));
	}

	@Test
	public void placeShowsItsFirstPhotoAndDetails() {
		Activity place = open(hospitals(), 0);
		assertEquals(KentRehberiChildDetailActivity.class, place.getClass());
		// The detail screen's static loading dialog is already up as soon as the screen starts.
		assertEquals("Veriler alınıyor", shadowOf(KentRehberiChildDetailActivity.dialog).getTitle().toString());
		ImageView photo = place.findViewById(R.id.imageViewSec);
		// Setting the photo and closing the dialog both come after the download, so the test waits
		// for both together.
		AppHost.await(() -> photo.getDrawable() != null && !KentRehberiChildDetailActivity.dialog.isShowing());
		assertNotNull(photo.getDrawable());
		assertFalse(KentRehberiChildDetailActivity.dialog.isShowing());
		assertEquals(HOSPITAL, text(place, R.id.textViewTit));
		// The texts carry their labels, so the phone, address and site are compared with their
		// prefixes, as shown.
		assertEquals("Telefon : 02320000101", text(place, R.id.textViewTel));
		assertEquals("Adres: Sağlık Caddesi No:1, Örnek Kent", text(place, R.id.textViewAdr));
		assertEquals("Website: http://city.example/", text(place, R.id.textViewWeb));
	}

	@Test
	public void phoneAsksThenCallsWebsiteOpensAndPhotoOpensTheGallery() {
		Activity place = open(hospitals(), 0);
		// Lets the photo finish loading before the buttons are tapped.
		AppHost.settle(1000);
		place.findViewById(R.id.phoneButton).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Uyarı:", shadowOf(ask).getTitle().toString());
		// The phone tap only asks; nothing is started until the dialog is confirmed.
		assertNull(AppHost.nextStarted());
		Intent call = yes(ask);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02320000101", call.getDataString());

		Intent site = click(place, R.id.websiteButton);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://city.example/", site.getDataString());

		// A place with photos opens the gallery, whose pager holds two pages for this hospital.
		Intent photos = click(place, R.id.imageViewSec);
		assertEquals(KentRehberiGalleryActivity.class.getName(), photos.getComponent().getClassName());
		Activity gallery = AppHost.start(photos);
		assertEquals(2, ((GalleryViewPager) gallery.findViewById(R.id.viewer)).getAdapter().getCount());
	}

	@Test
	public void mapsShowThePlaceWithDirectionsAndAllPlacesOfTheList() {
		// A last known GPS fix is set before the screens start, so the directions have a start
		// point.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(38.42);
		here.setLongitude(27.14);
		shadowOf((LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Activity list = hospitals();
		Activity place = open(list, 0);
		Activity single = AppHost.start(click(place, R.id.showInMapButton));
		assertEquals(KentRehberiChildDetailShowInMap.class, single.getClass());
		AppHost.settle(200);
		// The single-place map shows the place as its first marker, with the address as its
		// snippet.
		Marker marker = map(single).getMarkers().get(0);
		assertEquals(HOSPITAL, marker.getTitle());
		assertEquals("Sağlık Caddesi No:1, Örnek Kent", marker.getSnippet());
		assertEquals(38.4301, marker.getPosition().latitude, 1e-4);
		assertEquals(27.1502, marker.getPosition().longitude, 1e-4);
		// Tapping the marker's info window opens a dialog whose positive button asks for
		// directions.
		map(single).clickInfoWindow(marker);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yol Tarifi", info.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		Intent directions = yes(info);
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// Directions run from the device's last fix to the place, each given as a
		// latitude,longitude pair.
		assertEquals("http://maps.google.com/maps?saddr=38.42,27.14&daddr=38.4301,27.1502", directions.getDataString());

		// Back on the places list, the show-all button maps each place of the list, in list order.
		Intent all = click(list, R.id.showAllInMapBut);
		Activity map = AppHost.start(all);
		assertEquals(MapViewMapsTwoActivity.class, map.getClass());
		List<Marker> markers = map(map).getMarkers();
		assertEquals(2, markers.size());
		assertEquals(HOSPITAL, markers.get(0).getTitle());
		assertEquals("Merkez Sağlık Ocağı", markers.get(1).getTitle());
		assertEquals(38.4255, markers.get(1).getPosition().latitude, 1e-4);
	}

	@Test
	public void refusedGuideListsTheCachedCopy() throws Exception {
		Activity first = guide();
		// The answer is moved away so the backend cannot serve it, then moved back in finally so
		// later tests find it.
		Path answer = Paths.get(System.getProperty("backend.data"), GUIDE);
		Path away = answer.resolveSibling("city_guide.away");
		Files.move(answer, away);
		try {
			// The guide() call above cached the answer, so the new start lists the categories from
			// kentjson.txt.
			Activity cached = loaded(AppHost.start(new Intent(first, KentRehberiActivity.class)));
			assertEquals("Sağlık;Kültür;", rows(cached));
			// Subcategories and places come from the cached copy too: Kültür, then Müzeler, gives
			// the museum.
			assertEquals("Kent Müzesi;", rows(open(open(cached, 1), 0)));
		} finally {
			Files.move(away, answer);
		}
	}

	@Test
	public void placeWithoutPhotosShowsTheLogoAndAddsTheSchemeToItsSite() {
		Activity place = open(hospitals(), 1);
		ImageView photo = place.findViewById(R.id.imageViewSec);
		// With no photos, the image view shows the logo resource as its background.
		assertEquals(R.drawable.cigli_logoo, shadowOf(photo.getBackground()).getCreatedFromResId());
		assertEquals("Merkez Sağlık Ocağı", text(place, R.id.textViewTit));
		AppHost.settle(1000);
		// Tapping the photo starts nothing and shows the toast saying the gallery cannot be
		// viewed.
		assertNull(click(place, R.id.imageViewSec));
		assertEquals("İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.", ShadowToast.getTextOfLatestToast());
		// The site opens with an http scheme in front.
		assertEquals("http://www.city.example", click(place, R.id.websiteButton).getDataString());
	}

	@Test
	public void aPlaceOpensInLandscape() {
		Activity list = hospitals();
		// The place is started after the switch, so it is built under the landscape configuration.
		RuntimeEnvironment.setQualifiers("+land");
		Activity place = open(list, 1);
		assertEquals("Merkez Sağlık Ocağı", text(place, R.id.textViewTit));
	}

	/** Serves body for the guide while the guide screen is started; the screen. */
	private Activity guideAnswering(String body) throws Exception {
		Path answer = Paths.get(System.getProperty("backend.data"), GUIDE);
		byte[] good = Files.readAllBytes(answer);
		// The served file is overwritten for this start only; the good bytes go back in finally,
		// even if loading fails.
		Files.write(answer, body.getBytes(StandardCharsets.UTF_8));
		try {
			// loaded returns only once the list has an adapter, so the answer has been read before
			// the file is restored.
			return loaded(AppHost.start(new Intent(AppHost.app(), KentRehberiActivity.class)));
		} finally {
			Files.write(answer, good);
		}
	}

	@Test
	public void aBrokenAnswerListsTheCachedCopyOrAnEmptyList() throws Exception {
		String broken = "<html><body>Bakım çalışması</body></html>";
		// With no cache yet, an HTML answer gives an empty list.
		assertEquals("", rows(guideAnswering(broken)));
		File cache = new File(AppHost.app().getFilesDir(), "kentjson.txt");
		// A broken answer is not written to the cache.
		assertFalse(cache.exists());
		// A normal start with the restored answer writes the cache.
		loaded(AppHost.start(new Intent(AppHost.app(), KentRehberiActivity.class)));
		String good = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
		// The same broken answer now falls back to the cached categories and leaves the cache
		// unchanged.
		assertEquals("Sağlık;Kültür;", rows(guideAnswering(broken)));
		assertEquals(good, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * Holding the main message queue's lock keeps the guide's answer (and loopj's start message) from
	 * being posted: the network is slower than the screen's 8 second timer.
	 */
	@Test
	public void anAnswerAfterTheTimersCachedCopyReplacesItWithoutDuplicates() {
		// A first load fills the cache, so the timer has a copy to show.
		loaded(AppHost.start(new Intent(AppHost.app(), KentRehberiActivity.class)));
		MessageQueue queue = Looper.getMainLooper().getQueue();
		Activity guide;
		ListAdapter cached;
		synchronized (queue) {
			guide = AppHost.start(new Intent(AppHost.app(), KentRehberiActivity.class));
			// Nine seconds of looper time passes the 8 second timer while the lock is held, so the
			// cached list is shown first.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
			cached = ((ListView) guide.findViewById(R.id.sectionsListView)).getAdapter();
			assertNotNull(cached);
		}
		// Once the lock is released, the late answer is posted; waiting for a different adapter
		// instance catches its replacement.
		AppHost.await(() -> ((ListView) guide.findViewById(R.id.sectionsListView)).getAdapter() != cached);
		// The categories appear once each, not appended to the cached rows.
		assertEquals("Sağlık;Kültür;", rows(guide));
		assertEquals("Kent Kütüphanesi;", rows(open(open(guide, 1), 1)));
	}

	@Test
	public void leavingBeforeTheAnswerStopsTheTimerAndTheRequest() {
		// A first load fills the cache before the screen under test starts.
		loaded(AppHost.start(new Intent(AppHost.app(), KentRehberiActivity.class)));
		MessageQueue queue = Looper.getMainLooper().getQueue();
		int shown;
		synchronized (queue) {
			ActivityController<KentRehberiActivity> guide = Robolectric.buildActivity(KentRehberiActivity.class).setup();
			// Counts the dialogs shown before the screen is destroyed.
			shown = ShadowDialog.getShownDialogs().size();
			guide.pause().stop().destroy();
			// Nine seconds passes the screen's timer while no answer can be posted.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		}
		AppHost.settle(1000);
		// No dialog appears after the screen is gone, neither from the timer nor from the late
		// answer.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
