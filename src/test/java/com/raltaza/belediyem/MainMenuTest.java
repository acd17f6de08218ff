/*
 * Tests the launch chain of intro, splash and main menu, and the menu's slider panel, background
 * images, buttons, back handling and notice service, on Robolectric with a local backend. mainMenu
 * marks the intro as seen and follows the launch until no screen is started, so most tests begin
 * on MeramMainActivity. The notice service is built directly and run until it stops itself, and
 * then the posted notifications are counted. One test deletes the notice answer and writes it back
 * in finally; another writes cache files to unlock offline buttons.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import com.raltaza.belediyem.animscreen.WindowsManager;
import com.raltaza.belediyem.data.notificationservice.NotificationService;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Toast shown by a gated button when there is no network and no cache.
	 */
	private static final String OFFLINE = "internet bağlantısı olmadan bu ekrana giremezsiniz";

	@Before
	public void setUp() {
		AppHost.deviceDefaults();
	}

	private static Activity mainMenu() {
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		return AppHost.follow(AppHost.launchIntent(), 3000);
	}

	private static int leftMargin(Activity main) {
		// The panel's position is read as the left margin of its FrameLayout params, which the
		// slide changes.
		return ((FrameLayout.LayoutParams) main.findViewById(R.id.rootLinearSlider).getLayoutParams()).leftMargin;
	}

	private static void touch(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	private static Intent clickAndNext(Activity main, int id) {
		main.findViewById(id).performClick();
		return AppHost.nextStarted();
	}

	private static int runNotificationService(Intent intent) {
		// Builds the service with the given intent and delivers one start command.
		NotificationService service = Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1).get();
		// Gives the service up to 10 s of looper time, in 100 ms steps, to stop itself after its
		// request.
		for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
			AppHost.settle(100);
		}
		// The number of posted notifications is the result, so 0 means the notice was not posted.
		return shadowOf((NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	@Test
	public void firstLaunchShowsIntroAndStartButtonStoresFirstAndOpensSplash() {
		// With no stored FIRST value, the launch activity shows the intro pager.
		Activity intro = AppHost.start(AppHost.launchIntent());
		AppHost.settle(500);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.introPager);
		// The pager holds three pages, each with a drawable set on the image in its first child.
		assertEquals(3, pager.getChildCount());
		for (int i = 0; i < pager.getChildCount(); i++) {
			assertNotNull(((ImageView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0)).getDrawable());
		}
		AppHost.findByText(pager, "Kullanmaya Basla").performClick();
		assertEquals("FIRST", KTBIntroActivity.getDefaults(KTBIntroActivity.FIRST, AppHost.app()));
		assertTrue(intro.isFinishing());
		assertEquals(SplashScreenActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		// A second launch now finishes at once and starts the splash instead.
		Activity later = AppHost.start(AppHost.launchIntent());
		assertTrue(later.isFinishing());
		assertEquals(SplashScreenActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void splashFadesOutAndOpensTheMainMenu() {
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		AppHost.start(AppHost.launchIntent());
		// The splash is only created at first, so its animation can be checked before it runs.
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class,
				AppHost.nextStarted()).create();
		View image = splash.get().findViewById(R.id.splash_Img);
		assertTrue(image.getAnimation() instanceof AlphaAnimation);
		splash.start().resume().visible();
		// Two seconds lets the fade end; the image is left invisible and the menu is started.
		AppHost.settle(2000);
		assertEquals(View.INVISIBLE, image.getVisibility());
		Intent next = AppHost.nextStarted();
		assertEquals(MeramMainActivity.class.getName(), next.getComponent().getClassName());
		// Exactly these two flags are set, no others.
		assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
	}

	@Test
	public void backgroundImagesScrollAndChange() {
		Activity main = mainMenu();
		HorizontalScrollView scroller = (HorizontalScrollView) main.findViewById(R.id.imageScroller);
		View image = main.findViewById(R.id.imageViewBackgroundImage);
		Drawable first = image.getBackground();
		int x = scroller.getScrollX();
		AppHost.settle(200);
		// The scroller moves on its own within 200 ms.
		assertTrue(scroller.getScrollX() > x);
		// Six more seconds later, the background drawable has changed.
		AppHost.settle(6000);
		assertNotEquals(first, image.getBackground());
	}

	@Test
	public void panelSlidesInAndOutOnTabDragAndRelease() {
		Activity main = mainMenu();
		WindowsManager wm = WindowsManager.getInstance();
		// closed is the screen width minus getTitileSliderMove_H, which is where the panel starts.
		int closed = (int) (wm.getScreenWidthSize() - wm.getTitileSliderMove_H());
		View tab = main.findViewById(R.id.imageViewTitleImage);
		assertEquals(closed, leftMargin(main));
		touch(tab, MotionEvent.ACTION_DOWN, 300);
		touch(tab, MotionEvent.ACTION_MOVE, 280);
		// While dragging, the margin follows the finger: a move of 20 px to the left gives closed
		// - 20.
		assertEquals(closed - 20, leftMargin(main));
		// Releasing after the drag slides the panel to getSliderFinishPoint over the next two
		// seconds.
		touch(tab, MotionEvent.ACTION_UP, 280);
		AppHost.settle(2000);
		assertEquals((int) wm.getSliderFinishPoint(), leftMargin(main));
		// A tap with no move, while the panel is open, slides it back to closed.
		touch(tab, MotionEvent.ACTION_DOWN, 100);
		touch(tab, MotionEvent.ACTION_UP, 100);
		AppHost.settle(2000);
		assertEquals(closed, leftMargin(main));
	}

	@Test
	public void nineButtonsOpenTheirScreens() {
		Activity main = mainMenu();
		// Eight buttons are paired with their target screens by index; btnIstekSikayet is checked
		// separately.
		int[] ids = { R.id.btnBaskan, R.id.btnHaberler, R.id.btnEtkinlik, R.id.btnProjelerimiz, R.id.btnHizmetler,
				R.id.btnAnket, R.id.btnOnlineIslemler, R.id.btnMerHayat };
		Class<?>[] targets = { CigliBelediyeActivityBaskanYUNOWORK.class, BelediyeDetayActivity.class, NewsActivity.class,
				ProjectCardViewActivity.class, OnlineProcesses.class, MagazineListActivity.class, PollActivity.class,
				SuggestionsActivity.class };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(targets[i].getName(), clickAndNext(main, ids[i]).getComponent().getClassName());
		}
		// btnIstekSikayet starts nothing and shows a toast.
		assertNull(clickAndNext(main, R.id.btnIstekSikayet));
		assertEquals("İçerik hazırlanmaktadır.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesTheOpenPanelElseAsksAndFinishesOnEvet() throws Exception {
		Activity main = mainMenu();
		// The closed margin is read before a tap opens the panel.
		int closed = leftMargin(main);
		View tab = main.findViewById(R.id.imageViewTitleImage);
		touch(tab, MotionEvent.ACTION_DOWN, 300);
		touch(tab, MotionEvent.ACTION_UP, 300);
		AppHost.settle(2000);
		assertNotEquals(closed, leftMargin(main));
		// The first back closes the open panel and shows no dialog.
		main.onBackPressed();
		AppHost.settle(2000);
		assertEquals(closed, leftMargin(main));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With the panel closed, back asks before finishing.
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Uygulamadan çıkmak istediğinize emin misiniz ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle(100);
		assertTrue(main.isFinishing());
		// The splash's declared flags are read from the package manager.
		ActivityInfo splash = main.getPackageManager().getActivityInfo(new ComponentName(main, SplashScreenActivity.class), 0);
		assertTrue("nothing of the app stays below the menu", (splash.flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
	}

	@Test
	public void mainMenuStartsNotificationServiceWhichPostsTheNewNotice() throws Exception {
		mainMenu();
		// Showing the menu starts the notice service and schedules it to repeat.
		Intent service = shadowOf(AppHost.app()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
		AlarmManager am = (AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		// The repeat interval is 600000 ms, ten minutes, on a wakeup alarm on elapsed real time.
		assertEquals(600000, alarm.getIntervalMs());
		assertEquals(NotificationService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The expected notice is the first object of the served JSON array.
		JSONObject notice = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data"),
				"www.notice-host.example/app/index.php/api/objects/notice")), StandardCharsets.UTF_8)).getJSONObject(0);
		// One notification is posted, under the notice's id, with its title as the ticker text.
		assertEquals(1, runNotificationService(service));
		NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(nm).getNotification(notice.getInt("id"));
		assertEquals(notice.getString("title"), posted.tickerText.toString());
		assertTrue("a tapped notice goes away", (posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
	}

	@Test
	public void offlineGatedButtonsShowToastUnlessCached() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the gated buttons refuse unless a cache file exists.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity main = mainMenu();
		for (int id : new int[] { R.id.btnEtkinlik, R.id.btnProjelerimiz, R.id.btnHizmetler, R.id.btnAnket,
				R.id.btnOnlineIslemler }) {
			assertNull(clickAndNext(main, id));
			assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
		}
		// An empty JSON array is enough: projectsjson.txt unlocks btnProjelerimiz and
		// pollsjson.txt unlocks btnOnlineIslemler.
		for (String cache : new String[] { "projectsjson.txt", "pollsjson.txt" }) {
			try (FileOutputStream out = main.openFileOutput(cache, Context.MODE_PRIVATE)) {
				out.write("[]".getBytes(StandardCharsets.UTF_8));
			}
		}
		assertEquals(ProjectCardViewActivity.class.getName(),
				clickAndNext(main, R.id.btnProjelerimiz).getComponent().getClassName());
		assertEquals(PollActivity.class.getName(), clickAndNext(main, R.id.btnOnlineIslemler).getComponent().getClassName());
	}

	@Test
	public void repeatedNoticeIsNotPostedAgain() {
		mainMenu();
		Intent service = shadowOf(AppHost.app()).getNextStartedService();
		assertEquals(1, runNotificationService(service));
		((NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		AlarmManager am = (AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
		// The scheduled alarm's intent runs the service again; the same notice is not posted
		// twice, so the count is 0.
		assertEquals(0, runNotificationService(shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent()));
	}

	/** Threads now running a loop of the main menu's own (its tween thread). */
	private static int menuThreads() {
		// Counts threads, not frames: each thread counts once, at its first frame in an inner
		// class of MeramMainActivity.
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(MeramMainActivity.class.getName() + "$")) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	@Test
	public void menuResumedAgainKeepsOneTweenThreadWhichEndsWithTheMenu() {
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		// Threads already running from earlier tests are taken as the baseline.
		int before = menuThreads();
		ActivityController<MeramMainActivity> menu = Robolectric.buildActivity(MeramMainActivity.class).setup();
		// Three pause and resume cycles must not add tween threads.
		for (int i = 0; i < 3; i++) {
			menu.pause().resume();
		}
		AppHost.settle(200);
		// Exactly one thread more than the baseline.
		assertEquals(1, menuThreads() - before);
		View tab = menu.get().findViewById(R.id.imageViewTitleImage);
		touch(tab, MotionEvent.ACTION_DOWN, 300);
		touch(tab, MotionEvent.ACTION_MOVE, 280);
		touch(tab, MotionEvent.ACTION_UP, 280);
		AppHost.settle(2000);
		assertEquals("the panel still slides after the resumes", (int) WindowsManager.getInstance().getSliderFinishPoint(),
				leftMargin(menu.get()));
		// Destroying the menu ends its tween thread.
		menu.pause().stop().destroy();
		AppHost.settle(200);
		assertEquals(0, menuThreads() - before);
	}

	@Test
	public void noticeServiceStartedTwiceStopsOnAFailedRequestAndReleasesItsWakeLock() throws Exception {
		Path notice = Paths.get(System.getProperty("backend.data"), "www.notice-host.example/app/index.php/api/objects/notice");
		byte[] stored = Files.readAllBytes(notice);
		// Deleting the notice answer makes the service's request fail.
		Files.delete(notice);
		try {
			ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create()
					.startCommand(0, 1);
			// The service holds a wake lock from its first start command.
			PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
			assertTrue(lock.isHeld());
			// A second start arrives while the first request is still running.
			controller.startCommand(0, 2);
			for (int i = 0; i < 100 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
				AppHost.settle(100);
			}
			assertTrue("a failed request stops the service", shadowOf(controller.get()).isStoppedBySelf());
			// Destroying the service releases the lock; both the first lock and the latest lock
			// are checked, in case the second start made a new one.
			controller.destroy();
			assertTrue(!lock.isHeld());
			assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld());
		} finally {
			Files.write(notice, stored);
		}
	}
}
