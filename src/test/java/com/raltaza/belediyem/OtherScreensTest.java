/*
 * Exercises the remaining screens, parsers and helpers under Robolectric. The areas covered are
 * the old home sliders, project lists online and offline with the local project table, units and
 * their detail screens in both orientations, the service and card-test feeds, the test video
 * screens, the map view with a geocoded address, the bundled-data parsers with one posted news
 * request, and a social sign-in that ends cancelled. Two shadows supply what Robolectric lacks:
 * JdkXml parses android.util.Xml input with the JDK SAX parser, and OneAddressGeocoder answers
 * every Geocoder instance from static fields. until polls a condition between 200 ms settles.
 * cardTestCards edits the served project feed and writes the original back in finally.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltaza.belediyem.classmanager.ProjectObject;
import com.raltaza.belediyem.gui.model.CardView;
import com.raltaza.belediyem.magicmap.gui.model.MagicMap;
import com.raltaza.belediyem.magicmap.gui.model.NewsObject;
import com.raltaza.belediyem.util.DBProject;
import com.raltaza.belediyem.util.FacebookHandler;
import com.raltaza.belediyem.util.KardesSehirParser;
import com.raltaza.belediyem.util.MeramKulturJSONParser;
import com.raltaza.belediyem.util.NewsJSONParser;
import com.raltaza.belediyem.util.PollParser;
import com.raltaza.belediyem.util.SectionParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	/** Robolectric has no native expat behind android.util.Xml.parse: the JDK's SAX parser stands in. */
	@Implements(Xml.class)
	public static class JdkXml {
		@Implementation
		public static void parse(String xml, ContentHandler handler) throws SAXException {
			try {
				// A new factory is made on every call, so no parser state carries over between
				// parses.
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Namespace awareness makes the handler's element callbacks receive namespace URIs
				// and local names, not only qualified names.
				factory.setNamespaceAware(true);
				XMLReader reader = factory.newSAXParser().getXMLReader();
				reader.setContentHandler(handler);
				reader.parse(new InputSource(new StringReader(xml)));
			} catch (ParserConfigurationException | IOException e) {
				// Setup and I/O errors are wrapped so callers see only the SAXException that the
				// replaced method declares.
				throw new SAXException(e);
			}
		}
	}

	/**
	 * Robolectric's ShadowGeocoder answers per instance; MagicMap makes its own, so this one answers
	 * for all, and only for the point it knows.
	 */
	@Implements(Geocoder.class)
	public static class OneAddressGeocoder {
		/**
		 * These statics are shared by every Geocoder instance, and each test that uses the shadow
		 * sets all three before the map asks for an address.
		 */
		static double knownLatitude;
		static double knownLongitude;
		static List<Address> found;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			// The comparison is exact, so only coordinates equal to the known ones get the address
			// list; any other point gets an empty list, not null.
			return latitude == knownLatitude && longitude == knownLongitude ? found : new ArrayList<Address>();
		}
	}

	@Before
	public void setUp() {
		AppHost.deviceDefaults();
	}

	private static Activity open(Class<? extends Activity> type, long millis) {
		// The intent is built directly, so the screen opens without going through the main menu.
		return AppHost.follow(new Intent(AppHost.app(), type), millis);
	}

	/** Lets the app run until the check holds (at most 20 s of fake time). */
	private static void until(Callable<Boolean> done) throws Exception {
		// The check runs before each settle and stops once it holds or after 100 rounds of 200 ms,
		// 20 s in all. Running out of rounds does not fail the test, so callers assert afterwards.
		for (int i = 0; i < 100 && !done.call(); i++) {
			AppHost.settle(200);
		}
	}

	/**
	 * Only direct children are scanned; matching views nested deeper are not found.
	 */
	private static <T extends View> List<T> children(ViewGroup group, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < group.getChildCount(); i++) {
			if (type.isInstance(group.getChildAt(i))) {
				found.add(type.cast(group.getChildAt(i)));
			}
		}
		return found;
	}

	private static void touch(View v, int action, float x) {
		long now = SystemClock.uptimeMillis();
		// y is fixed at 10, so only x moves along the slider.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
	}

	@Test
	public void oldHomeSliderDraggedToTheEndOpensItsTarget() {
		Activity home = AppHost.start(new Intent(AppHost.app(), BelediyemMainActivity.class));
		// setButtonId gives the sliders the ids 1-8 that startIntent branches on
		Object[][] targets = { { 1, BaskanFragmentActivity.class }, { 2, NewsActivity.class },
				{ 4, ProjectsActivity.class }, { 5, SuggestionsActivity.class }, { 3, ViedoViewTest.class } };
		// Each slider is dragged from x 30 through 150 to 300 so it reaches its end, and then the
		// test checks which screen the drag started.
		for (Object[] target : targets) {
			View slider = home.findViewById((Integer) target[0]);
			touch(slider, MotionEvent.ACTION_DOWN, 30);
			touch(slider, MotionEvent.ACTION_MOVE, 150);
			touch(slider, MotionEvent.ACTION_UP, 300);
			Intent next = AppHost.nextStarted();
			assertNotNull("slider " + target[0], next);
			assertEquals(((Class<?>) target[1]).getName(), next.getComponent().getClassName());
			// Settling between sliders lets each started screen come up before the next drag.
			AppHost.settle(400);
		}
	}

	@Test
	public void projectButtonsLoadTheirBundledListsAndOfflineShowsStoredRows() throws Exception {
		Activity projects = open(ProjectsActivity.class, 100);
		String[] first = { "Kent Meydanı Düzenlemesi", "Kapalı Yüzme Havuzu", "Her Çocuğa Üç Fidan" };
		int[] buttons = { R.id.proje1, R.id.proje2, R.id.proje3 };
		Activity list = null;
		// Each button opens a list with a different first title; after the loop, list holds the
		// third screen.
		for (int i = 0; i < 3; i++) {
			projects.findViewById(buttons[i]).performClick();
			list = AppHost.follow(AppHost.nextStarted(), 1000);
			assertNotNull(AppHost.findByText(list.getWindow().getDecorView(), first[i]));
		}
		// This count is read from the project table, not from the screen.
		assertEquals(2, new DBProject(AppHost.app()).getProjectCount());
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.dynamicLayouttt);
		assertNotNull(AppHost.findByText(rows, "http://city.example/projeler/uc-fidan"));
		// These are the image views that sit directly in the third list's row layout.
		final List<ImageView> images = children(rows, ImageView.class);
		assertEquals(2, images.size());
		until(() -> images.get(1).getDrawable() != null);
		// until does not fail on timeout, so the drawable is asserted here.
		assertNotNull(images.get(1).getDrawable());
		images.get(1).performClick();
		Activity gallery = AppHost.follow(AppHost.nextStarted(), 500);
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.viewer);
		assertEquals(2, pager.getAdapter().getCount());
		// The gallery opens at index 1, the image that was tapped, not at the first image.
		assertEquals(1, pager.getCurrentItem());

		// The first list is opened again to check that its project shows a video view.
		projects.findViewById(R.id.proje1).performClick();
		Activity withVideo = AppHost.follow(AppHost.nextStarted(), 1000);
		assertEquals(1, children((ViewGroup) withVideo.findViewById(R.id.dynamicLayouttt), VideoView.class).size());

		ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, the proje2 screen is expected to show rows read from the
		// table; it has no video views and two image views.
		shadowOf(cm).setActiveNetworkInfo(null);
		projects.findViewById(R.id.proje2).performClick();
		Activity offline = AppHost.follow(AppHost.nextStarted(), 500);
		ViewGroup stored = (ViewGroup) offline.findViewById(R.id.dynamicLayouttt);
		assertNotNull(AppHost.findByText(stored, "Kent Meydanı Düzenlemesi"));
		assertEquals(0, children(stored, VideoView.class).size());
		assertEquals(2, children(stored, ImageView.class).size());
	}

	@Test
	public void unitsListOpensOneUnitsImages() {
		Activity sections = open(SectionsActivity.class, 100);
		ListView list = (ListView) sections.findViewById(R.id.sectionsListView);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Fen İşleri Müdürlüğü", list.getAdapter().getItem(0));
		// Position and id are both 2, which selects the third unit.
		list.performItemClick(null, 2, 2);
		Activity detail = AppHost.follow(AppHost.nextStarted(), 500);
		assertEquals(SectionDetailActivity.class, detail.getClass());
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewer)).getAdapter().getCount());
		assertSectionTextShown(detail);
	}

	/** The chosen section's title, content and phone show on its detail screen. */
	private static void assertSectionTextShown(Activity detail) {
		android.graphics.Rect shown = new android.graphics.Rect();
		// SectionsActivity keeps the chosen section's title, content and phone in static fields,
		// and these are the texts searched for on the detail screen.
		for (String text : new String[] { SectionsActivity.titleSt, SectionsActivity.contentSt, SectionsActivity.phoneSt }) {
			View view = AppHost.findByText(detail.findViewById(R.id.dynamicLayouttt2), text);
			assertNotNull(text, view);
			// getGlobalVisibleRect returns true only if some part of the view is visible on
			// screen, so text laid out but clipped away fails here.
			assertTrue(text, view.getGlobalVisibleRect(shown));
		}
	}

	@Test
	@Config(qualifiers = "+land")
	public void unitDetailOpensInLandscape() {
		ListView list = (ListView) open(SectionsActivity.class, 100).findViewById(R.id.sectionsListView);
		list.performItemClick(null, 0, 0);
		Activity detail = AppHost.follow(AppHost.nextStarted(), 500);
		assertEquals(SectionDetailActivity.class, detail.getClass());
		assertSectionTextShown(detail);
	}

	@Test
	@Config(shadows = JdkXml.class)
	public void servicesListTheTitlesOfTheirFeed() throws Exception {
		Activity services = open(ServicesActivity.class, 100);
		ListView list = (ListView) services.findViewById(R.id.serviceList);
		until(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Temizlik İşleri", list.getAdapter().getItem(0));
	}

	@Test
	public void cardTestShowsACardPerProjectOfItsFeed() throws Exception {
		ViewGroup scroll = (ViewGroup) open(CardViewTestActivity.class, 100).findViewById(R.id.lytScrl);
		until(() -> scroll.getChildCount() > 0);
		List<CardView> shown = children(scroll, CardView.class);
		assertEquals(2, shown.size());
		assertNotNull(AppHost.findByText(shown.get(0), "Kent Parkı Yenileniyor"));
		for (int i = 0; i < shown.size(); i++) {
			// The toasts are reset so that an earlier card's toast cannot satisfy the next check.
			ShadowToast.reset();
			shown.get(i).performClick();
			// Each card's toast is its own index as text: 0 for the first card, 1 for the second.
			assertEquals(String.valueOf(i), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void testScreensShowTheirVideosAndTheNotificationTargetsOpen() {
		Activity embed = open(com.raltaza.belediyem.Test.class, 100);
		// The video page goes in through loadData, so the shadow's last loadData call holds the
		// embed markup.
		String page = shadowOf((WebView) embed.findViewById(R.id.video)).getLastLoadData().data;
		assertTrue(page.contains("<embed src=\"http://www.youtube-nocookie.com/v/3xtUbASeSRY\""));
		Activity videos = open(ViedoViewTest.class, 100);
		List<VideoView> views = children((ViewGroup) videos.findViewById(R.id.layout), VideoView.class);
		assertEquals(10, views.size());
		assertTrue(shadowOf(views.get(9)).getVideoURIString().startsWith("http://proxy-34.dailymotion.com/video/"));
		// The tenth view's state is checked against 1, the value the inline comment names
		// ShadowVideoView.START.
		assertEquals(1 /* ShadowVideoView.START */, shadowOf(views.get(9)).getCurrentVideoState());
		// The two map test screens are only checked to open without finishing.
		assertTrue(!open(com.raltaza.belediyem.gui.staticmagicmap.Test2Activity.class, 100).isFinishing());
		assertTrue(!open(com.raltaza.belediyem.magicmap.Test2Activity.class, 100).isFinishing());
	}

	@Test
	@Config(shadows = OneAddressGeocoder.class)
	public void magicMapShowsTheEventOnTheMapWithItsAddress() throws Exception {
		Address address = new Address(new java.util.Locale("tr", "TR"));
		address.setThoroughfare("Atatürk Caddesi");
		address.setAdminArea("İzmir");
		OneAddressGeocoder.found = Arrays.asList(address);
		OneAddressGeocoder.knownLatitude = 38.42;
		OneAddressGeocoder.knownLongitude = 27.14;
		// A bare FragmentActivity hosts the map view, so no app screen is involved.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MagicMap map = new MagicMap(host);
		host.setContentView(map);
		AppHost.settle(200);
		// The deprecated Date constructor counts years from 1900 and months from 0, so the date
		// label shows year plus 1900 and month plus one.
		NewsObject event = new NewsObject(7, "Konser", "", "", "38.42", "27.14", null, new Date(114, 3, 12, 20, 30),
				"Bahar Konseri", "", null, "");
		map.initWithNewsObject(event);
		map.setFm(host.getSupportFragmentManager());
		map.setUpMapIfNeeded();
		TextView line = (TextView) map.findViewById(R.id.lblMagicMapAdress);
		until(() -> line.length() > 0);
		// The address line is built as a leading space, then thoroughfare and admin area separated
		// by a space, then a newline.
		assertEquals(" Atatürk Caddesi İzmir\n", line.getText().toString());
		assertEquals("12.04.2014", ((TextView) map.findViewById(R.id.lblMagicMapDate)).getText().toString());
		assertEquals(1, map.getmMap().getMarkers().size());
		// The marker sits at the event's longitude, compared with a tolerance of 1e-9.
		assertEquals(27.14, map.getmMap().getMarkers().get(0).getPosition().longitude, 1e-9);
	}

	@Test
	public void parsersReadTheirBundledDataAndFeed() throws Exception {
		Context app = AppHost.app();
		// Each parser fills static lists in its constructor, so the results are read from the
		// class, not from the instance.
		new KardesSehirParser(app);
		assertEquals("Örnek Liman Kenti", KardesSehirParser.soAMain.get(0).get(0).getTitle());
		assertEquals("Kardeşlik Anlaşması", KardesSehirParser.soAMain.get(0).get(0).getUrl());
		new PollParser(app);
		assertEquals(3, PollParser.soA.get(0).getIamgeList().size());
		new SectionParser(app);
		assertEquals(2, SectionParser.soA.get(2).getIamgeList().size());
		// jsonName is set before construction because the constructor reads the file it names.
		MeramKulturJSONParser.jsonName = "kulturjson.txt";
		new MeramKulturJSONParser(app);
		assertEquals(2, MeramKulturJSONParser.poA.size());

		// The backend.posted property names the folder where each posted request body is saved as
		// a file under the request's path.
		File posted = new File(System.getProperty("backend.posted"),
				"services.example/belediyem1/index.php/api/news/news_object/format/json");
		// The count before the request handles a folder that does not exist yet.
		int before = posted.exists() ? posted.list().length : 0;
		NewsJSONParser news = new NewsJSONParser(app);
		Field title = NewsJSONParser.class.getDeclaredField("title");
		title.setAccessible(true);
		// The title is filled in only after the request completes, so the private field is polled
		// through reflection.
		until(() -> title.get(news) != null);
		assertEquals("Bahar Şenliği Cumartesi Başlıyor", title.get(news));
		Properties form = new Properties();
		File[] sent = posted.listFiles();
		// After sorting by name, the last file is the one whose form is checked.
		Arrays.sort(sent);
		assertEquals(before + 1, sent.length);
		form.load(new InputStreamReader(new FileInputStream(sent[sent.length - 1]), "UTF-8"));
		// The saved body is read as a properties file, and the request is expected to have sent
		// _id 1.
		assertEquals("1", form.getProperty("_id"));
	}

	@Test
	public void facebookPostEndsAsACancelledSignIn() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		new FacebookHandler().sendToFacebook(host, host, "Bahar Konseri", "38.42", "27.14", "Kent Meydanı", "yok.jpg");
		// No toast and no stored access token show that the sign-in ended cancelled without saving
		// anything.
		assertNull(ShadowToast.getLatestToast());
		assertNull(host.getPreferences(Context.MODE_PRIVATE).getString("fb_access_token", null));
	}

	@Test
	public void storedProjectsKeepNoTextInTheirDateColumns() {
		Activity projects = open(ProjectsActivity.class, 100);
		projects.findViewById(R.id.proje1).performClick();
		AppHost.follow(AppHost.nextStarted(), 1000);
		// The bundled lists give no dates and no other photos
		ProjectObject stored = new DBProject(AppHost.app()).getEntry(1);
		assertEquals("Kent Meydanı Düzenlemesi", stored.getTitle());
		// Columns with no data are stored as empty strings, not null.
		assertEquals("", stored.getDate());
		assertEquals("", stored.getEventdate());
		assertEquals("", stored.getOtherphoto());
	}

	@Test
	public void projectListThatCannotBeReadKeepsTheStoredRows() {
		Activity projects = open(ProjectsActivity.class, 100);
		projects.findViewById(R.id.proje1).performClick();
		AppHost.follow(AppHost.nextStarted(), 1000);
		// A bundled file that holds no project list
		ProjectActivityDynamicDB.jsonGenius = "baskan.txt";
		Activity list = open(ProjectActivityDynamicDB.class, 1000);
		assertNotNull(AppHost.findByText(list.findViewById(R.id.dynamicLayouttt), "Kent Meydanı Düzenlemesi"));
		// The unreadable list leaves the table as it was, and the two stored rows are still shown.
		assertEquals(2, new DBProject(AppHost.app()).getProjectCount());
	}

	/**
	 * This path is resolved under backend.data, and cardTestCards and the failure test change this
	 * file on disk.
	 */
	static final String CARD_FEED = "www.vendor.example/city_app/index.php/api/objects/project";

	/** The cards the card test screen shows while its feed answers with the given change. */
	private static List<CardView> cardTestCards(String from, String to) throws Exception {
		File feed = new File(System.getProperty("backend.data"), CARD_FEED);
		// The original text is kept so the feed can be written back after the screen has read the
		// changed one.
		String good = new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8);
		// String.replace changes every occurrence, so each project that has the matched value is
		// edited.
		Files.write(feed.toPath(), good.replace(from, to).getBytes(StandardCharsets.UTF_8));
		try {
			ViewGroup scroll = (ViewGroup) open(CardViewTestActivity.class, 100).findViewById(R.id.lytScrl);
			until(() -> scroll.getChildCount() > 0);
			return children(scroll, CardView.class);
		} finally {
			// This runs even when opening or waiting fails, so later tests always see the original
			// feed.
			Files.write(feed.toPath(), good.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void cardTestListsProjectsWithoutTimeOrDate() throws Exception {
		// Both projects still get cards when their time is replaced by null or cut down to a date
		// only.
		assertEquals(2, cardTestCards("\"2014-03-15 14:30:00\"", "null").size());
		assertEquals(2, cardTestCards("\"2014-03-15 14:30:00\"", "\"2014-03-15\"").size());
	}

	@Test
	public void cardTestListsAProjectWithoutPhotos() throws Exception {
		// The project's photo array is replaced with an empty one, and its card must still appear
		// with its title.
		List<CardView> shown = cardTestCards("[{\"link\":\"http://services.example/sehir_images/proje_kutuphane.jpg\",\"width\":600,\"height\":400}]", "[]");
		assertEquals(2, shown.size());
		assertNotNull(AppHost.findByText(shown.get(1), "Kent Kütüphanesi"));
	}

	@Test
	public void cardTestClosesItsDialogWhenItsFeedFails() throws Exception {
		File feed = new File(System.getProperty("backend.data"), CARD_FEED);
		File away = new File(feed.getPath() + ".away");
		// The feed file is moved away so that the card screen's request fails.
		assertTrue(feed.renameTo(away));
		try {
			CardViewTestActivity cards = (CardViewTestActivity) open(CardViewTestActivity.class, 100);
			// The dialog is a field of the screen, and it must close even though no cards arrive.
			until(() -> !cards.dialog.isShowing());
			assertFalse(cards.dialog.isShowing());
		} finally {
			away.renameTo(feed);
		}
	}
}
