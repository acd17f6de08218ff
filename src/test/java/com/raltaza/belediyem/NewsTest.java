/*
 * Drives the events news screen through the whole app under Robolectric. Each test opens the
 * screen from the main menu, waits for the pager to get its adapter, and then checks the page that
 * NewsTouchObserver reports as current. The tests cover the first item's texts, image, map and web
 * content; a swipe to the second item; the gallery; the route button with and without a device
 * location; an item with no map; and rebuilding the screen. setUp restores device defaults and
 * clears the app's location singleton, so each route test reads its own location service.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltaza.belediyem.data.fragmentadapter.NewsTouchObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void setUp() throws Exception {
		AppHost.deviceDefaults();
		// The app's location singleton outlives a test's application; a new one reads this test's device.
		Field instance = com.raltaza.belediyem.magicmap.managers.LocationManager.class.getDeclaredField("instance");
		// The field is private, so reflection must open it first; it is static, so null is passed
		// as the owning object.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Main menu -> "Etkinlikler" -> NewsActivity with the feed loaded. */
	private Activity openNews() {
		// Every launch in these tests is preceded by this call, with both intro values at FIRST.
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		main.findViewById(R.id.btnEtkinlik).performClick();
		Intent next = AppHost.nextStarted();
		// This fails fast if the button started some other screen, before the feed wait below
		// could mask it.
		assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
		Activity news = AppHost.follow(next, 500);
		// The pager gets its adapter only after the feed has arrived, so a non-null adapter is the
		// sign that the screen is ready.
		AppHost.await(() -> ((ViewPager) news.findViewById(R.id.newsPager)).getAdapter() != null);
		return news;
	}

	private static View page() {
		// The page comes from the NewsTouchObserver singleton's current item, not from the pager's
		// children, so it is whatever page the observer last recorded.
		return NewsTouchObserver.getInstance().getCurrentItem().getView();
	}

	private static String text(View root, int id) {
		// The cast is unchecked, so an id that names no TextView on the page throws instead of
		// returning an empty string.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void swipeLeft(Activity activity) {
		long t = SystemClock.uptimeMillis();
		// The drag goes from x 300 to x 20 at y 300: one down event, then 14 moves (280, 260, ...
		// 20) spaced 10 ms apart, then the up event.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		for (int x = 280; x >= 20; x -= 20) {
			// Because t += 10 is evaluated as an argument, each move carries an event time 10 ms
			// later than the one before it.
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 300, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, 300, 0));
		AppHost.settle(1000);
		// The pager scrolls and then settles on its new page in computeScroll, which each drawn frame calls.
		activity.findViewById(R.id.newsPager).computeScroll();
		activity.findViewById(R.id.newsPager).computeScroll();
		AppHost.settle(200);
	}

	@Test
	public void feedShowsOneItemAPageAndSwipingFollows() {
		Activity news = openNews();
		ViewPager pager = (ViewPager) news.findViewById(R.id.newsPager);
		// The feed served to tests holds two items, so a single left swipe has exactly one page to
		// move to.
		assertEquals(2, pager.getAdapter().getCount());
		View page = page();
		assertEquals("Bahar Şenliği Cumartesi Başlıyor", text(page, R.id.lblTitle));
		assertEquals("Kent Meydanı'nda üç gün sürecek şenlikte konserler ve çocuk etkinlikleri var.", text(page, R.id.textSpot));
		// The strip's first image from the feed (600 px wide) replaces the bundled 48 px placeholder.
		AppHost.await(() -> ((BitmapDrawable) page.findViewById(R.id.imageHolder).getBackground()).getBitmap().getWidth() == 600);
		// The map image loads after the page is built, so it is awaited separately from the strip
		// image.
		AppHost.await(() -> ((ImageView) page.findViewById(R.id.imageMap)).getDrawable() != null);
		// The item's HTML reaches the WebView through loadDataWithBaseURL, so the shadow's last
		// such call holds the content text.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.contentWebView)).getLastLoadDataWithBaseURL().data
				.contains("Konserler her akşam 20.00'de başlıyor."));
		assertEquals(View.VISIBLE, page.findViewById(R.id.mmMap).getVisibility());
		assertEquals("7.4.2014", text(page, R.id.mapDate));
		// The time label is built without zero padding, so nine o'clock with zero minutes shows as
		// 9:0.
		assertEquals("9:0", text(page, R.id.mapTime));

		swipeLeft(news);
		// Index 1 is the second and last page, so the swipe moved exactly one page.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Kent Tiyatrosu'nda Yeni Sezon", text(page(), R.id.lblTitle));
	}

	@Test
	public void imageAndPhotosButtonOpenTheGalleryOverTheItemsImages() {
		openNews();
		// The image click is only checked by class name, and the gallery it starts is not
		// followed.
		page().findViewById(R.id.imageHolder).performClick();
		assertEquals(NewsImageGallery.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		page().findViewById(R.id.newsPhotosButton).performClick();
		// The photos button starts the same gallery, and this one is followed so its pager can be
		// inspected.
		Activity gallery = AppHost.follow(AppHost.nextStarted(), 500);
		ViewPager viewer = (ViewPager) gallery.findViewById(R.id.viewer);
		// Two pages, one for each image of the first item.
		assertEquals(2, viewer.getAdapter().getCount());
		// The pager's first child is taken as the first image view, and its drawable appears once
		// that image has downloaded.
		AppHost.await(() -> ((ImageView) viewer.getChildAt(0)).getDrawable() != null);
	}

	@Test
	public void routeOpensDirectionsFromTheDevicesLocation() {
		LocationManager lm = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(38.41);
		here.setLongitude(27.13);
		// The shadow service gets an enabled GPS provider and a last known location, and the
		// location singleton cleared in setUp picks these up.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		openNews();
		page().findViewById(R.id.staticMapBtnRoute).performClick();
		Intent route = AppHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// saddr is the device location set above and daddr is the first item's coordinates from
		// the feed.
		assertEquals("http://maps.google.com/maps?saddr=38.41,27.13&daddr=38.4237,27.1428", route.getDataString());
	}

	@Test
	public void routeWithoutALocationSaysSo() {
		LocationManager lm = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled but has no last known location, so the route click finds nothing to start
		// from.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		openNews();
		page().findViewById(R.id.staticMapBtnRoute).performClick();
		// No activity is started; a toast reports the missing location instead.
		assertNull(AppHost.nextStarted());
		assertEquals("Konumunuz alınamıyor..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void itemWithoutALocationHasNoMap() {
		Activity news = openNews();
		swipeLeft(news);
		View page = page();
		assertEquals("Kent Tiyatrosu'nda Yeni Sezon", text(page, R.id.lblTitle));
		// INVISIBLE keeps the map's space in the layout, while the route button is absent from the
		// page's view tree altogether.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.mmMap).getVisibility());
		assertNull(page.findViewById(R.id.staticMapBtnRoute));
	}

	@Test
	public void newsScreenRecreatedShowsItsItemsAgain() {
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		AppHost.follow(AppHost.launchIntent(), 3000).findViewById(R.id.btnEtkinlik).performClick();
		// An ActivityController is built instead of following the intent, because only the
		// controller offers recreate.
		ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, AppHost.nextStarted()).setup();
		AppHost.await(() -> ((ViewPager) news.get().findViewById(R.id.newsPager)).getAdapter() != null);
		// recreate destroys the activity and builds a new instance, so the second wait shows that
		// the new instance sets up its adapter again.
		news.recreate();
		AppHost.await(() -> ((ViewPager) news.get().findViewById(R.id.newsPager)).getAdapter() != null);
		// The title only matches if the observer's current item now points at a page of the
		// rebuilt screen.
		assertEquals("Bahar Şenliği Cumartesi Başlıyor", text(page(), R.id.lblTitle));
	}
}
