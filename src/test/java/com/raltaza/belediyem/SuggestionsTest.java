/*
 * Drives the suggestion form (SuggestionsActivity) under Robolectric, always opening it from the
 * main menu's MerHayat button. The tests check that bad fields are flagged, that a location shows
 * its geocoded address and map, that a photo is attached from the gallery or the camera and
 * removed, that a valid form is posted, and that an offline or refused form is stored and later
 * sent by SuggestionsService. Each post is read back as a .properties file under the folder named
 * by the system property backend.posted, and each test compares the post count before and after a
 * send. setUp resets the app's singletons and the static photo path before each test. The form's
 * address thread is stopped through its flag at the end.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.stream.Stream;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import com.raltaza.belediyem.classmanager.CoreClass;
import com.raltaza.belediyem.util.DBCigli;
import com.raltaza.belediyem.util.SuggestionsService;

/**
 * The KnownAddresses shadow replaces Geocoder for every test here, so any simulated location
 * resolves to the same Meram / Atatürk Caddesi / Konya address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SuggestionsTest.KnownAddresses.class)
public class SuggestionsTest {

	/**
	 * The toast the form shows after a successful post; the service shows the same text when it
	 * sends a stored form.
	 */
	private static final String SENT = "İstek-Şikayet formunuz başarı ile gönderildi";
	private SuggestionsActivity form;

	@Before
	public void setUp() throws Exception {
		AppHost.deviceDefaults();
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		// As in a fresh process: the app's singletons keep the first Context they were given, and
		// each test has its own; no photo is attached yet.
		clear(com.raltaza.belediyem.classmanager.LocationManager.class, "instance");
		clear(CoreClass.class, "instance");
		// The activity uses "empty" to mean no photo, and tests check that the path returns to it
		// after a removal or a failed pick.
		SuggestionsActivity.uploadFilePath = "empty";
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	@After
	public void tearDown() {
		// form is still null when a test failed before openForm set it.
		if (form != null) {
			// Ends the address thread that onResume started (onPause does the same).
			form.flag = false;
		}
	}

	@Test
	public void anEmptyFormTurnsTheLabelsRedAndNamesTheFaults() {
		openForm();
		form.findViewById(R.id.sendSuggestionButton).performClick();
		for (int label : new int[] { R.id.textViewName, R.id.textViewTitle, R.id.textViewEmail, R.id.textViewContent, R.id.textViewTC }) {
			assertEquals(Color.RED, ((TextView) form.findViewById(label)).getCurrentTextColor());
		}
		assertEquals("Isim, Email, Konu, Mesaj ve TC alanlari bos olamaz.\nGecersiz email adresi.\nLütfen TC numaranızı 11 haneli girin",
				ShadowToast.getTextOfLatestToast());
		// A form that fails validation is not stored for later sending.
		assertEquals(0, new DBCigli(AppHost.app()).getSuggestionCount());
	}

	@Test
	public void aWrongTcNumberAndEMailAreNamed() {
		openForm();
		// Both this number and 12345678905 have 11 digits; the app's check rejects this one, while
		// the valid-form tests pass the other.
		fill("ayse.example.com", "12345678901");
		form.findViewById(R.id.sendSuggestionButton).performClick();
		assertEquals(Color.RED, ((TextView) form.findViewById(R.id.textViewEmail)).getCurrentTextColor());
		assertEquals(Color.RED, ((TextView) form.findViewById(R.id.textViewTC)).getCurrentTextColor());
		// The name was filled, so its label keeps its normal colour.
		assertNotEquals(Color.RED, ((TextView) form.findViewById(R.id.textViewName)).getCurrentTextColor());
		assertEquals("Isim, Email, Konu, Mesaj ve TC alanlari bos olamaz.\nGecersiz email adresi.\nHatalı TC numarası",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLocationShowsAsAMapWithItsAddressAndCanBeRemoved() throws Exception {
		openForm();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.87);
		here.setLongitude(32.49);
		LocationManager device = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
		// Waits until the activity has registered for location updates; a location simulated
		// earlier would reach no listener.
		AppHost.await(() -> !shadowOf(device).getLocationUpdateListeners().isEmpty());
		shadowOf(device).simulateLocation(here);
		TextView address = form.findViewById(R.id.addressSpace);
		// The address is set from the background thread once KnownAddresses answers, so the test
		// polls for it.
		AppHost.await(() -> address.getText().toString().startsWith("Meram"));
		ImageView map = form.findViewById(R.id.setLocationImage);
		Drawable button = map.getDrawable();
		map.performClick();
		// The map image arrives asynchronously, so the test waits until the drawable is no longer
		// the button drawable it captured.
		AppHost.await(() -> map.getDrawable() != button);
		assertTrue(map.getDrawable() instanceof BitmapDrawable);
		// The text is sublocality, thoroughfare and admin area joined by spaces, ending in a
		// newline.
		assertEquals("Meram Atatürk Caddesi Konya\n", address.getText().toString());
		ImageView remove = form.findViewById(R.id.removeLocation);
		assertTrue(remove.isShown());

		remove.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.INVISIBLE, remove.getVisibility());
		assertEquals(View.INVISIBLE, address.getVisibility());
		assertEquals(R.drawable.button_konumf_ekle_3, shadowOf(map.getDrawable()).getCreatedFromResId());
		fill("ayse@example.com", "12345678905");
		Properties post = send();
		// After the location is removed, both coordinates are posted as "0"; the key names are
		// used exactly as the app posts them.
		assertEquals("0", post.getProperty("latitude"));
		assertEquals("0", post.getProperty("longtitude"));
	}

	@Test
	public void aPhotoFromTheGalleryOrTheCameraIsPreviewedAndCanBeRemoved() throws Exception {
		openForm();
		File picked = pickFromGallery();
		ImageView preview = form.findViewById(R.id.photoUploadImage);
		ImageView remove = form.findViewById(R.id.removePhoto);
		assertTrue(preview.getDrawable() instanceof BitmapDrawable);
		assertTrue(remove.isShown());
		// The path comes from the "_data" column that Gallery answers for the picked URI.
		assertEquals(picked.getPath(), SuggestionsActivity.uploadFilePath);

		remove.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.INVISIBLE, remove.getVisibility());
		assertEquals(R.drawable.button_foto_ekle_3, shadowOf(preview.getDrawable()).getCreatedFromResId());
		assertEquals("empty", SuggestionsActivity.uploadFilePath);

		preview.performClick();
		// In the photo dialog the positive button leads to the gallery (see pickFromGallery) and
		// the negative one to the camera screen.
		answer(DialogInterface.BUTTON_NEGATIVE);
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(PreviewDemo.class.getName(), camera.getComponent().getClassName());
		Activity demo = AppHost.start(camera);
		demo.findViewById(R.id.takePictureButton).performClick();
		// Gives the camera screen time to save the picture and set its result.
		AppHost.settle(200);
		// Robolectric does not pass a result between activities by itself, so PreviewDemo's result
		// code and intent are delivered to the form by hand.
		shadowOf(form).receiveResult(camera, shadowOf(demo).getResultCode(), shadowOf(demo).getResultIntent());
		assertEquals(PreviewDemo.geniusPath, SuggestionsActivity.uploadFilePath);
		assertTrue(preview.getDrawable() instanceof BitmapDrawable);
		assertTrue(remove.isShown());
	}

	@Test
	public void aValidFormIsPostedWithItsPhotoAndTheScreenCloses() throws Exception {
		openForm();
		File picked = pickFromGallery();
		fill("ayse@example.com", "12345678905");
		Properties post = send();
		// Joining with "|" compares all six fields at once, in the order fill enters them.
		assertEquals("Ayşe Yılmaz|Kaldırım|ayse@example.com|05551234567|Kaldırım kırık.|12345678905", String.join("|", post.getProperty("sender_name"),
				post.getProperty("title"), post.getProperty("mail"), post.getProperty("phone"), post.getProperty("content"), post.getProperty("citizen_id")));
		// The photo upload has the post's file name with "properties" replaced by "userfile", for
		// example 3.properties becomes 3.userfile.
		Path upload = posted(post.getProperty("#").replace("properties", "userfile"));
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(upload));
		assertEquals(SENT, ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}

	@Test
	public void offlineTheFormIsKeptAndTheServiceSendsItOnceOnline() throws Exception {
		openForm();
		// The posted folder is not emptied between tests, so each test counts from the posts
		// already there.
		int before = posts().size();
		sendOffline();
		assertEquals("Form, internet bağlantınız mevcut olduğunda gönderilmek üzere kaydedilmiştir", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DBCigli(AppHost.app()).getSuggestionCount());
		Intent started = nextService();

		ServiceController<SuggestionsService> service = Robolectric.buildService(SuggestionsService.class, started).create().startCommand(0, 1);
		// Waits past 10 s so the service's next attempt runs while still offline and posts
		// nothing.
		AppHost.settle(10500);
		assertEquals(before, posts().size());
		// Still offline: the service started itself again for the next 10 s.
		nextService();
		AppHost.network(true);
		// A second start command (start id 2) with the network back on sends the stored form.
		service.startCommand(0, 2);
		AppHost.await(() -> posts().size() > before);
		assertEquals("Ayşe Yılmaz", posts().get(before).getProperty("sender_name"));
		AppHost.await(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
		NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Başarıyla gönderildi. Tekrar istek/şikayet göndermek için tıklayın.",
				shadowOf(nm).getNotification(1).extras.getCharSequence("android.text").toString());
		// Once sent, the stored form is deleted.
		assertEquals(0, new DBCigli(AppHost.app()).getSuggestionCount());
	}

	@Test
	public void aRefusedPostSaysTheSendFailedAndIsSentLater() throws Exception {
		openForm();
		fill("ayse@example.com", "12345678905");
		int before = posts().size();
		// Drops services started earlier (the main menu starts some), so nextService finds the one
		// this send starts.
		shadowOf(AppHost.app()).clearStartedServices();
		Path answer = Path.of(System.getProperty("backend.data"), "www.belediye.example/app/index.php/api/post_objects/suggestion");
		// Moving the reply file away makes the post fail. The temp file already exists once
		// created, so the move has to replace it.
		Path moved = Files.move(answer, Files.createTempFile("suggestiontest", null), StandardCopyOption.REPLACE_EXISTING);
		try {
			form.findViewById(R.id.sendSuggestionButton).performClick();
			AppHost.await(() -> "Gönderim başarısız".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restored in finally, even when the wait fails, so later tests get an answer again.
			Files.move(moved, answer);
		}
		assertEquals(before, posts().size());
		assertFalse(form.isFinishing());
		// The refused form stays stored, and the service sends it later.
		assertEquals(1, new DBCigli(AppHost.app()).getSuggestionCount());
		AppHost.network(true);
		Robolectric.buildService(SuggestionsService.class, nextService()).create().startCommand(0, 1);
		AppHost.await(() -> posts().size() > before);
		assertEquals("Ayşe Yılmaz", posts().get(before).getProperty("sender_name"));
		AppHost.await(() -> new DBCigli(AppHost.app()).getSuggestionCount() == 0);
	}

	@Test
	public void formsQueuedOfflineAreSentWithTheNextOnlineForm() throws Exception {
		openForm();
		int before = posts().size();
		sendOffline();
		assertEquals(1, new DBCigli(AppHost.app()).getSuggestionCount());
		// Stops the first form's address thread before a second form is opened.
		form.flag = false;

		AppHost.network(true);
		openForm();
		fill("mehmet@example.com", "12345678905");
		((EditText) form.findViewById(R.id.txtSuggestName)).setText("Mehmet Demir");
		form.findViewById(R.id.sendSuggestionButton).performClick();
		// Waits for two new posts, the new form and the one queued offline, and for the queue to
		// be empty.
		AppHost.await(() -> posts().size() >= before + 2 && new DBCigli(AppHost.app()).getSuggestionCount() == 0);
		// Leaves time for any duplicate post to arrive, so it would show up in the list checked
		// next.
		AppHost.settle(1000);
		// Sorted because the two sends can finish in either order.
		List<String> senders = posts().subList(before, posts().size()).stream().map(p -> p.getProperty("sender_name")).sorted().toList();
		assertEquals(List.of("Ayşe Yılmaz", "Mehmet Demir"), senders);
	}

	@Test
	public void theServiceSaysSendingBeforeItHasSent() throws Exception {
		openForm();
		int before = posts().size();
		sendOffline();
		Intent started = nextService();
		AppHost.network(true);
		Robolectric.buildService(SuggestionsService.class, started).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("İstek/şikayet formunuz gönderiliyor.",
				shadowOf(nm).getNotification(1).extras.getCharSequence("android.text").toString());
		// The "sending" notification is already shown on return from startCommand, before any post
		// exists.
		assertEquals(before, posts().size());
	}

	@Test
	public void aPickedImageWithoutAReadableFileAttachesNothing() throws Exception {
		// As on a device: no image is decoded from a missing file.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		openForm();
		// With no path, the "_data" column is null, so the app has no file to decode.
		Gallery.path = null;
		form.findViewById(R.id.photoUploadImage).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertEquals("empty", SuggestionsActivity.uploadFilePath);
		assertFalse(form.findViewById(R.id.removePhoto).isShown());
	}

	@Test
	public void leavingAndComingBackToTheFormLeavesNoLocationThreadsBehind() {
		openForm();
		// Threads already running count as the baseline.
		int running = locationThreads();
		Instrumentation device = ShadowInstrumentation.getInstrumentation();
		for (int i = 0; i < 3; i++) {
			// Each resume starts an address thread, so three cycles would leave three extra
			// threads if pausing did not end them.
			device.callActivityOnPause(form);
			device.callActivityOnResume(form);
			AppHost.settle(200);
		}
		// Passes once the count is back to the baseline; otherwise the wait runs out.
		AppHost.await(() -> locationThreads() <= running);
	}

	/** Live threads running the location handler's looper. */
	private static int locationThreads() {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			// Counts a thread once if any frame of its stack belongs to a class nested in
			// LocationHandler.
			if (Stream.of(stack).anyMatch(frame -> frame.getClassName().startsWith("com.raltaza.belediyem.data.map.LocationHandler$"))) {
				count++;
			}
		}
		return count;
	}

	/** Fills the form and sends it with the device offline, so it is stored for the service. */
	private void sendOffline() {
		AppHost.network(false);
		// Lets the app see that the network is off before the form is sent.
		AppHost.settle(200);
		fill("ayse@example.com", "12345678905");
		shadowOf(AppHost.app()).clearStartedServices();
		form.findViewById(R.id.sendSuggestionButton).performClick();
	}

	/** Main menu -> "MerHayat" -> SuggestionsActivity. */
	private void openForm() {
		// Each call replaces form, so an earlier form must be stopped first (see the flag at 249).
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		main.findViewById(R.id.btnMerHayat).performClick();
		form = (SuggestionsActivity) AppHost.follow(AppHost.nextStarted(), 500);
	}

	private void fill(String email, String tc) {
		// values[i] goes into fields[i], so both arrays must keep the same order.
		String[] values = { "Ayşe Yılmaz", "Kaldırım", email, "05551234567", "Kaldırım kırık.", tc };
		int[] fields = { R.id.txtSuggestName, R.id.txtSuggestTopic, R.id.txtSuggestEmail, R.id.txtSuggestPhone, R.id.txtSuggestContent,
				R.id.txtSuggestTC };
		for (int i = 0; i < fields.length; i++) {
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		}
	}

	/** Taps send and returns the post the stand-in stored; "#" holds its file name. */
	private Properties send() throws Exception {
		int before = posts().size();
		form.findViewById(R.id.sendSuggestionButton).performClick();
		// A post file alone is not enough: the form must also be closing, which it does after the
		// success toast.
		AppHost.await(() -> posts().size() > before && form.isFinishing());
		return posts().get(before);
	}

	private File pickFromGallery() throws Exception {
		File picture = new File(AppHost.app().getExternalFilesDir(null), "kaldirim.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// Writes a real 64×48 JPEG so the picked file decodes to a bitmap.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.path = picture.getPath();
		form.findViewById(R.id.photoUploadImage).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
		// The form starts a chooser whose EXTRA_INTENT holds the ACTION_GET_CONTENT request.
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		return picture;
	}

	/** The next start of SuggestionsService (the main menu starts other services too). */
	private static Intent nextService() {
		// Each call takes started services off the queue and discards those that don't match, so a
		// later call sees only later starts.
		for (Intent next; (next = shadowOf(AppHost.app()).getNextStartedService()) != null;) {
			if (next.getComponent().getClassName().equals(SuggestionsService.class.getName())) {
				return next;
			}
		}
		throw new AssertionError("SuggestionsService was not started");
	}

	private static void answer(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Lets the work triggered by the click run before the test checks the views.
		AppHost.settle(100);
	}

	private static Path posted(String file) {
		// Posts to the suggestion endpoint are kept under backend.posted, followed by host and
		// path, one file per post.
		return Path.of(System.getProperty("backend.posted"), "www.belediye.example/app/index.php/api/post_objects/suggestion", file);
	}

	private static List<Properties> posts() {
		// Files.list fails with an IOException when the folder does not exist yet, so before the
		// first post the list is empty.
		try (Stream<Path> files = Files.list(posted(""))) {
			// Only .properties files are posts (the .userfile uploads are skipped), sorted by path
			// so indices stay stable.
			return files.filter(p -> p.toString().endsWith(".properties")).sorted().map(p -> {
				Properties post = new Properties();
				try (Reader in = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
					post.load(in);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				// Stores the file name under "#", which posted() uses to find the matching upload.
				post.setProperty("#", p.getFileName().toString());
				return post;
			}).toList();
		} catch (java.io.IOException none) {
			return List.of();
		}
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// Passing null as the target works only because the field is static.
		field.set(null, null);
	}

	/** The device's media store: one picture, at path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set before each pick. null leaves the "_data" column empty.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers one row with the requested columns: "_data" gets path and every other column
			// 1L. For example, {"_id", "_data"} gives {1L, path}.
			MatrixCursor cursor = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < row.length; i++) {
				row[i] = projection[i].equals("_data") ? path : (Object) 1L;
			}
			cursor.addRow(row);
			return cursor;
		}

		// Not used by the app.
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The device's geocoding service: every place is on one street. */
	@Implements(Geocoder.class)
	public static class KnownAddresses {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.getDefault());
			address.setSubLocality("Meram");
			address.setThoroughfare("Atatürk Caddesi");
			address.setAdminArea("Konya");
			return List.of(address);
		}
	}
}
