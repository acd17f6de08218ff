/*
 * Shows a suggestion/complaint form inside a scroll view and sends it to a web endpoint as a POST.
 * onCreateView sizes the logo and send button from the screen width, finds the form fields and
 * attaches the send handler. The handler checks the fields first. If any check fails, it turns the
 * matching labels red and shows one toast listing the problems. If all checks pass, it tests
 * connectivity twice before posting. An AsyncCheckInternet task runs when the view is created, on
 * resume and on pause.
 */
package com.raltaza.belediyem.gui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltaza.belediyem.R;
import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.CoreClass;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;
import com.raltaza.belediyem.classmanager.SuggestionsFormObject;
import com.raltaza.belediyem.util.LoadImageWithAsync;
import com.raltaza.belediyem.util.TcNoDogrulama;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import edu.mit.mobile.android.maps.GoogleStaticMaps;

/**
 * Built through newInstance; the public no-argument constructor is the one the system uses when it
 * recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class BaskanSuggestionsFragment extends Fragment {
	private static final int UPDATE_ADDRESSPROBLEM = 0;
	private static final int CAMERA_REQUEST = 1888;
	private static final int PICK_IMAGE = 1;
	private static final int UPDATE_ADDRESS = 1;
	public static String existingFileName;
	public static int dbInfo = 0;
	boolean flag;
	InternetConnectionManager icm;
	int trinityCalc;
	int trinityHeight;
	int trinityCalcTablet;
	int trinityHeightTablet;
	int sendHeight;
	ScrollView sv;
	int suggestionsInDBCount;
	BaskanSuggestionsFragment instance;
	private Context context;
private Handler mHandler;
	private ContentValues conValues;
	private SQLiteDatabase dbObject;
	CoreClass cc;
	public static String connectionGenius = "t";
	private String name = "";
	private String message = "";
	private String email = "";
	private String phone = "";
	/**
	 * Default to "unknown" and are handed to SuggestionsFormObject with the other fields; they are
	 * not among the request parameters that get posted.
	 */
	private String latitude = "unknown";
	private String longitude = "unknown";
	private String photo = "";
	private String content = "";
	private String tc = "";
	private String location;
	int picHeight;
	Bitmap geniusBitmap;
	int screenWidth;
	int screenHeight;
	float density;
	EditText nameTxt;
	EditText topicTxt;
	EditText emailTxt;
	EditText phoneTxt;
	EditText contentTxt;
	EditText tcTxt;
	EditText photoTxt;
	DisplayMetrics metrics;
	TcNoDogrulama tcDogrulama;
	GoogleStaticMaps gsm;
	ImageView sendBut;
	TextView lbltopic;
	TextView lblname;
	TextView lblcontent;
	TextView lblemail;
	TextView lbltc;
	ImageView logoMain;
	private ScrollView scrollView;
	Uri newuri;
	private Bitmap bitmap;
	ImageView setLoc;
	String imagePath;
	Bitmap bmp;
	/**
	 * Starts as "empty" and is passed into SuggestionsFormObject as the photo path when the form
	 * passes validation.
	 */
	public static String uploadFilePath = "empty";
	String phoneNumber;
	Activity sugGen;
	LinearLayout sugLL;
	LoadImageWithAsync liwa;
	Dialog alert;
	private Thread thread;

	public BaskanSuggestionsFragment() {
	}

	/**
	 * The activity stored here is replaced by getActivity() in onCreateView, so it only matters
	 * until the view is built.
	 */
	private BaskanSuggestionsFragment(Activity sug) {
		this.sugGen = sug;
	}

	public static BaskanSuggestionsFragment newInstance(Activity sug) {
		return new BaskanSuggestionsFragment(sug);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated root is a ScrollView; every findViewById below searches inside it, and it
		// is the view this method returns.
		scrollView = (ScrollView) inflater.inflate(
				R.layout.baskansuggestionsfragment, container, false);
		
		// The hosting activity, used later for toasts, for the TC checks in the failure branch and
		// for the CoreClass lookup.
		context = getActivity();

		// icm is the shared connection manager whose isOnline() the send handler consults after
		// the system connectivity check.
		icm = InternetConnectionManager.getInstence();
		new AsyncCheckInternet().execute();

		tcDogrulama = new TcNoDogrulama();
		
		getScreenSize();
		metrics = getResources().getDisplayMetrics();
		density = metrics.density;
		// Half the screen width minus 20 px; for a 720 px wide screen, trinityCalc = 340 and
		// trinityHeight = 340*264/300 = 299 after integer truncation.
		trinityCalc = ((screenWidth / 2) - 20);
		trinityHeight = (trinityCalc * 264) / 300;
		// 200 dp converted to pixels (400 px at density 2.0), used as both the width and height of
		// the send button on tablets.
		final float scaledH = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 200, getResources()
						.getDisplayMetrics());
		trinityHeightTablet = (int) scaledH;
		trinityCalcTablet = (int) scaledH;

		// For the 720 px example, 340*116/300 = 131 px of send-button height on phones.
		sendHeight = (trinityCalc * 116) / 300;

		// Logo spans the full width at a 450:280 ratio of half the width; a 720 px screen gives
		// 360*280/450 = 224 px.
		int logoHeight = (((screenWidth / 2) * 280) / 450);
		LinearLayout.LayoutParams layParLogo = new LinearLayout.LayoutParams(
				screenWidth, logoHeight);

		this.sugGen = this.getActivity();
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.phoneNumber = telephonyManager.getLine1Number();
		sendBut = (ImageView) this.scrollView
				.findViewById(R.id.sendSuggestionButton);

		nameTxt = (EditText) this.scrollView
				.findViewById(R.id.txtSuggestName);
		topicTxt = (EditText) this.scrollView
				.findViewById(R.id.txtSuggestTopic);
		emailTxt = (EditText) this.scrollView
				.findViewById(R.id.txtSuggestEmail);
		phoneTxt = (EditText) this.scrollView
				.findViewById(R.id.txtSuggestPhone);
		contentTxt = (EditText) this.scrollView
				.findViewById(R.id.txtSuggestContent);
		tcTxt = (EditText) this.scrollView
				.findViewById(R.id.txtSuggestTC);
		lblcontent = (TextView) this.scrollView
				.findViewById(R.id.textViewContent);
		lblemail = (TextView) this.scrollView
				.findViewById(R.id.textViewEmail);
		lblname = (TextView) this.scrollView
				.findViewById(R.id.textViewName);
		lbltopic = (TextView) this.scrollView
				.findViewById(R.id.textViewTitle);
		lbltc = (TextView) this.scrollView
				.findViewById(R.id.textViewTC);
		sugLL = (LinearLayout) this.scrollView
				.findViewById(R.id.SuggestionsLL);
		logoMain = (ImageView) this.scrollView
				.findViewById(R.id.istekSikayetLogo);
		logoMain.setLayoutParams(layParLogo);

		// Keeps the soft keyboard hidden when the form first appears, even though the first field
		// is an EditText.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		FrameLayout.LayoutParams suggestParam = new FrameLayout.LayoutParams(
				trinityCalc - 25, trinityHeight - 12);
		suggestParam.leftMargin = 10;

		LinearLayout.LayoutParams layPar = new LinearLayout.LayoutParams(
				trinityCalc, sendHeight);

		LinearLayout.LayoutParams layParTab = new LinearLayout.LayoutParams(
				trinityCalcTablet, trinityHeightTablet);

		// Phone sizing is applied first; on a large or xlarge screen it is overridden by the
		// square tablet size, and the content box gets at least 12 lines.
		sendBut.setLayoutParams(layPar);
		if(isTablet(context)){
			sendBut.setLayoutParams(layParTab);
			contentTxt.setMinLines(12);
		}
		conValues = new ContentValues();


		sendBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Field values are copied into members at click time, so the validation and error
				// branches below see the same snapshot.
				name = nameTxt.getText().toString();
				message = topicTxt.getText().toString();
				email = emailTxt.getText().toString();
				phone = phoneTxt.getText().toString();
				content = contentTxt.getText().toString();
				tc = tcTxt.getText().toString();

				// Every field except phone must be non-empty, the TC number must pass TcSorgulama
				// and the email must match the pattern. Because && short-circuits, TcSorgulama and
				// isValidEmail only run once all required fields are filled.
				if (!name.equals("") && !message.equals("") && !email.equals("") && !content.equals("") && !tc.equals("") && TcNoDogrulama.TcSorgulama(tc, getActivity().getApplicationContext()) && isValidEmail(email)) {
					// Resets all labels to white, since an earlier failed attempt may have left
					// some of them red.
					lblcontent.setTextColor(Color.WHITE);
					lblname.setTextColor(Color.WHITE);
					lblemail.setTextColor(Color.WHITE);
					lbltopic.setTextColor(Color.WHITE);
					lbltc.setTextColor(Color.WHITE);
					int dbInfoTemp = 0;
					new SuggestionsFormObject(
							name, message, email, phone, latitude,
							longitude, uploadFilePath, content, tc, dbInfoTemp);
					// Two gates in order: the system's active-network check, then the
					// InternetConnectionManager state. Failing either one shows the same toast,
					// and nothing is sent.
					if (isOnline()) {
						if (icm.isOnline()) {
							// A new client is built on each click; phone is sent even when empty
							// because it is not required.
							AsyncHttpClient client = new AsyncHttpClient();
							RequestParams rp = new RequestParams(
									"sender_name", name);
							rp.put("title", message);
							rp.put("mail", email);
							rp.put("phone", phone);
							rp.put("content", content);
							rp.put("citizen_id", tc);

							client.post("https://www.belediye-portal.example/app/index.php/api/post_objects/mayor_mail", rp, new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String response) {
									// On success, all six inputs are cleared, so a second tap
									// would fail validation until the form is filled again.
									Toast.makeText(context,"İstek-Şikayet formunuz başarı ile gönderildi",Toast.LENGTH_LONG).show();
									nameTxt.setText("");
									topicTxt.setText("");
									emailTxt.setText("");
									phoneTxt.setText("");
									contentTxt.setText("");
									tcTxt.setText("");
									}

								@Override
								public void onFailure(Throwable error,String content) {
								super.onFailure(error, content);
								System.out.println("FML");
								// On failure, the inputs are kept, so the user can try again
								// without retyping.
								Toast.makeText(context.getApplicationContext(),"Gönderim başarısız",Toast.LENGTH_SHORT).show();
								}
							});

						} else {
							Toast.makeText(
									getActivity()
											.getApplicationContext(),
									"Gönderim başarısız, internet bağlantınızı kontrol edin.",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								getActivity().getApplicationContext(),
								"Gönderim başarısız, internet bağlantınızı kontrol edin.",
								Toast.LENGTH_SHORT).show();
					}
				}
				else {
					// The base message is always shown; the email and TC checks below append extra
					// lines to it.
					String warning = "Isim, Email, Konu, Mesaj ve TC alanlari bos olamaz.";
					if (name.equals("")) {
						lblname.setTextColor(Color.RED);
					}
					else
						lblname.setTextColor(Color.WHITE);
					if (message.equals("")) {
						lbltopic.setTextColor(Color.RED);
					}
					else
						lbltopic.setTextColor(Color.WHITE);	
					if (content.equals("")) {
						lblcontent.setTextColor(Color.RED);
					}
					else
						lblcontent.setTextColor(Color.WHITE);
					// An empty email and a pattern mismatch both append the same line and turn the
					// label red.
					if (email.equals("")) {
						warning +=	 "\nGecersiz email adresi.";
						 lblemail.setTextColor(Color.RED);
					}
					else
					{
						lblemail.setTextColor(Color.WHITE);
						if(isValidEmail(email)){
							lblemail.setTextColor(Color.WHITE);
						}
						else{lblemail.setTextColor(Color.RED);
						warning +=	 "\nGecersiz email adresi.";}
					}
					// Runs TcSorgulama even for an empty value so that the static
					// TcNoDogrulama.genius text read right after the call can be appended to the
					// warning.
					if (tc.equals("")) {
						lbltc.setTextColor(Color.RED);
						TcNoDogrulama.TcSorgulama(tc, context);
						warning += "\n"+TcNoDogrulama.genius;
					}
					else
					{
						if (TcNoDogrulama.TcSorgulama(tc, context))
							lbltc.setTextColor(Color.WHITE);
						else
						{
							// The check is run again before reading TcNoDogrulama.genius, so the
							// appended text comes from a call on this same value.
							TcNoDogrulama.TcSorgulama(tc, context);
							warning += "\n"+TcNoDogrulama.genius;
							lbltc.setTextColor(Color.RED);
						}
					}
					
					// One long toast gathers every problem found, rather than one toast per field.
					Toast.makeText(context, warning,Toast.LENGTH_LONG).show();
				}
			}
		});
		// Hands this fragment to the CoreClass singleton for this context each time the view is
		// created.
		CoreClass.getInstance(context).setBaskSug(this);
		
		return scrollView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reruns the connectivity task whenever the fragment comes back to the foreground.
		new AsyncCheckInternet().execute();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Also starts the connectivity task when leaving the foreground, and clears flag.
		new AsyncCheckInternet().execute();
		this.flag = false;

	}

	private void getScreenSize() {
		// Reads the default display's size in pixels; it must run before the layout sizes are
		// computed from screenWidth.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	/**
	 * Despite its name, it returns a file path. MediaStore images are sorted by _ID descending, so
	 * the first row is the newest id. Its DATA column is returned, or null when the query has no
	 * rows.
	 */
	private String getLastImageId() {
		String pathOfFile = null;
		final String[] imageColumns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };

		// managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
		final Cursor imageCursor = getActivity().managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
				null, null, MediaStore.Images.Media._ID + " DESC");

		if (imageCursor.moveToFirst()) {
			final int id = imageCursor.getInt(imageCursor
					.getColumnIndex(MediaStore.Images.Media._ID));

			final String fullPath = imageCursor.getString(imageCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			
			pathOfFile = fullPath;
			Log.d("", "getLastImageId::id " + id);
			Log.d("", "getLastImageId::path " + fullPath) ;
		}

		return pathOfFile;
	}

	/**
	 * Masks screenLayout down to its size bits; small and normal sizes give false.
	 */
	public boolean isTablet(Context context) {
	    // Tablets are treated as large or xlarge layouts.
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}
	
	
	/**
	 * A null target gives false; otherwise the whole string must match Android's EMAIL_ADDRESS
	 * pattern, so surrounding spaces make it fail.
	 */
	public static final boolean isValidEmail(CharSequence target) {
	    if (target == null) {
	        return false;
	    } else {
	        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	    }
	}
	
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when no network is active; a network that is still
	    // connecting counts as online.
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}

}
