/*
 * Robolectric tests for the municipality section reached through the main menu's news button. They
 * cover the services and units lists and their cached JSON, the detail screens and galleries, the
 * about page, and a home screen opened by entering a code after tapping the logo. The stub backend
 * files under the directory named by backend.data are read to build expected values. Some tests
 * rename or overwrite those files to simulate missing or unreadable replies, and they put them
 * back in finally blocks. AppHost.network switches connectivity for the offline cases. Two tests
 * hold the main looper queue's lock so that the server's reply can only arrive after a screen's
 * timer has fired.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltaza.belediyem.util.SectionsFileHandler;
import com.raltaza.belediyem.util.ServicesFileHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

@RunWith(RobolectricTestRunner.class)
public class MunicipalityTest {

	/**
	 * Feed addresses relative to backend.data; data reads them to build expected cache contents.
	 */
	static final String SERVICES = "api.example/app/index.php/api/objects/bel_service";
	static final String UNITS = "www.app-vendor.example/city_app/index.php/api/objects/units";
	/**
	 * Toast text that every gate must show when offline with no cache.
	 */
	static final String OFFLINE = "internet bağlantısı olmadan bu ekrana giremezsiniz";

	@Before
	public void setUp() {
		AppHost.deviceDefaults();
		// Intro settings are written before any test launches the app, so each launch reads them.
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
	}

	/** Launcher -> main menu -> "Haberler" -> the municipality page. */
	private static Activity municipality() {
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		main.findViewById(R.id.btnHaberler).performClick();
		return AppHost.follow(AppHost.nextStarted(), 1000);
	}

	private static Activity open(Activity from, int id, long millis) {
		from.findViewById(id).performClick();
		return AppHost.follow(AppHost.nextStarted(), millis);
	}

	private static Activity openRow(Activity list, int row) {
		((ListView) list.findViewById(R.id.serviceList)).performItemClick(null, row, row);
		return AppHost.follow(AppHost.nextStarted(), 2000);
	}

	/**
	 * Joins each adapter item's string form with a trailing '|'. Three rows A, B, C give "A|B|C|",
	 * and an empty list gives "".
	 */
	private static String rows(Activity list) {
		ListView view = (ListView) list.findViewById(R.id.serviceList);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			titles.append(view.getAdapter().getItem(i)).append('|');
		}
		return titles.toString();
	}

	private static String data(String address) throws Exception {
		return new String(Files.readAllBytes(new File(System.getProperty("backend.data"), address).toPath()), StandardCharsets.UTF_8);
	}

	/** The page shown by a detail screen's WebView. */
	private static String html(Activity detail) {
		ViewGroup content = (ViewGroup) detail.findViewById(R.id.dynamicLayouttt2);
		// Takes the last child of dynamicLayouttt2 as the WebView. If another view is added after
		// it, the cast fails.
		return shadowOf((WebView) content.getChildAt(content.getChildCount() - 1)).getLastLoadDataWithBaseURL().data;
	}

	private static void assertGallery(Activity gallery, int pages) {
		GalleryViewPager pager = (GalleryViewPager) gallery.findViewById(R.id.viewer);
		assertEquals(pages, pager.getAdapter().getCount());
		// Jumps to the last page so the pager builds the pages around it. Images get 2000 ms to
		// load, and then each child the pager holds must carry a drawable. Only pages already
		// built are checked, not every page.
		pager.setCurrentItem(pages - 1);
		AppHost.settle(2000);
		for (int i = 0; i < pager.getChildCount(); i++) {
			assertNotNull(((ImageView) pager.getChildAt(i)).getDrawable());
		}
	}

	private static AlertDialog codePrompt(Activity page, String code) {
		// The prompt appears only after repeated taps on the logo; this taps it 77 times and then
		// takes the latest AlertDialog.
		for (int i = 0; i < 77; i++) {
			page.findViewById(R.id.birimlerLogo).performClick();
		}
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(prompt).getView()).setText(code);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle(100);
		// Returned so a caller can check that the prompt closed.
		return prompt;
	}

	private static void drag(View slider, float to) {
		// Events go straight to the slider in its own coordinates: down at x 20, then a move to x
		// to. Mid-drag, the slider's left margin must already be above zero.
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 10, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 10, 0));
		assertTrue(leftMargin(slider) > 0);
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
	}

	/**
	 * Pairs shown[i] with hidden[i], so hidden must be at least as long as shown.
	 */
	private static void assertRowsShown(Activity home, int[] shown, int[] hidden) {
		Rect rect = new Rect();
		for (int i = 0; i < shown.length; i++) {
			assertTrue(home.findViewById(shown[i]).getGlobalVisibleRect(rect));
			assertFalse(home.findViewById(hidden[i]).getGlobalVisibleRect(rect));
		}
	}

	/** A tap where a finger would put it: at the centre of what shows of the view, which must show. */
	private static void tap(Activity activity, int id) {
		Rect shown = new Rect();
		assertTrue("on screen", activity.findViewById(id).getGlobalVisibleRect(shown));
		// Sending the events to the window's root puts them through normal hit testing. A view
		// lying over the target would receive the tap instead.
		View root = activity.getWindow().getDecorView();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, shown.exactCenterX(), shown.exactCenterY(), 0));
		}
	}

	private static int leftMargin(View view) {
		// The view must sit in a FrameLayout, or the cast of its layout params fails.
		return ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin;
	}

	@Test
	public void servicesListCachedRowShowsDetailAndPhotoOpensGallery() throws Exception {
		Activity services = open(municipality(), R.id.hizmetButtonBel, 2000);
		assertEquals(RealServicesActivity.class, services.getClass());
		// The cached services file must equal the stub feed with its newlines removed.
		assertEquals(data(SERVICES).replace("\n", ""), new ServicesFileHandler().readServicesJson(AppHost.app()));
		assertEquals("Temizlik İşleri|Zabıta|Evde Bakım Hizmeti|", rows(services));
		// GregorianCalendar months start at 0, so 2 is March: the first row dates from 10 March
		// 2014, 09:00:00.
		assertEquals(new GregorianCalendar(2014, 2, 10, 9, 0, 0).getTime(), RealServicesActivity.news.get(0).getDate());
		Activity detail = openRow(services, 0);
		assertEquals(RealServicesDetailActivity.class, detail.getClass());
		assertNotNull(((ImageView) detail.findViewById(R.id.imageViewSec)).getDrawable());
		assertTrue(html(detail).contains("<h1>Temizlik İşleri</h1><p>Çöpler her gün"));
		Activity gallery = open(detail, R.id.imageViewSec, 1000);
		assertEquals(ServiceGalleryActivity.class, gallery.getClass());
		assertGallery(gallery, 2);
	}

	@Test
	public void unitsListCachedRowShowsDetailClosesDialogAndPhotoOpensGallery() throws Exception {
		Activity units = open(municipality(), R.id.birimButtonBel, 2000);
		assertEquals(RealSectionsActivity.class, units.getClass());
		assertEquals(data(UNITS).replace("\n", ""), new SectionsFileHandler().readSectionsJson(AppHost.app()));
		assertEquals("Fen İşleri Müdürlüğü|Kültür ve Sosyal İşler Müdürlüğü|Park ve Bahçeler Müdürlüğü|", rows(units));
		// Month 1 is February: 27 February 2013, 06:46:04.
		assertEquals(new GregorianCalendar(2013, 1, 27, 6, 46, 4).getTime(), RealSectionsActivity.news.get(0).getDate());
		((ListView) units.findViewById(R.id.serviceList)).performItemClick(null, 1, 1);
		Activity detail = AppHost.start(AppHost.nextStarted());
		AppHost.settle(2000);
		assertEquals("Veriler alınıyor", shadowOf(RealSectionDetailActivity.dialog).getTitle().toString());
		assertTrue(shadowOf(RealSectionDetailActivity.dialog).hasBeenDismissed());
		assertNotNull(((ImageView) detail.findViewById(R.id.imageViewSec)).getDrawable());
		assertTrue(html(detail).contains("<h1>Kültür ve Sosyal İşler Müdürlüğü</h1><p>Konser"));
		Activity gallery = open(detail, R.id.imageViewSec, 1000);
		assertEquals(SectionGalleryActivity.class, gallery.getClass());
		assertGallery(gallery, 2);
	}

	@Test
	public void galleryPagesThroughTheGalleryImages() {
		Activity gallery = open(municipality(), R.id.galleryButtonBel, 1500);
		assertEquals(GalleryGalleryActivity.class, gallery.getClass());
		assertGallery(gallery, 4);
	}

	@Test
	public void aboutLogoOpensTheVendorSite() {
		Activity about = open(municipality(), R.id.hakkindaButtonBel, 500);
		assertEquals(AboutActivity.class, about.getClass());
		about.findViewById(R.id.kurumsalIkol).performClick();
		Intent site = AppHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.vendor-site.example", site.getDataString());
	}

	@Test
	public void cigliHomeOpensByCodeAndItsSlidersArrowAndBackWork() {
		Activity page = municipality();
		codePrompt(page, "YOUR_SECRET_CODE");
		Activity home = AppHost.start(AppHost.nextStarted());
		assertEquals(CigliBelediyeActivity.class, home.getClass());
		AppHost.settle(500);
		// The view with id 1 is the slider whose drag opens the units list. Tapping its background
		// moves it right and brings it back to margin 0 within 600 ms, without starting anything.
		View birim = home.findViewById(1);
		home.findViewById(R.id.birimSliderBackground).performClick();
		assertTrue(leftMargin(birim) > 0);
		AppHost.settle(600);
		assertEquals(0, leftMargin(birim));
		assertNull(AppHost.nextStarted());

		// A drag to x 270 is far enough to open the units list.
		drag(birim, 270);
		assertEquals(RealSectionsActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

		int[] upper = { R.id.baskanSliderBackground, R.id.birimSliderBackground, R.id.galerySliderBackground,
				R.id.newsSliderBackground, R.id.projeSliderBackground };
		int[] lower = { R.id.hizmetSliderBackground, R.id.onlineSliderBackground, R.id.rehberSliderBackground,
				R.id.anketSliderBackground, R.id.acilSliderBackground };
		// At first the upper five rows show and the lower five are hidden. Each tap on the down
		// arrow swaps them, and a second tap swaps them back.
		assertRowsShown(home, upper, lower);
		tap(home, R.id.downArrovbtn);
		AppHost.settle(1000);
		assertRowsShown(home, lower, upper);
		tap(home, R.id.downArrovbtn);
		AppHost.settle(1000);
		assertRowsShown(home, upper, lower);

		// Back press only opens an exit dialog; the activity finishes once its positive button is
		// pressed.
		home.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Uygulamadan çıkmak istediğinize emin misiniz ?", shadowOf(ask).getMessage().toString());
		assertFalse(home.isFinishing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle(100);
		assertTrue(home.isFinishing());
	}

	@Test
	@Config(qualifiers = "xlarge-port-mdpi")
	public void cigliHomeRowsFitATabletScreenAndTheirBackgrounds() {
		// Runs on an xlarge mdpi portrait screen. It starts BelediyeDetayActivity directly, where
		// the logo prompt also lives.
		codePrompt(AppHost.start(new Intent(AppHost.app(), BelediyeDetayActivity.class)), "YOUR_SECRET_CODE");
		Activity home = AppHost.start(AppHost.nextStarted());
		assertEquals(CigliBelediyeActivity.class, home.getClass());
		int screen = home.getWindowManager().getDefaultDisplay().getWidth();
		int[] frames = { R.id.frameOne, R.id.frameTwo, R.id.frameThree, R.id.frameFour, R.id.frameFive };
		int[] backgrounds = { R.id.baskanSliderBackground, R.id.birimSliderBackground, R.id.galerySliderBackground,
				R.id.newsSliderBackground, R.id.projeSliderBackground };
		for (int i = 0; i < frames.length; i++) {
			LinearLayout.LayoutParams frame = (LinearLayout.LayoutParams) home.findViewById(frames[i]).getLayoutParams();
			// Each frame's left margin, width and right margin add up to the screen width, and its
			// background is exactly as wide as the frame.
			assertEquals(screen, frame.leftMargin + frame.width + frame.rightMargin);
			assertEquals(frame.width, home.findViewById(backgrounds[i]).getLayoutParams().width);
		}
	}

	@Test
	public void wrongCodeOnlyClosesThePrompt() {
		// A code that does not match closes the prompt and starts nothing.
		AlertDialog prompt = codePrompt(municipality(), "1234");
		assertFalse(prompt.isShowing());
		assertNull(AppHost.nextStarted());
	}

	@Test
	public void offlineWithoutCacheShowsToastOnEveryGate() {
		AppHost.network(false);
		Activity page = municipality();
		// With the network off and no cache, each button must start nothing and show the offline
		// toast.
		for (int id : new int[] { R.id.hizmetButtonBel, R.id.birimButtonBel, R.id.galleryButtonBel }) {
			page.findViewById(id).performClick();
			assertNull(AppHost.nextStarted());
			assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
		}
		codePrompt(page, "YOUR_SECRET_CODE");
		Activity home = AppHost.start(AppHost.nextStarted());
		AppHost.settle(500);
		// The view with id 5 is the slider that opens the services list; offline without a cache
		// it must start nothing.
		drag(home.findViewById(5), 270);
		assertNull(AppHost.nextStarted());
		assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineWithCacheListsTheCachedServices() throws Exception {
		AppHost.network(false);
		Activity page = municipality();
		// Writes a one-row cache and renames the feed away. The list can then show only the cached
		// row.
		try (FileOutputStream out = page.openFileOutput("servicesjson.txt", Context.MODE_PRIVATE)) {
			out.write("[{\"id\":9,\"title\":\"Önbellek\",\"content\":\"\",\"video\":\"\",\"photos\":[]}]".getBytes(StandardCharsets.UTF_8));
		}
		File feed = new File(System.getProperty("backend.data"), SERVICES);
		File aside = new File(feed.getPath() + ".aside");
		// renameTo reports failure by returning false, so both renames are asserted; the one in
		// finally restores the feed.
		assertTrue(feed.renameTo(aside));
		try {
			Activity services = open(page, R.id.hizmetButtonBel, 2000);
			assertEquals("Önbellek|", rows(services));
			codePrompt(page, "YOUR_SECRET_CODE");
			Activity home = AppHost.start(AppHost.nextStarted());
			AppHost.settle(500);
			// With a cache present, the same slider drag now opens the services list even offline.
			drag(home.findViewById(5), 270);
			assertEquals(RealServicesActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		} finally {
			assertTrue(aside.renameTo(feed));
		}
	}

	/**
	 * Rows expected from the stub feeds, in feed order.
	 */
	static final String UNIT_ROWS = "Fen İşleri Müdürlüğü|Kültür ve Sosyal İşler Müdürlüğü|Park ve Bahçeler Müdürlüğü|";
	static final String SERVICE_ROWS = "Temizlik İşleri|Zabıta|Evde Bakım Hizmeti|";

	private static void cacheBothLists() throws Exception {
		// Writes both stub feeds into the app's cache through the same handlers the screens use to
		// read it.
		new SectionsFileHandler().writeSectionsJson(AppHost.app(), data(UNITS));
		new ServicesFileHandler().writeServicesJson(AppHost.app(), data(SERVICES));
	}

	@Test
	@Config(qualifiers = "+land")
	public void unitAndServiceDetailsOpenInLandscape() {
		// Both lists are opened directly in landscape, and row 1 of each must show its own detail.
		Activity units = AppHost.follow(new Intent(AppHost.app(), RealSectionsActivity.class), 2000);
		Activity unit = openRow(units, 1);
		assertEquals(RealSectionDetailActivity.class, unit.getClass());
		assertTrue(html(unit).contains("<h1>Kültür ve Sosyal İşler Müdürlüğü</h1>"));
		Activity services = AppHost.follow(new Intent(AppHost.app(), RealServicesActivity.class), 2000);
		Activity service = openRow(services, 1);
		assertEquals(RealServicesDetailActivity.class, service.getClass());
		assertTrue(html(service).contains("<h1>Zabıta</h1>"));
	}

	@Test
	public void unreadableReplyKeepsTheCachedLists() throws Exception {
		cacheBothLists();
		String[] addresses = { UNITS, SERVICES };
		// The original feeds are read before they are overwritten, so finally can write them back.
		String[] kept = { data(UNITS), data(SERVICES) };
		try {
			for (String address : addresses) {
				Files.write(new File(System.getProperty("backend.data"), address).toPath(),
						"<html>Bakım çalışması</html>".getBytes(StandardCharsets.UTF_8));
			}
			assertEquals(UNIT_ROWS, rows(AppHost.follow(new Intent(AppHost.app(), RealSectionsActivity.class), 2000)));
			assertEquals(SERVICE_ROWS, rows(AppHost.follow(new Intent(AppHost.app(), RealServicesActivity.class), 2000)));
		} finally {
			for (int i = 0; i < addresses.length; i++) {
				Files.write(new File(System.getProperty("backend.data"), addresses[i]).toPath(), kept[i].getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	/*
	 * In the two cases below the main queue's lock is held while the screen starts and 9 s pass, so the
	 * server's reply, queued from loopj's thread, comes after the 8 s timer: a late reply.
	 */
	@Test
	public void replyAfterTheTimerListsEachRowOnce() throws Exception {
		cacheBothLists();
		for (Class<? extends Activity> type : Arrays.asList(RealSectionsActivity.class, RealServicesActivity.class)) {
			String expected = type == RealSectionsActivity.class ? UNIT_ROWS : SERVICE_ROWS;
			Activity list;
			synchronized (Looper.getMainLooper().getQueue()) {
				list = Robolectric.buildActivity(type).setup().get();
				// Advances the clock 9 s while the reply is still held back by the lock.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
			}
			// Rows are checked right after the timer and again 2 s after the lock is released. The
			// late reply must not add a second copy of any row.
			assertEquals(expected, rows(list));
			AppHost.settle(2000);
			assertEquals(expected, rows(list));
		}
	}

	@Test
	public void leavingAListBeforeItsTimerOpensNoDialogOnIt() throws Exception {
		cacheBothLists();
		for (Class<? extends Activity> type : Arrays.asList(RealSectionsActivity.class, RealServicesActivity.class)) {
			synchronized (Looper.getMainLooper().getQueue()) {
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
				// The list is finished and destroyed before its timer fires. The latest dialog
				// must be the same object after 9 s, so the timer opens no dialog on the dead
				// screen.
				controller.get().finish();
				controller.pause().stop().destroy();
				Dialog last = ShadowDialog.getLatestDialog();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
				assertSame(last, ShadowDialog.getLatestDialog());
			}
			// Runs queued work after the lock is released, so the reply held back for one type is
			// handled before the next type starts.
			AppHost.settle(1000);
		}
	}
}
