/*
 * Robolectric tests that drive the mayor screen from the main menu: its three-page pager, the bio
 * page's WebView and photo, the gallery and social buttons, and the form that writes to the mayor.
 * The stub backend is a pair of directories named by the backend.data and backend.posted system
 * properties. Answers are read from backend.data, and each received post lands under
 * backend.posted. Tests that move a backend file aside or rewrite it put it back in a finally
 * block. Every test begins at the main activity that setUp reaches, and each later screen is
 * reached by clicks and followed intents.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MayorTest {

	/**
	 * Path relative to both backend directories: under backend.data it is the answer to the form
	 * post, and under backend.posted it is a directory holding one properties file per received
	 * post.
	 */
	private static final String MAIL = "www.belediye-portal.example/app/index.php/api/post_objects/mayor_mail";

	/**
	 * Main menu activity reached in setUp; openMayor and mayorController click its mayor button.
	 */
	private Activity main;

	@Before
	public void setUp() {
		AppHost.deviceDefaults();
		// Both intro settings are written before the launch intent is followed, so the launched
		// app reads them; the launch is then given 3000 ms to settle.
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		main = AppHost.follow(AppHost.launchIntent(), 3000);
	}

	/** Main menu "Başkan" -> CigliBelediyeActivityBaskanYUNOWORK -> BaskanFragmentActivity. */
	private FragmentActivity openMayor(long millis) {
		main.findViewById(R.id.btnBaskan).performClick();
		// The click must start the intermediate activity first. It is not the mayor screen itself,
		// so following it for millis has to end on BaskanFragmentActivity.
		Intent next = AppHost.nextStarted();
		assertEquals(CigliBelediyeActivityBaskanYUNOWORK.class.getName(), next.getComponent().getClassName());
		Activity mayor = AppHost.follow(next, millis);
		assertEquals(BaskanFragmentActivity.class, mayor.getClass());
		return (FragmentActivity) mayor;
	}

	/**
	 * Uses the tag format FragmentPagerAdapter gives its fragments, "android:switcher:<pager
	 * id>:<position>". The lookup only finds a page the pager has already instantiated; otherwise
	 * getView is called on null.
	 */
	private static View page(FragmentActivity mayor, int position) {
		return mayor.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.baskanPager + ":" + position).getView();
	}

	private static void assertPages(FragmentActivity mayor, String name) {
		ViewPager pager = (ViewPager) mayor.findViewById(R.id.baskanPager);
		// The adapter may be set some time after the screen starts, so this polls up to 20 times
		// at 250 ms, 5 s in all, before asserting on it.
		for (int i = 0; i < 20 && pager.getAdapter() == null; i++) {
			AppHost.settle(250);
		}
		assertTrue(mayor.findViewById(R.id.indicator).isShown());
		assertEquals(3, pager.getAdapter().getCount());
		String[] titles = { "BAŞKAN", "BAŞKANA YAZ", "BAŞKAN'IN MESAJ" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
		}
		// Reads the HTML last passed to loadDataWithBaseURL on the bio WebView. The name must
		// appear inside an h1 followed by a line break.
		String html = shadowOf((WebView) page(mayor, 0).findViewById(R.id.lblBaskanHikaye)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h1>" + name + "<br/>"));
		assertTrue(html.contains("Belediye Başkanı"));
		assertNotNull(((ImageView) page(mayor, 0).findViewById(R.id.imgBaskanFoto)).getDrawable());
	}

	private static int photoWidth(String file) {
		// Decodes a photo from the app's internal files directory. Its width tells the bundled
		// photo (480 px) from the one taken from the backend (600 px).
		return BitmapFactory.decodeFile(AppHost.app().getFileStreamPath(file).getPath()).getWidth();
	}

	@Test
	public void firstLaunchShowsTheBundledRecordAndLaterLaunchesTheBackendOne() throws Exception {
		FragmentActivity mayor = openMayor(1000);
		assertPages(mayor, "Ali Örnek");
		assertEquals(480, photoWidth("Başkan.jpg"));
		// Back press must finish the screen so that the second openMayor starts a fresh one.
		mayor.onBackPressed();
		assertTrue(mayor.isFinishing());

		// The second launch gets 2000 ms so the backend record and both photos can arrive.
		// Afterwards the stored baskan.json must equal the backend record once both are trimmed.
		mayor = openMayor(2000);
		assertPages(mayor, "Ayşe Yılmaz");
		Path record = Paths.get(System.getProperty("backend.data"), "api.example/app/index.php/api/objects/mayor");
		assertEquals(new String(Files.readAllBytes(record), StandardCharsets.UTF_8).trim(),
				new String(Files.readAllBytes(AppHost.app().getFileStreamPath("baskan.json").toPath()), StandardCharsets.UTF_8).trim());
		assertEquals(600, photoWidth("Başkan.jpg"));
		assertEquals(600, photoWidth("BaşkanMesajPhoto.jpg"));
	}

	@Test
	public void galleryAndSocialButtonsOpenTheirPages() {
		FragmentActivity mayor = openMayor(1000);
		View bio = page(mayor, 0);
		bio.findViewById(R.id.galBut).performClick();
		Intent gallery = AppHost.nextStarted();
		assertEquals(GalleryActivityBaskan.class.getName(), gallery.getComponent().getClassName());
		// The gallery intent is started by hand. Its viewer must hold two pages.
		ViewPager viewer = (ViewPager) AppHost.start(gallery).findViewById(R.id.viewer);
		assertEquals(2, viewer.getAdapter().getCount());

		// Each social button must fire an ACTION_VIEW intent carrying its profile address.
		bio.findViewById(R.id.sadTrollTwitter).performClick();
		Intent twitter = AppHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, twitter.getAction());
		assertEquals("http://www.twitter.com/ornekkent", twitter.getDataString());
		bio.findViewById(R.id.sadTrollFacebook).performClick();
		assertEquals("http://www.facebook.com/ornekkent", AppHost.nextStarted().getDataString());
	}

	/** A TC number that passes TcNoDogrulama: the 11th digit is the sum of the first ten mod 10. */
	private static String validTc() {
		// Worked value: the digits 1 to 9 and 0 sum to 45, 45 % 10 is 5, so the result is
		// "12345678905".
		String first = "1234567890";
		int sum = 0;
		for (char c : first.toCharArray()) {
			sum += c - '0';
		}
		return first + (sum % 10);
	}

	private static View fillForm(FragmentActivity mayor, String name, String email, String tc, String content) {
		View form = sendForm(mayor, name, email, tc, content);
		// Waits up to 40 times 250 ms, 10 s in all, for any toast. Because sendForm resets toasts
		// first, only a toast raised by this send ends the wait. If no toast comes, the form is
		// still returned and the caller's toast assertion fails.
		for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
			AppHost.settle(250);
		}
		return form;
	}

	/** Fills the mayor's form and taps send, without waiting for the answer. */
	private static View sendForm(FragmentActivity mayor, String name, String email, String tc, String content) {
		// The form is the pager's page at position 1.
		View form = page(mayor, 1);
		((TextView) form.findViewById(R.id.txtSuggestName)).setText(name);
		((TextView) form.findViewById(R.id.txtSuggestTopic)).setText("Park");
		((TextView) form.findViewById(R.id.txtSuggestEmail)).setText(email);
		((TextView) form.findViewById(R.id.txtSuggestPhone)).setText("05551234567");
		((TextView) form.findViewById(R.id.txtSuggestContent)).setText(content);
		((TextView) form.findViewById(R.id.txtSuggestTC)).setText(tc);
		// Clears earlier toasts so the next latest toast can only come from this click.
		ShadowToast.reset();
		form.findViewById(R.id.sendSuggestionButton).performClick();
		return form;
	}

	private static Properties posted(String content) throws Exception {
		// listFiles gives null when the directory does not exist yet; the loop condition then
		// returns null without a scan.
		File[] posts = new File(System.getProperty("backend.posted"), MAIL).listFiles();
		for (int i = 0; posts != null && i < posts.length; i++) {
			Properties post = new Properties();
			// Each post is read as UTF-8 properties. The first one whose content field matches
			// exactly is returned.
			try (Reader in = new InputStreamReader(new FileInputStream(posts[i]), StandardCharsets.UTF_8)) {
				post.load(in);
			}
			if (content.equals(post.getProperty("content"))) {
				return post;
			}
		}
		return null;
	}

	private static String text(View form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	@Test
	public void writeToTheMayorPostsTheFormAndClearsIt() throws Exception {
		// The nanoTime suffix keeps this content distinct from posts left by earlier tests or
		// runs, so posted finds this one.
		String content = "Parktaki lambalar yanmıyor " + System.nanoTime();
		View form = fillForm(openMayor(1000), "Can Demir", "can@ornek.example", validTc(), content);
		assertEquals("İstek-Şikayet formunuz başarı ile gönderildi", ShadowToast.getTextOfLatestToast());
		// A successful send empties the fields; the name and TC fields stand in for the rest.
		assertEquals("", text(form, R.id.txtSuggestName));
		assertEquals("", text(form, R.id.txtSuggestTC));
		Properties post = posted(content);
		assertNotNull(post);
		assertEquals("Can Demir", post.getProperty("sender_name"));
		assertEquals("Park", post.getProperty("title"));
		assertEquals("can@ornek.example", post.getProperty("mail"));
		assertEquals("05551234567", post.getProperty("phone"));
		// Form fields map to post keys: name to sender_name, topic to title, email to mail, phone
		// to phone, TC to citizen_id.
		assertEquals(validTc(), post.getProperty("citizen_id"));
	}

	@Test
	public void emptyFieldTurnsItsLabelRed() {
		// Only the name is empty. So only the name label turns red, while the valid TC keeps its
		// label white.
		View form = fillForm(openMayor(1000), "", "can@ornek.example", validTc(), "Mesaj");
		assertEquals(Color.RED, ((TextView) form.findViewById(R.id.textViewName)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) form.findViewById(R.id.textViewTC)).getCurrentTextColor());
		// The form's background is the ColorDrawable on the parent of SuggestionsLL; any other
		// drawable type fails the cast.
		int back = ((ColorDrawable) ((View) form.findViewById(R.id.SuggestionsLL).getParent()).getBackground()).getColor();
		assertTrue("white labels need a dark form", Color.luminance(back) < 0.2f);
		assertEquals("Isim, Email, Konu, Mesaj ve TC alanlari bos olamaz.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badTcNumberIsNamed() {
		String tc = validTc();
		// Replaces the last digit d with (d + 1) % 10. From "12345678905" this gives
		// "12345678906", which fails the check digit.
		View form = fillForm(openMayor(1000), "Can Demir", "can@ornek.example", tc.substring(0, 10) + ((tc.charAt(10) - '0' + 1) % 10), "Mesaj");
		assertEquals(Color.RED, ((TextView) form.findViewById(R.id.textViewTC)).getCurrentTextColor());
		// A bad TC adds a second line after the general message.
		assertEquals("Isim, Email, Konu, Mesaj ve TC alanlari bos olamaz.\nHatalı TC numarası", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badEmailIsNamed() {
		// The address lacks an '@', so only the email label turns red.
		View form = fillForm(openMayor(1000), "Can Demir", "can.ornek.example", validTc(), "Mesaj");
		assertEquals(Color.RED, ((TextView) form.findViewById(R.id.textViewEmail)).getCurrentTextColor());
		assertEquals("Isim, Email, Konu, Mesaj ve TC alanlari bos olamaz.\nGecersiz email adresi.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedPostKeepsTheForm() throws Exception {
		// Moving the answer aside leaves the backend nothing to reply with, so the post fails.
		// createTempFile has already made the target file, which is why the move needs
		// REPLACE_EXISTING.
		Path answer = Paths.get(System.getProperty("backend.data"), MAIL);
		Path aside = Files.createTempFile("mayor_mail", ".answer");
		Files.move(answer, aside, StandardCopyOption.REPLACE_EXISTING);
		try {
			View form = fillForm(openMayor(1000), "Can Demir", "can@ornek.example", validTc(), "Mesaj");
			assertEquals("Gönderim başarısız", ShadowToast.getTextOfLatestToast());
			// A failed send keeps what was typed.
			assertEquals("Can Demir", text(form, R.id.txtSuggestName));
		} finally {
			Files.move(aside, answer, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** As openMayor, with BaskanFragmentActivity built here so that a test can drive its life cycle. */
	private ActivityController<BaskanFragmentActivity> mayorController(long millis) {
		main.findViewById(R.id.btnBaskan).performClick();
		// Starts the intermediate activity here and settles 500 ms so that it starts
		// BaskanFragmentActivity. That screen is then built through a controller instead of being
		// followed.
		AppHost.start(AppHost.nextStarted());
		AppHost.settle(500);
		Intent next = AppHost.nextStarted();
		assertEquals(BaskanFragmentActivity.class.getName(), next.getComponent().getClassName());
		// setup drives the activity through create, start and resume. The controller lets the test
		// recreate, pause or destroy it afterwards.
		ActivityController<BaskanFragmentActivity> mayor = Robolectric.buildActivity(BaskanFragmentActivity.class, next).setup();
		AppHost.settle(millis);
		return mayor;
	}

	@Test
	public void laterLaunchDownloadsThePhotosOffTheMainThread() throws Exception {
		// A first visit stores the bundled record, so the next visit is a later launch that
		// downloads the photos.
		openMayor(1000).onBackPressed();
		// Every HttpURLConnection asks the default ProxySelector; the addresses asked on the main thread are kept.
		final Thread mainThread = Looper.getMainLooper().getThread();
		final List<URI> onMain = new CopyOnWriteArrayList<URI>();
		ProxySelector old = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (Thread.currentThread() == mainThread) {
					onMain.add(uri);
				}
				// Every request goes direct; the selector only records where it was asked from.
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			FragmentActivity mayor = openMayor(2000);
			assertPages(mayor, "Ayşe Yılmaz");
			assertEquals(600, photoWidth("Başkan.jpg"));
			assertEquals(600, photoWidth("BaşkanMesajPhoto.jpg"));
			// No address containing "baskan_" may have been requested on the main thread. The URI
			// list is printed as the failure message.
			assertFalse(onMain.toString(), onMain.toString().contains("baskan_"));
		} finally {
			// Restores the previous default selector so other tests are not affected by the
			// recording one.
			ProxySelector.setDefault(old);
		}
	}

	@Test
	public void backendTextThatIsNoRecordKeepsTheStoredOne() throws Exception {
		openMayor(1000).onBackPressed();
		Path record = Paths.get(System.getProperty("backend.data"), "api.example/app/index.php/api/objects/mayor");
		Path aside = Files.createTempFile("mayor", ".record");
		Files.move(record, aside, StandardCopyOption.REPLACE_EXISTING);
		try {
			// The record is replaced by an HTML page instead of a record. The stored record must
			// survive, and the screen must still show the bundled name.
			Files.write(record, "<html><body>Bakım çalışması</body></html>".getBytes(StandardCharsets.UTF_8));
			FragmentActivity mayor = openMayor(2000);
			assertPages(mayor, "Ali Örnek");
			String stored = new String(Files.readAllBytes(AppHost.app().getFileStreamPath("baskan.json").toPath()), StandardCharsets.UTF_8);
			assertTrue(stored, stored.contains("Ali Örnek"));
		} finally {
			Files.move(aside, record, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Test
	public void writeToTheMayorStillPostsAfterTheScreenIsRecreated() throws Exception {
		ActivityController<BaskanFragmentActivity> mayor = mayorController(1000);
		// recreate replaces the activity, and mayor.get returns the new instance. The form is
		// filled on that instance after 2000 ms.
		mayor.recreate();
		AppHost.settle(2000);
		String content = "Çöpler toplanmadı " + System.nanoTime();
		View form = fillForm(mayor.get(), "Can Demir", "can@ornek.example", validTc(), content);
		assertEquals("İstek-Şikayet formunuz başarı ile gönderildi", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(form, R.id.txtSuggestName));
		assertNotNull(posted(content));
	}

	@Test
	public void refusedPostAnsweredAfterLeavingIsStillNamed() throws Exception {
		Path answer = Paths.get(System.getProperty("backend.data"), MAIL);
		Path aside = Files.createTempFile("mayor_mail", ".answer");
		Files.move(answer, aside, StandardCopyOption.REPLACE_EXISTING);
		try {
			ActivityController<BaskanFragmentActivity> mayor = mayorController(1000);
			// sendForm does not wait. The screen is destroyed before the refused answer arrives,
			// and await then blocks until some toast is shown.
			sendForm(mayor.get(), "Can Demir", "can@ornek.example", validTc(), "Mesaj");
			mayor.pause().stop().destroy();
			AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Gönderim başarısız", ShadowToast.getTextOfLatestToast());
		} finally {
			Files.move(aside, answer, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Test
	public void galleryButtonsWorkOnceTheConnectionIsBack() {
		// With the network off, the gallery button must refuse with a toast instead of starting an
		// activity.
		AppHost.network(false);
		AppHost.settle(500);
		ActivityController<BaskanFragmentActivity> mayor = mayorController(1000);
		ShadowToast.reset();
		page(mayor.get(), 0).findViewById(R.id.galBut).performClick();
		assertEquals("İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.", ShadowToast.getTextOfLatestToast());

		AppHost.network(true);
		// pause and resume let the screen see the restored connection. Then the gallery buttons on
		// pages 0 and 2 must each open the gallery.
		mayor.pause().resume();
		AppHost.settle(500);
		for (int position : new int[] { 0, 2 }) {
			page(mayor.get(), position).findViewById(R.id.galBut).performClick();
			Intent gallery = AppHost.nextStarted();
			assertNotNull(gallery);
			assertEquals(GalleryActivityBaskan.class.getName(), gallery.getComponent().getClassName());
		}
		page(mayor.get(), 2).findViewById(R.id.sadTrollTwitter).performClick();
		assertEquals("http://www.twitter.com/ornekkent", AppHost.nextStarted().getDataString());
	}
}
