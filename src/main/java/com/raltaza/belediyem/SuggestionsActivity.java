/*
 * Shows a suggestion form (name, topic, email, phone, content and an ID number checked by
 * TcNoDogrulama), lets the user attach a map location and a photo, stores each valid submission in
 * DBCigli, then either posts stored entries with AsyncHttpClient or starts SuggestionsService when
 * a connectivity check fails. The fields latitude, longitude and uploadFilePath are the shared
 * state: the location click, the photo dialogs and onActivityResult fill them, and the send click
 * reads them into a SuggestionsFormObject. onCreate sizes every box from the screen width before
 * wiring the listeners. onResume starts a thread that geocodes the current position every two
 * seconds and hands the text to mHandler on the main thread, and onPause stops that loop by
 * clearing flag.
 */
package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltaza.belediyem.animscreen.WindowsManager;
import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.CoreClass;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;
import com.raltaza.belediyem.classmanager.LocationManager;
import com.raltaza.belediyem.classmanager.SuggestionsFormObject;
import com.raltaza.belediyem.util.DBCigli;
import com.raltaza.belediyem.util.LoadImageWithAsync;
import com.raltaza.belediyem.util.SuggestionsService;
import com.raltaza.belediyem.util.TcNoDogrulama;
import com.raltaza.belediyem.util.lazyload.ImageLoaderGenius;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import edu.mit.mobile.android.maps.GoogleStaticMaps;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * HandlerLeak is suppressed because onCreate assigns an anonymous Handler subclass to mHandler,
 * which keeps a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class SuggestionsActivity extends FragmentActivity {

	// "Isim" EditText i
	EditText nameTxt;
	// "Konu" EditText i
	EditText topicTxt;
	// "Eposta" EditText i
	EditText emailTxt;
	// "Telefon" EditText i
	EditText phoneTxt;
	// "Icerik" EditText i
	EditText contentTxt;
	// "T.C.K No" EditText
	EditText tcTxt;
	EditText photoTxt;
	// "Isim" sayfasi yazisi
	TextView lblname;
	// "Konu" sayfasi yazisi
	TextView lbltopic;
	// "Eposta" sayfasi yazisi
	TextView lblemail;
	// "Icerik" sayfasi yazis
	TextView lblcontent;
	/**
	 * Label of the TC field; it turns red when the field is empty or TcNoDogrulama.TcSorgulama
	 * rejects the value.
	 */
	TextView lbltc;
	// "Konum Bilgisi" yazisi
	TextView geniusSpace;
	// Formun bir cok seyinin tutuldugu layout
	LinearLayout sugLL;
	ScrollView sv;
	/**
	 * Sized trinityCalc wide and sendHeight high on phones, or 200dp square on large screens.
	 */
	ImageView sendBut;
	/**
	 * Hidden until a photo is shown; the photo branches of onActivityResult make it visible, and
	 * confirming removal hides it again.
	 */
	ImageView removePic;
	/**
	 * Made visible once a location map is loaded; confirming removal hides it and resets the
	 * coordinates.
	 */
	ImageView removeLoc;
	/**
	 * Frame around the photo box; its measured height, less 30, sets the height of the shrunk
	 * photo after a picture is attached.
	 */
	FrameLayout pfl;
	/**
	 * Frame around the location box; its measured height, less 30, sets the height of the shrunk
	 * map image.
	 */
	FrameLayout lfl;
	// Setlocation Imagesine basildiginda degisen ImageView
	ImageView setLocationImg;
	ImageView setLoc;
	// Fotograf eklemek icin basilan ImageView
	ImageView testImage;
	/**
	 * Given the box size less 25 by 12 pixels with a 10 pixel left margin, so it sits inside the
	 * photo frame.
	 */
	ImageView orImage;
	/**
	 * Shared instance; onResume and onPause forward the lifecycle to it, and the location click
	 * and the address thread read positions from it.
	 */
	private LocationManager locationManager;
	InternetConnectionManager icm;
	/**
	 * Created again on each location click to build the static map address.
	 */
	GoogleStaticMaps gsm;
	LoadImageWithAsync liwa;
	/**
	 * Holds whichever confirmation or choice dialog was built last; each click replaces it.
	 */
	Dialog alert;
	/**
	 * Bitmap currently shown in the photo box; each photo result replaces it and confirming
	 * removal recycles it.
	 */
	Bitmap bmp;
	ImageView logoMain;
	Bitmap geniusBitmap;
	Uri newuri;
	/**
	 * Refreshed after each insert and at the start of connectAndUpload; it is the upper bound of
	 * the loop in dbGetProcesses.
	 */
	int suggestionsInDBCount;

	DBCigli cigliDB;
	private ContentValues conValues;
	private SQLiteDatabase dbObject;

	CoreClass cc;
	SuggestionsService ss;

	TcNoDogrulama tcDogrulama;

	DisplayMetrics metrics;// bu iki deger density hesaplamalarinda kullaniyoruz
	float density;

	/**
	 * Pixel size of the default display, filled by getScreenSize; every box size below is derived
	 * from screenWidth.
	 */
	int screenWidth, screenHeight;
	// yukseklik ve genislikleri density di degerinden tamamen bagimsiz olan
	// butonlar icin gerekli hesaplamalar
	int trinityCalc, trinityHeight;
	// yukseklik ve genislikleri density di degerinden tamamen bagimsiz olan
	// butonlar icin gerekli hesaplamalar
	int sendHeight;
	/**
	 * Read from TelephonyManager in onCreate; the send click takes the phone value from phoneTxt
	 * instead.
	 */
	String phoneNumber;
	// eklenen fotografin yukseklik degeri
	int picHeight;
	// fotograf cekme islemi icin REQUEST kodu
	private static final int CAMERA_REQUEST = 1888;
	/**
	 * Request code of the gallery chooser; the in-app camera screen is started with request code 5
	 * and handled by its own branch.
	 */
	private static final int PICK_IMAGE = 1;
	public static String existingFileName;
	/**
	 * latitude and longitude start as "0" and go back to "0" when the location is removed, so a
	 * submission without a chosen location carries 0,0.
	 */
	private String name = "", message = "", email = "", tc = "", phone = "",
			latitude = "0", longitude = "0", photo = "", content = "";
	// fotoğraf eklendikten sonraki _data bölümünü tutuyor
	public static String uploadFilePath = "empty";
	// secilen konumu tutuyoruz
	private String location;

	private Bitmap bitmap;

	private Context context;
	// konumu tutan thread objesini suruyoruz burada
	private Thread thread;
	/**
	 * Loop condition of the address thread: onResume sets it true and onPause false, so the thread
	 * leaves its loop after the pass in progress.
	 */
	boolean flag;
	// konumu main threadde guncellemek icin kullandigimiz handler
	private Handler mHandler;
	// the update values for handler to update the main ui thread
	private final static int UPDATE_ADDRESSPROBLEM = 0;
	/**
	 * Message code for a geocoded address; handleMessage stores the text in location and shows it
	 * in geniusSpace.
	 */
	private final static int UPDATE_ADDRESS = 1;

	/**
	 * Box width on large screens, 200dp converted to pixels; with density 2.0 that is 400 pixels.
	 */
	int trinityCalcTablet;
	int trinityHeightTablet;
	public static int dbInfo = 0;
	/**
	 * Set to 1 only when the progress dialog is shown, so the upload callbacks dismiss dialogg
	 * only when it exists.
	 */
	public static int dialogFlag = 0;
	ProgressDialog dialogg;

	/**
	 * Set to "t" or "f" by the send click according to the two connectivity checks.
	 */
	public static String connectionGenius = "t";
	
	String b;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout must be set before any findViewById call below, which would otherwise return null
		// views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestionsactivity);
		// inet checker
		icm = InternetConnectionManager.getInstence();
		ss = new SuggestionsService();
		// Runs an AsyncCheckInternet task; its result is not read in this activity.
		new AsyncCheckInternet().execute();
		tcDogrulama = new TcNoDogrulama();
	
		
		// screen ölçülerini alıyoruz
		context = this;
		locationManager = LocationManager.getInstance(this);
		
		// Must run before the size arithmetic, since trinityCalc and the logo width come from
		// screenWidth.
		getScreenSize();

		metrics = this.getResources().getDisplayMetrics();
		density = metrics.density;

		// fotograf ekle ve konumumu ekle iki tane birbirine bakan imageview
		// boyutunun olmasi icin gereken genislik/yukseklik hesaplari
		trinityCalc = screenWidth / 2 - 20;
		// Keeps a 300:264 width to height ratio; a 720 pixel screen gives trinityCalc 340 and
		// trinityHeight 340*264/300 = 299.
		trinityHeight = (trinityCalc * 264) / 300;

		// konum ekle, fotograf ekle butonlarinin yuksekliginin genisligiyle
		// uyumlu
		// olmasi icin
		trinityHeightTablet = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 200, this.getResources()
						.getDisplayMetrics());
		// Both tablet sizes use the same 200dp value, so location, photo and send boxes are square
		// on large screens.
		trinityCalcTablet = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 200, this.getResources()
						.getDisplayMetrics());

		// gonder butonunun yuksekligi
		sendHeight = (trinityCalc * 116) / 300;

		// target-size in layouts
		int targetSizeInt = screenWidth / 2 * 280 / 450;

		LinearLayout.LayoutParams targetParams = new LinearLayout.LayoutParams(screenWidth,
				targetSizeInt);

		// Let's get the phone number.
		TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The line number can be null or empty when the SIM does not expose it; the field is only
		// stored here.
		phoneNumber = tMgr.getLine1Number();
		// ******************************************************************************************************************//
		//********************************** main UI components *******************************************/
		// components in suggestion activity
		// ******************************************************************************************************************//
		sendBut = (ImageView) findViewById(R.id.sendSuggestionButton);
		// set EditTexts and their labels
		nameTxt = (EditText) findViewById(R.id.txtSuggestName);
		topicTxt = (EditText) findViewById(R.id.txtSuggestTopic);
		emailTxt = (EditText) findViewById(R.id.txtSuggestEmail);
		phoneTxt = (EditText) findViewById(R.id.txtSuggestPhone);
		contentTxt = (EditText) findViewById(R.id.txtSuggestContent);
		tcTxt = (EditText) findViewById(R.id.txtSuggestTC);

		// set location Imagebutton
		setLocationImg = (ImageView) findViewById(R.id.setLocationImage);
		// set picture upload Imagebutton
		testImage = (ImageView) findViewById(R.id.photoUploadImage);
		orImage = (ImageView) findViewById(R.id.photoUploadImageOr);

		lblcontent = (TextView) findViewById(R.id.textViewContent);
		lblemail = (TextView) findViewById(R.id.textViewEmail);
		lblname = (TextView) findViewById(R.id.textViewName);
		lbltopic = (TextView) findViewById(R.id.textViewTitle);
		lbltc = (TextView) findViewById(R.id.textViewTC);

		sugLL = (LinearLayout) findViewById(R.id.SuggestionsLL);

		geniusSpace = (TextView) findViewById(R.id.addressSpace);

		// image view for removal position
		removeLoc = (ImageView) findViewById(R.id.removeLocation);
		// image view for removal image post
		removePic = (ImageView) findViewById(R.id.removePhoto);
		// frame layouts of the photo and location buttons
		pfl = (FrameLayout) findViewById(R.id.photoFrameLayout);
		lfl = (FrameLayout) findViewById(R.id.locationFrameLAyout);
		sv = (ScrollView) findViewById(R.id.scrollLAyout);

		logoMain = (ImageView) findViewById(R.id.istekSikayetLogo);

		// logo resize
		int ORGINAL_H = 148;
		// The logo keeps its 640x148 ratio at full screen width; for 720 pixels the ratio is 1.125
		// and H is 148*1.125 = 166.
		int ORGINAL_W = 640;

		int W = screenWidth;
		double ORAN = (double) W / (double) ORGINAL_W;
		int H = (int) ((double) ORGINAL_H * ORAN);

		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(W, H);
		// These params are replaced a few lines below by the ones computed from the header
		// drawable's real size.
		logoMain.setLayoutParams(logoParams);

		// logo resize [END]
		//logo resize 2nd phase
		WindowsManager wm = WindowsManager.getInstance();
		
		BitmapFactory.Options op = new BitmapFactory.Options();
		// With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is
		// allocated, so the header can be measured cheaply.
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.getResources(),R.drawable.istek_sikayet_header, op);
		
	    int header_ORGINAL_H =op.outHeight;
		int header_ORGINAL_W =op.outWidth;


		// Width comes from the WindowsManager singleton rather than screenWidth; the height
		// follows the drawable's own width to height ratio.
		int header_W = wm.getScreenWidthSize();
		double header_ORAN = (double) header_W / (double) header_ORGINAL_W;
		int header_H = (int) ((double) header_ORGINAL_H * header_ORAN);

		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(header_W, header_H);
		logoMain.setLayoutParams(paramsImage);
		logoMain.setBackgroundResource(R.drawable.istek_sikayet_header);
		//logo resize 2nd phase [END]

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// set the size of setLocation ImageButton relative to 2 and also its
		// trininty x-y
		setLocationImg.setLayoutParams(new FrameLayout.LayoutParams(
				trinityCalc, trinityHeight));
		// The address text is as wide as the location box, so it wraps under it.
		geniusSpace.setLayoutParams(new LinearLayout.LayoutParams(trinityCalc,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		testImage.setLayoutParams(new FrameLayout.LayoutParams(trinityCalc,
				trinityHeight));

		pfl.setLayoutParams(new LinearLayout.LayoutParams(trinityCalc,
				trinityHeight));

		lfl.setLayoutParams(new LinearLayout.LayoutParams(trinityCalc,
				trinityHeight));

		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				trinityCalc - 25, trinityHeight - 12);
		flp.leftMargin = 10;
		orImage.setLayoutParams(flp);
		picHeight = testImage.getHeight();

		// set the size of send Button LinearLayout relative to 2 and also its
		// trininty x-y
		sendBut.setLayoutParams(new LinearLayout.LayoutParams(trinityCalc,
				sendHeight));

		// Large and xlarge screens overwrite the phone sizes just set; the order matters because
		// the last setLayoutParams wins. Content also gets at least 12 lines here.
		if (isTablet(context)) {

			setLocationImg.setLayoutParams(new FrameLayout.LayoutParams(
					trinityCalcTablet, trinityHeightTablet));
			testImage.setLayoutParams(new FrameLayout.LayoutParams(
					trinityCalcTablet, trinityHeightTablet));
			sendBut.setLayoutParams(new LinearLayout.LayoutParams(
					trinityCalcTablet, trinityHeightTablet));
			pfl.setLayoutParams(new LinearLayout.LayoutParams(trinityCalcTablet,
					trinityHeightTablet));
			lfl.setLayoutParams(new LinearLayout.LayoutParams(trinityCalcTablet,
					trinityHeightTablet));
			contentTxt.setMinLines(12);

		}

		// Database helper used for inserting, counting, reading and deleting stored suggestions.
		cigliDB = new DBCigli(getApplicationContext());

		conValues = new ContentValues();

		// handler to handle streaming address requirements
		mHandler = new Handler() {
			// Runs on the main thread because the Handler is created there; the address thread
			// posts to it so the TextView is touched only on the UI thread.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_ADDRESSPROBLEM:
					location = "";
					break;
				case UPDATE_ADDRESS:

					location = msg.obj.toString();
					geniusSpace.setText(location);
					break;
				}
			}
		};

		// SEND BUTTON
		sendBut.setOnClickListener(new View.OnClickListener() {
			// Copies all six inputs into the fields before validating, so the values survive the
			// clearing of the inputs on the success path.
			@Override
			public void onClick(View v) {
				// kullanıcı formu doldurdu ve gonder butonuna bastiginda
				// database kaydet servisini uygula

				name = nameTxt.getText().toString();

				message = topicTxt.getText().toString();

				email = emailTxt.getText().toString();

				phone = phoneTxt.getText().toString();

				content = contentTxt.getText().toString();

				tc = tcTxt.getText().toString();

				// Rejects the form when name, topic, email, content or TC is empty, the TC fails
				// TcSorgulama, or the email fails the pattern; phone is optional.
				if (name.equals("") || message.equals("") || email.equals("")
						|| content.equals("") || tc.equals("")
						|| !TcNoDogrulama
								.TcSorgulama(tc, getApplicationContext())
						|| !isValidEmail(email)) {

					// Base toast text; the email and TC parts below are appended only for the
					// fields that failed.
					String requiredMessage = "Isim, Email, Konu, Mesaj ve TC alanlari bos olamaz.";
					String varErrorComm2 = "";
					String varErrorComm1 = "";

					// Each label is recoloured on every failed attempt, red for empty and dark
					// grey otherwise, so labels fixed since the last try lose their red.
					if (name.equals("")) {
						lblname.setTextColor(Color.RED);

					} else
						lblname.setTextColor(Color.parseColor("#484848"));

					if (message.equals("")) {
						lbltopic.setTextColor(Color.RED);

					} else
						lbltopic.setTextColor(Color.parseColor("#484848"));
					if (content.equals("")) {
						lblcontent.setTextColor(Color.RED);

					} else
						lblcontent.setTextColor(Color.parseColor("#484848"));

					// An empty email gets the same invalid address text as a malformed one.
					if (email.equals("")) {
						lblemail.setTextColor(Color.RED);

						varErrorComm1 = "\nGecersiz email adresi.";

					} else {
						lblemail.setTextColor(Color.parseColor("#484848"));

						if (isValidEmail(email)) {
							lblemail.setTextColor(Color.parseColor("#484848"));
							varErrorComm1 = "";
						} else {
							lblemail.setTextColor(Color.RED);
							varErrorComm1 = "\nGecersiz email adresi.";
						}

					}

					// For an empty TC the check is run only so that TcNoDogrulama.genius holds its
					// message, which is appended to the toast.
					if (tc.equals("")) {
						lbltc.setTextColor(Color.RED);
						TcNoDogrulama.TcSorgulama(tc, getApplicationContext());
						varErrorComm2 = "\n" + TcNoDogrulama.genius;
					} else {
						// A TC that passes clears the TC error; a failing one runs the check again
						// before reading genius, so the appended text matches this value.
						if (TcNoDogrulama
								.TcSorgulama(tc, getApplicationContext())) {
							lbltc.setTextColor(Color.parseColor("#484848"));
							varErrorComm2 = "";
						} else {
							TcNoDogrulama.TcSorgulama(tc,
									getApplicationContext());
							varErrorComm2 = "\n" + TcNoDogrulama.genius;
							lbltc.setTextColor(Color.RED);
						}
					}

					// With name empty and email malformed, the toast shows the base text followed
					// by a new line and the invalid email text.
					Toast.makeText(
							getApplicationContext(),
							requiredMessage + varErrorComm1 + varErrorComm2,
							Toast.LENGTH_LONG).show();

				}

				else {

					// Inputs and label colours are reset before saving; the saved values come from
					// the fields filled at the top of the click.
					nameTxt.setText("");
					topicTxt.setText("");
					emailTxt.setText("");
					phoneTxt.setText("");
					contentTxt.setText("");
					tcTxt.setText("");
					lblcontent.setTextColor(Color.parseColor("#484848"));
					lblname.setTextColor(Color.parseColor("#484848"));
					lblemail.setTextColor(Color.parseColor("#484848"));
					lbltopic.setTextColor(Color.parseColor("#484848"));
					lbltc.setTextColor(Color.parseColor("#484848"));

					// Coordinates and photo path are taken as they are at click time; "empty" in
					// uploadFilePath means no photo is attached.
					SuggestionsFormObject sugFormObj = new SuggestionsFormObject(name, message,
							email, phone, latitude, longitude, uploadFilePath,
							content, tc, 0);

					// The suggestion is stored before any network work, so it stays in the
					// database whether the upload works or fails.
					cigliDB.insert(sugFormObj);
					suggestionsInDBCount = cigliDB.getSuggestionCount();
					// The service is stopped first; the offline paths below start it again through
					// serviceStart.
					stopService(new Intent(SuggestionsActivity.this,SuggestionsService.class));
					// Uploads at once only when both ConnectivityManager and icm report a
					// connection; if either check fails the stored entry is left for the service.
					if (isOnline()) {
						connectionGenius = "t";
						if (icm.isOnline()) {
							connectionGenius = "t";
							System.out.println(""+locationManager.checkInternetConnection());
							// Progress dialog stays up until the upload callback dismisses it;
							// dialogFlag 1 tells the callbacks that it exists.
							dialogg = ProgressDialog.show(context,
									"Veriler gönderiliyor.",
									"Lütfen Bekleyin...", true);
							dialogFlag = 1;

							connectAndUpload();
						} else {
							connectionGenius = "f";
							System.out.println(""+locationManager
									.checkInternetConnection());
							dialogFlag = 0;
							serviceStart();
							
						}
					} else {
						connectionGenius = "f";
						System.out.println(""+locationManager.checkInternetConnection());
						dialogFlag = 0;
						serviceStart();
					}

				}
			}
		});

		// KONUM EKLE IMAGE BUTONUNA BASILDIGINDA YAPILACAKLAR

		setLocationImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Further clicks are blocked until the location is removed or a parse error
				// re-enables the button.
				setLocationImg.setClickable(false);
				try {
					// Coordinates are read only when both checks pass; otherwise latitude and
					// longitude keep their earlier values, "0" by default.
					if (isOnline() && icm.isOnline()) {
						locationManager.getLocation();
						try {
							// A null location makes getLatitude throw; the catch shows a toast and
							// leaves both coordinates unchanged, so the map falls back to earlier
							// values.
							latitude = ""
									+ locationManager.getLocation()
											.getLatitude();
							longitude = ""
									+ locationManager.getLocation()
											.getLongitude();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									"Konum alınamıyor", Toast.LENGTH_SHORT)
									.show();
							e.printStackTrace();
						}
					}
					gsm = new GoogleStaticMaps(context,
							new HashMap<String, String>());

					// konumun statik harita adresi
					String mapUrl = gsm.getMap(Float.parseFloat(latitude),
							Float.parseFloat(longitude), (trinityCalc),
							(trinityCalc), false, null).toString();

					// Adds zoom 15 and a mid blue marker; for latitude 38.5 and longitude 27.1 the
					// suffix is "&zoom=15&markers=size:mid|color:blue|38.5,27.1".
					mapUrl = mapUrl + "&zoom=15&markers=size:mid|color:blue|"
							+ Float.parseFloat(latitude) + ","
							+ Float.parseFloat(longitude);
					// Spaces are replaced by %20 so the address is a usable URL.
					mapUrl = mapUrl.replaceAll(" ", "%20");

					ImageLoaderGenius img = new ImageLoaderGenius(context,
							screenWidth, screenHeight);
					img.DisplayImage(mapUrl, setLocationImg);

					// On phones the map is shrunk 32 pixels narrower and 30 pixels shorter than
					// the frame and centred; lfl has a measured height by the time of a click.
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
							trinityCalc - 32, lfl.getHeight()-30);
					fl.gravity = Gravity.CENTER;

					if (!isTablet(context))
						setLocationImg.setLayoutParams(fl);

					removeLoc.setVisibility(View.VISIBLE);
					removeLoc.setClickable(true);
					geniusSpace.setVisibility(View.VISIBLE);

				} catch (NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Konum almak için bağlantı mevcut değil",
							Toast.LENGTH_SHORT).show();
					setLocationImg.setClickable(true);
				}
			}
		});


		removeLoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Removal asks for confirmation; only "Evet" changes any state.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("UYARI");

				builder.setMessage("Lokasyonu kaldirmak istediginizden emin misiniz?");
				builder.setPositiveButton("Evet",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Restores the phone box size first, then the tablet size on large
								// screens, matching the sizing done in onCreate.
								setLocationImg.setLayoutParams(new FrameLayout.LayoutParams(
										trinityCalc, trinityHeight));
								
								if (isTablet(context)) {

									setLocationImg.setLayoutParams(new FrameLayout.LayoutParams(
											trinityCalcTablet, trinityHeightTablet));
									
								}
								
								setLocationImg
										.setImageResource(R.drawable.button_konumf_ekle_3);
								removeLoc.setVisibility(View.INVISIBLE);
								geniusSpace.setVisibility(View.INVISIBLE);
								setLocationImg.setClickable(true);
								// Back to "0", the same as the defaults, so the next submission
								// carries no chosen location.
								latitude = longitude = "0";
								dialog.dismiss();
							}

						});
				builder.setNegativeButton("Hayir",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alert = builder.create();
				alert.show();

			}

		});

		testImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The positive button opens the gallery and the negative one the in-app camera
				// screen.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Resim Gonder:");
				builder.setPositiveButton("Galeriden Ekle",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
							    intent.setType("image/*");
							    intent.setAction(Intent.ACTION_GET_CONTENT);
							    startActivityForResult(Intent.createChooser(intent,"Select Picture"), PICK_IMAGE);

							    dialog.dismiss();

							}

						});
				builder.setNegativeButton("Resim Cek",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// kamera ekranini ac
								Intent cameraIntent = new Intent(
										SuggestionsActivity.this,
										PreviewDemo.class);
								// PreviewDemo is started with request code 5; its result is read
								// from PreviewDemo.flag and PreviewDemo.geniusPath.
								startActivityForResult(cameraIntent, 5);
								dialog.dismiss();

							}

						});
				alert = builder.create();
				alert.show();

			}

		});

		removePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The photo box is made clickable again as soon as the remove icon is touched,
				// before the dialog is answered.
				testImage.setClickable(true);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("UYARI");

				builder.setMessage("Resmi kaldirmak istediginizden emin misiniz?");
				builder.setPositiveButton("Evet",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Restores the full box size, then the tablet size on large
								// screens, before showing the default picture.
								testImage.setLayoutParams(new FrameLayout.LayoutParams(
										trinityCalc, trinityHeight));
								
								if (isTablet(context)) {

									testImage.setLayoutParams(new FrameLayout.LayoutParams(
											trinityCalcTablet, trinityHeightTablet));
									
								}
								
								testImage.setImageResource(R.drawable.button_foto_ekle_3);
								removePic.setVisibility(View.INVISIBLE);
								bmp.recycle();
								photo = "";
								dialog.dismiss();
								// "empty" is the marker connectAndUpload checks before attaching a
								// file, so no photo is sent after removal.
								uploadFilePath = "empty";
							}

						});
				builder.setNegativeButton("Hayir",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alert = builder.create();
				alert.show();

			}

		});
		// Registers this activity with the CoreClass singleton.
		CoreClass genius = CoreClass.getInstance(getApplicationContext());
		genius.setSugA(this);

	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled pick returns no data, so the branch is skipped and any earlier photo stays.
		if(requestCode == PICK_IMAGE && data != null && data.getData() != null){
			Uri _uri = data.getData();

			if (_uri != null) {
				//User had pick image.
				Cursor cursor = getContentResolver().query(_uri, new String[] {android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
				cursor.moveToFirst();

				//Link to the image
				String imageFilePath = cursor.getString(0);

				BitmapFactory.Options bfOptions=new BitmapFactory.Options();
				bfOptions.inDither = false;                    
				bfOptions.inPurgeable = true;                  
				bfOptions.inInputShareable = true;              
				// inSampleSize 8 decodes every eighth pixel in each direction; a 4000x3000 photo
				// becomes 500x375, which limits memory.
				bfOptions.inSampleSize = 8;
				bfOptions.inTempStorage = new byte[32 * 1024];
				bmp = BitmapFactory.decodeFile(imageFilePath, bfOptions);          
				// no path or no readable image: nothing is attached, an earlier photo stays
				if (bmp == null) {
					cursor.close();
					return;
				}
				// The path is stored only after a successful decode, so the uploaded file is the
				// one shown.
				uploadFilePath = imageFilePath;

				// EXIF orientation is mapped to 90, 180 or 270 degrees; any other value, or an
				// exception while reading, leaves rotate at 0.
				int rotate = 0;
				try {

					File imageFile = new File(cursor.getString(0));
					ExifInterface exif = new ExifInterface(
							imageFile.getAbsolutePath());
					int orientation = exif.getAttributeInt(
							ExifInterface.TAG_ORIENTATION, 
							ExifInterface.ORIENTATION_NORMAL);

					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotate = 270;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotate = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotate = 90;
						break;
					}


					Log.v("", "Exif orientation: " + orientation);

				} catch (Exception e) {
					e.printStackTrace();
				}
				Matrix matrix = new Matrix();
				matrix.postRotate(rotate);
				// Rotates the decoded bitmap; at 90 degrees a 500x375 image becomes 375x500.
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

				testImage.setImageBitmap(null);
				testImage.setImageBitmap(bmp); 



				Resources r = getResources(); 
				int drawHeight;
				int drawWidth;
				int inset;

				double bitmapRatio = ((double)bmp.getWidth() / (double)bmp.getHeight());

				double imageViewRatio = ((double)testImage.getWidth() / (double)testImage.getHeight());

				if(bitmapRatio > imageViewRatio) {

					drawHeight = (int)((imageViewRatio / bitmapRatio) * (double)testImage.getHeight());
					inset = (testImage.getHeight() - drawHeight) / 2;

				}
				else {

					drawWidth = (int)((bitmapRatio / imageViewRatio) * (double)testImage.getWidth());
					inset = (testImage.getWidth() - drawWidth) / 2;

				}

				removePic.setVisibility(View.INVISIBLE);
				// The remove icon is 25dp square; with density 2.0 that is 50 pixels.
				int removeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,r.getDisplayMetrics());
				FrameLayout.LayoutParams remove = new FrameLayout.LayoutParams(removeSize,removeSize );

				// On phones the photo is shrunk 32 pixels narrower and 30 pixels shorter than its
				// frame and centred, as with the map.
				FrameLayout.LayoutParams flpp2 = new FrameLayout.LayoutParams(trinityCalc-32, pfl.getHeight()-30);
				flpp2.gravity = Gravity.CENTER;
				if(!isTablet(context)) testImage.setLayoutParams(flpp2);

				removePic.setVisibility(View.VISIBLE);
				removePic.setClickable(true);
				removePic.setLayoutParams(remove);

				cursor.close();
			} 

		}
		else if (requestCode == CAMERA_REQUEST
				&& resultCode == Activity.RESULT_OK)

		{

			// Takes the thumbnail from the "data" extra; it is replaced below by the decoded file.
			bmp = (Bitmap) data.getExtras().get("data");

			// FILE PATH AND ROTATION PART

			int rotate = 0;
			try {
				// Rotation is read from the EXIF of the newest MediaStore image by _ID; if that
				// path is null or unreadable, rotate stays 0.
				String ret = getLastImageId();
				File imageFile = new File(ret);

				ExifInterface exif = new ExifInterface(
						imageFile.getAbsolutePath());
				int orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);

				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotate = 270;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotate = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotate = 90;
					break;
				}

				Log.v("", "Exif orientation: " + orientation);

			} catch (Exception e) {
				e.printStackTrace();
			}
			Matrix matrix = new Matrix();
			matrix.postRotate(rotate);

			ContentResolver cr = getContentResolver();
			String[] projection = new String[] { MediaStore.Images.ImageColumns._ID, 
			                                     MediaStore.Images.ImageColumns.DATE_TAKEN };
			// Newest image by DATE_TAKEN; its _ID forms newuri, so newuri keeps its earlier value
			// when MediaStore has no images.
			Cursor idCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, projection[1] + " DESC");
			if (idCursor.moveToFirst()) {
			//ID of the latest image
			int pictureId = idCursor.getInt(0);
			 newuri = Uri.parse("content://media/external/images/media/" + pictureId);

			Log.i("TAG", "newuri   " + newuri);
			}

			System.out.println(" asdasdsadsad " + newuri + " ASDAS " + newuri.getPath());

			idCursor.close();
				// Resolves newuri to its file path through the _data column.
				Cursor cursor = getContentResolver().query(newuri, new String[] {
						"_data", }, null, null, null);
				cursor.moveToFirst();

				String imageFilePath = cursor.getString(0);


				BitmapFactory.Options bfOptions=new BitmapFactory.Options();
     			    bfOptions.inDither = false;                    
     			    bfOptions.inPurgeable = true;                  
     			    bfOptions.inInputShareable = true;              
     			    bfOptions.inSampleSize = 8;
     			    bfOptions.inTempStorage = new byte[32 * 1024];
				// Decodes the file at one eighth size and applies the EXIF rotation found above.
				bmp = BitmapFactory.decodeFile(imageFilePath, bfOptions);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

				// Box is reset to full size, then to the tablet size on large screens, before it
				// is shrunk on phones below.
				testImage
						.setLayoutParams(new FrameLayout.LayoutParams(
								trinityCalc, trinityHeight));
				if (isTablet(context)) {
					testImage.setLayoutParams(new FrameLayout.LayoutParams(trinityCalcTablet, trinityHeightTablet));
				}


				double bitmapRatio = ((double)bmp.getWidth() / (double)bmp.getHeight());

			 double imageViewRatio = ((double)testImage.getWidth() / (double)testImage.getHeight());

			 int drawHeight;
			 int drawWidth;
			 int inset;
			 if(bitmapRatio > imageViewRatio) {

			   drawHeight = (int)((imageViewRatio / bitmapRatio) * (double)testImage.getHeight());
			   inset = (testImage.getHeight() - drawHeight) / 2;

			 }

			 else {

			   drawWidth = (int)((bitmapRatio / imageViewRatio) * (double)testImage.getWidth());
			   inset = (testImage.getWidth() - drawWidth) / 2;

			 }
				FrameLayout.LayoutParams flpp2 = new FrameLayout.LayoutParams(trinityCalc-32, pfl.getHeight()-30);
			flpp2.gravity = Gravity.CENTER;
			Resources r = getResources(); 
			int removeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,r.getDisplayMetrics());
			FrameLayout.LayoutParams remove = new FrameLayout.LayoutParams(removeSize,removeSize );

						if(!isTablet(context)) testImage.setLayoutParams(flpp2);

						removePic.setVisibility(View.VISIBLE);
						removePic.setClickable(true);
						removePic.setLayoutParams(remove);
						testImage.setImageBitmap(bmp);	

		}

		else if(requestCode == 5)
	       {

	   		// The default background is restored on every return from PreviewDemo, whatever the
	   		// result.
	   		testImage.setBackgroundResource(R.drawable.button_foto_ekle_3);
	   		// Only when PreviewDemo.flag is 0 is the captured file loaded and shown.
	   		if(PreviewDemo.flag == 0)
	       	{

	       		try{	
	       			ContentResolver cr = getContentResolver();
	       			String[] projection = new String[] { MediaStore.Images.ImageColumns._ID, 
	       			                              MediaStore.Images.ImageColumns.DATE_TAKEN };
	       			Cursor idCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, projection[1] + " DESC");
	       			if (idCursor.moveToFirst()) {
	       			 // The path comes from PreviewDemo.geniusPath, and is stored as the upload
	       			 // path only when MediaStore has at least one image.
	       			 newuri = Uri.parse(PreviewDemo.geniusPath);
	       			uploadFilePath = newuri.toString();
	       			Log.i("TAG", "newuri   " + uploadFilePath);
	       			}

	       		idCursor.close();
	   			BitmapFactory.Options bfOptions=new BitmapFactory.Options();
	   			    bfOptions.inDither = false;                    
	   			    bfOptions.inPurgeable = true;                  
	   			    bfOptions.inInputShareable = true;              
	   			    bfOptions.inSampleSize = 8;
	   			    bfOptions.inTempStorage = new byte[32 * 1024];

	   		        // Unlike the other branches, no EXIF rotation is applied here; any exception
	   		        // in this block leaves the photo box without the new picture.
	   		        bmp = BitmapFactory.decodeFile(newuri.getPath(), bfOptions);

	   		        Resources r = getResources(); 
	   				FrameLayout.LayoutParams flpp2 = new FrameLayout.LayoutParams(trinityCalc-32, pfl.getHeight()-30);
					flpp2.gravity = Gravity.CENTER;
					int removeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,r.getDisplayMetrics());
					FrameLayout.LayoutParams remove = new FrameLayout.LayoutParams(removeSize,removeSize );

					if(!isTablet(context)) testImage.setLayoutParams(flpp2);

					removePic.setVisibility(View.VISIBLE);
					removePic.setClickable(true);
					removePic.setLayoutParams(remove);

	   		        testImage.setImageBitmap(bmp);
	   			}
	   			catch(Exception e)
	   			{
	   				e.printStackTrace();
	   			}

	       	}

	       }

	       // Always passed on to the superclass, for every request code.
	       super.onActivityResult(requestCode, resultCode, data);

	}

	// TEST OPERATION METHODS
	public SuggestionsFormObject dbGetProcesses() {
		// Walks entries 1 to suggestionsInDBCount through getEntryDesc, prints each name, and
		// returns the object from the last index; with a count of 0 it returns null.
		SuggestionsFormObject sfoDB = null;

		for (int i = 1; i <= suggestionsInDBCount; i++) {
			sfoDB = cigliDB.getEntryDesc(i);

			System.out.println("" + i + " : " + sfoDB.getName());
		}
		return sfoDB;
	}

	/**
	 * Delegates to removeEntryDesc; connectAndUpload calls it after each accepted post.
	 */
	public void deleteLastSuggestion() {

		cigliDB.removeEntryDesc();
		
					 
	}	// TEST OPERATION METHODS END

	/**
	 * Rereads the count, takes the entry returned by dbGetProcesses, and posts it as form fields;
	 * the server's answer decides deletion or handing off to the service.
	 */
	public void connectAndUpload() {
		
		// posts the newest stored suggestion; it is deleted only once the server took it
		suggestionsInDBCount = cigliDB.getSuggestionCount();
		SuggestionsFormObject sfo = dbGetProcesses();
		
		// The post runs off the main thread; this method returns at once and the result arrives in
		// the handler callbacks.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams rp = new RequestParams("sender_name", sfo.getName());
		rp.put("title", sfo.getSurname());
		rp.put("mail", sfo.getEmail());
		rp.put("phone", sfo.getPhone());
		rp.put("latitude", sfo.getLatitude());
		rp.put("longtitude", sfo.getLongitude());
		rp.put("content", sfo.getContent());
		rp.put("citizen_id", sfo.getTc());

		// "empty" matches the value uploadFilePath holds when no photo is attached.
		Log.e("THIS.. IS.. FILEEEEEEEEEEEEEEEEEEE :", sfo.getPhoto());
		if (!sfo.getPhoto().equals("empty")) {
			try {

				// When the file is missing, the exception is logged and the suggestion is posted
				// without a photo.
				rp.put("userfile", new File(sfo.getPhoto()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e("THIS.. IS.. NOT FILEEEEEEEEEEEEEEEEEEE :", sfo.getPhoto());
			}

		}

		client.post("https://www.belediye.example/app/index.php/api/post_objects/suggestion",
				rp, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(String arg0) {
						// Shows the success toast first, then closes the progress dialog only if
						// the send click opened it.
						Toast.makeText(getApplicationContext(),"İstek-Şikayet formunuz başarı ile gönderildi",Toast.LENGTH_LONG).show();
						if(dialogFlag == 1) dialogg.dismiss();
						// Reset so a later send does not attach the same photo.
						uploadFilePath ="empty";
						// the posted suggestion is sent: delete it and post the next stored one
						deleteLastSuggestion();
						// Each success deletes one entry and posts the next while any remain;
						// finish() runs right after starting that next post, so the remaining
						// posts continue after the activity closes.
						if (cigliDB.getSuggestionCount() != 0) {
							connectAndUpload();
						}
						finish();

					}
					
					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						System.out.println("FML");
						if (dialogFlag == 1)
							dialogg.dismiss();
						// the suggestion stays stored; the service sends it later
						if(cigliDB.getSuggestionCount() != 0){
							serviceStart();
						}
						Toast.makeText(getApplicationContext(),
								"Gönderim başarısız",
								Toast.LENGTH_SHORT).show();

					}

				});
		
	}

/**
 * Starts SuggestionsService and tells the user the form is saved and will be sent when a
 * connection is available.
 */
public void serviceStart()
{
	startService(new Intent(SuggestionsActivity.this,SuggestionsService.class));
	Toast.makeText(getApplicationContext(),"Form, internet bağlantınız mevcut olduğunda gönderilmek üzere kaydedilmiştir" ,Toast.LENGTH_SHORT).show();
}


	@Override
	protected void onResume() {
		// Restarts location updates, sets flag true for the address thread, and shows a waiting
		// text until the first address or the coordinates are known.
		super.onResume();
		new AsyncCheckInternet().execute();
		locationManager.appIsResume();
		
		flag = true;
		final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		geniusSpace.setText("Konum Bilgisi Bekleniyor");
		// Offline text followed by the raw coordinates; the second text is used when no position
		// is known either.
		String error1 = "Adres icin internet bağlantısı gerekmektedir.Koordinatlarınız:\n";
		String error2 = "Adres icin internet bağlantısı gerekmektedir\nYeriniz bulunamadı";

		Handler handler = new Handler();
		// With both checks passing the address thread is started; otherwise the coordinates are
		// shown with the first text, or the second text when there is no location.
		if (isOnline()) {

			if(icm.isOnline()){
				// internetin var gidtimi
				System.out.println("internet var");
				// A new thread is started on each resume; it posts through mHandler, so the local
				// handler passed here is not used for updates.
				getAddressFromLocation(context, handler);
			}
			else if(locationManager.getLocation() != null){
				//internetin yok gidelim
				System.out.println("internet yok");
				location="";
				// The text ends with lines of the form "Paralel: <latitude>" and "Meridyen:
				// <longitude>".
				geniusSpace.setText(error1 + "Paralel: "
						+ locationManager.getLocation().getLatitude()+"\n" + "Meridyen: "
					 + locationManager.getLocation().getLongitude());
			}
			else{
				geniusSpace
						.setText(error2);
	
			}
		} else {
			if (locationManager.getLocation() != null) {
				System.out.println("internet yok");
				location = "";
				geniusSpace.setText(error1 + "Paralel: "
						+ locationManager.getLocation().getLatitude() +"\n"+ "Meridyen: "
					 + locationManager.getLocation().getLongitude());
	}
			else{
				geniusSpace
						.setText(error2);
		
			}
			

			}
	}

	@Override
	protected void onPause() {
		// Clearing flag ends the address loop after its current pass, and locationManager is told
		// the app is paused.
		super.onPause();
		new AsyncCheckInternet().execute();
		flag = false;
		locationManager.appIsPause();
		
	}

	// thread ile konum guncellemeye
	public void getAddressFromLocation(final Context context, final Handler handler) {
		// Loops while flag is true: reads the position, reverse geocodes it to one address, sends
		// the text to mHandler, then waits two seconds.
		thread = new Thread() {
			@Override
			public void run() {
				while (flag) {
					
					// Holding the monitor of thread is needed for thread.wait below, which
					// otherwise throws IllegalMonitorStateException.
					synchronized (thread) {
						Location location = locationManager.getLocation();
						if (location != null) {
							Geocoder geocoder = new Geocoder(context,
									Locale.getDefault());

							StringBuilder addressText = new StringBuilder();
							try {

								Log.i("Location", "Lat: " + location.getLatitude() + ", Lon: "
										+ location.getLongitude());


								// Reverse geocoding asks for at most one result and needs the
								// network; an IOException skips this pass and goes straight to the
								// wait.
								List<Address> list = geocoder.getFromLocation(
										location.getLatitude(),
										location.getLongitude(), 1);

								// Present parts are joined with spaces in the order sub-locality,
								// street, street number, province and district, then a new line;
								// e.g. "Merkez Cumhuriyet 12 Province District" followed by a line
								// break.
								if (list != null && list.size() > 0) {
									Address address = list.get(0);

									// sokak, mahalle, ilçe bilgilerini al ve
									// yerleştir string boşsa oraya koyma
									if (address.getSubLocality() != null)
										addressText.append(address
												.getSubLocality());
									if (address.getThoroughfare() != null)
										addressText
												.append(" "
														+ address
																.getThoroughfare());
									if (address.getSubThoroughfare() != null)
										addressText.append(" "
												+ address.getSubThoroughfare());
									if (address.getAdminArea() != null)
										addressText
												.append(" "
														+ address.getAdminArea());
									if (address.getSubAdminArea() != null)
										addressText.append(" "
												+ address.getSubAdminArea());

									addressText.append("\n");

									// UPDATE_ADDRESS carries the text to the main thread, where it
									// is stored in location and shown.
									Message.obtain(mHandler, UPDATE_ADDRESS,
											addressText.toString()).sendToTarget();
								}

							} catch (IOException e) {
								System.out.println("geocoder hatasi");
							} finally {

								// The two second wait also releases the monitor; an interrupt or a
								// monitor error is only logged.
								try {
									// bir sonraki konum guncellemesi icin
									// 2 saniye bekle
									thread.wait(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (IllegalMonitorStateException e) {
									e.printStackTrace();
								}

							}
						}
					}
				}
			}
		};
		thread.start();
	}

	

	/**
	 * Both values are in pixels from the deprecated Display getters.
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	/**
	 * Returns the DATA path of the MediaStore image with the highest _ID, or null when there are
	 * no images; managedQuery ties the cursor to this activity's lifecycle.
	 */
	private String getLastImageId() {
		final String[] imageColumns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };
		final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
		Cursor imageCursor = managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
				null, null, imageOrderBy);
		String fullPath;
		if (imageCursor.moveToFirst()) {
			int id = imageCursor.getInt(imageCursor
					.getColumnIndex(MediaStore.Images.Media._ID));
			fullPath = imageCursor.getString(imageCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			Log.d("", "getLastImageId::id " + id);
			Log.d("", "getLastImageId::path " + fullPath);
		} else {
			fullPath = null;
		}

		return fullPath;
	}

	// tablet verify
	public boolean isTablet(Context context) {
		// True for large and xlarge screen layouts only; normal and small screens count as phones.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * Null is rejected, and anything else must match Patterns.EMAIL_ADDRESS in full, so an empty
	 * string fails too.
	 */
	public final static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}
	// online check

	public boolean isOnline() {
		// True only when an active network exists and is connected or connecting; no active
		// network gives false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
}
