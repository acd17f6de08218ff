/*
 * Shows the detail page for the service entry at index RealServicesActivity.sectionNo of the
 * static list RealServicesActivity.news, so both must be set before this activity starts. onCreate
 * copies the entry's photo links into the static geniusGallery array, which ServiceGalleryActivity
 * reads when the header image is tapped. It then sizes the header image to the screen width and
 * renders the title and content as HTML in a WebView appended to the dynamic layout. A new
 * AsyncCheckInternet task is started on create, pause and resume, and the gallery tap checks both
 * this activity's isOnline and the shared InternetConnectionManager.
 */
package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.CoreClass;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;
import com.raltaza.belediyem.classmanager.LocationManager;
import com.raltaza.belediyem.util.SectionObject;
import com.raltaza.belediyem.util.SectionParser;
import com.raltaza.belediyem.util.lazyload.ImageLoaderServices;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class RealServicesDetailActivity extends Activity {

	int imgFlag = 0, imgCount = 0, videoFlag = 0;

	ArrayList<String> galleryImg, galleryImg2, geniusgalleryImg;
	TextView  contentV, contentVi;
	TextView titleV, titleVi ;
	ImageView imageV, ii;
	VideoView videoo;
	ScrollView sv;
	LinearLayout ll, smf;

	MediaController controller;
	Uri uri;
	boolean readyToPlay = false;
	View.OnClickListener videoClickListener;
	String mediaUrl = "", spot, tphone;
	int videoWidth = 0, videoHeight = 0;

	SectionObject po;
	SectionParser pjp;
	List<SectionObject> poA;
	CoreClass classGenius;
	public static String jsonGenius;
	View mainView;

	Display currentDisplay;

	String[] image;

	String title;
	String link;
	String content;
	String photo;
	String otherphoto;
	String date;
	String eventdate;
	Bitmap geniusBitmap;
	Bitmap bmp;
	ImageView geniusImage;

	View.OnClickListener onClickListener;
	View.OnClickListener imageClickListener;
	View.OnTouchListener jj;

	public static ProgressDialog dialog;

	int screenHeight, screenWidth;
	public static int imgSort;

	private GalleryViewPager mViewPager;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.realsectiondetail);

		// Shared InternetConnectionManager instance; the gallery click listener consults its
		// isOnline before opening the gallery.
		icm = InternetConnectionManager.getInstence();
		new AsyncCheckInternet().execute();
		
		

		// Must be assigned before the ImageLoaderServices is built below, because that constructor
		// receives this field.
		context = this;

		ll = (LinearLayout) findViewById(R.id.dynamicLayouttt2);

		geniusImage = (ImageView) findViewById(R.id.imageViewSec);

		titleVi = (TextView) findViewById(R.id.textViewTit);

		// Instantiate the location manager.
		locationManager = LocationManager.getInstance(this);

		galleryImg = new ArrayList<String>();
		galleryImg2 = new ArrayList<String>();

		geniusgalleryImg = new ArrayList<String>();
		getScreenSize();
		// Integer division can give 0 in landscape (720 / 1280 = 0), so the ratio is clamped to at
		// least 1 to keep the next division from dividing by zero. A 720x1280 portrait screen
		// gives ratio 1 and newHeight 720.
		int ratio = Math.max(1, screenHeight / screenWidth);
		int newHeight = screenWidth / ratio;
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				screenWidth, newHeight);

		

		// Copies every photo link of the selected entry, in list order, so gallery page positions
		// match the photo order.
		for (int i = 0; i < RealServicesActivity.news.get(
				RealServicesActivity.sectionNo).getPhotos().size(); i++) {

			geniusgalleryImg.add(RealServicesActivity.news.get(
					RealServicesActivity.sectionNo).getPhotos().get(i).getLink());

		}

		// Static so ServiceGalleryActivity can read it; it is overwritten on each onCreate with
		// the current entry's links.
		geniusGallery = geniusgalleryImg.toArray(new String[geniusgalleryImg
				.size()]);

		imgLoader = new ImageLoaderServices(context, screenWidth, screenHeight);

		// With at least one photo, the first photo becomes the tappable header. Otherwise a fixed
		// logo is shown and tapping does nothing.
		if (geniusgalleryImg.size() > 0) {

			int orheight = RealServicesActivity.news.get(
					RealServicesActivity.sectionNo).getPhotos().get(0).getHeight();
			int orwidth = RealServicesActivity.news.get(
					RealServicesActivity.sectionNo).getPhotos().get(0).getWidth();

			int width;
			int height;

			double oran;

			// Scale the first photo to the screen width, keeping its aspect ratio
			width = screenWidth;
			// The cast to double avoids integer division: a photo of 800x600 on a 1080-wide screen
			// gives oran 1.35 and height 810.
			oran = (double) width / (double) orwidth;
			height = (int) (orheight * oran);

			LinearLayout.LayoutParams layParr = new LinearLayout.LayoutParams(
					width, height);
			geniusImage.setLayoutParams(layParr);

			galleryClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The gallery opens only if the device has a connected or connecting network
					// and the shared manager also reports online. If either check fails, the same
					// short Toast is shown instead.
					if (isOnline() == true) {

						if (icm.isOnline() == true) {
							Intent myIntent = new Intent(
									RealServicesDetailActivity.this,
									ServiceGalleryActivity.class);
							RealServicesDetailActivity.this
									.startActivity(myIntent);
						} else {
							Toast.makeText(
									getApplicationContext(),
									"İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(
								getApplicationContext(),
								"İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.",
								Toast.LENGTH_SHORT).show();
					}

				}
			};

			geniusImage.setOnClickListener(galleryClickListener);

			// Loads the first photo link asynchronously into the header view through the
			// screen-sized loader.
			imgLoader
					.DisplayImage(
							RealServicesActivity.news.get(
									RealServicesActivity.sectionNo).getPhotos()
									.get(0).getLink(), geniusImage);

		} else {

			

			// Fixed source dimensions of the logo drawable, used only to keep its aspect ratio. On
			// a 720-wide screen, oran is about 0.808 and the truncated height is 454.
			int orheight = 563;
			int orwidth = 891;

			int width;
			int height;

			double oran;

			// Scale the placeholder logo to the screen width
			width = screenWidth;
			oran = (double) width / (double) orwidth;
			height = (int) (orheight * oran);

			LinearLayout.LayoutParams layParr = new LinearLayout.LayoutParams(
					width, height);

			geniusImage.setImageResource(R.drawable.cigli_logoo);
			geniusImage.setLayoutParams(layParr);
			// Removes any listener so that tapping the logo cannot open a gallery with no links.
			geniusImage.setOnClickListener(null);

		}

		getScreenSize();

		titleVi.setText(RealServicesActivity.news.get(
				RealServicesActivity.sectionNo).getTitle());

		 // The title TextView is squeezed to 1x1 and hidden because the title text is rendered as
		 // the <h1> inside the WebView below.
		 LinearLayout.LayoutParams layParrrr = new LinearLayout.LayoutParams(
				 1,1);
		 
		 titleVi.setLayoutParams(layParrrr);
		 
		 titleVi.setVisibility(View.INVISIBLE);

		
		
		WebView webViewContent = new WebView(getApplicationContext());

		 // Title and content are concatenated into the markup as they are, so any HTML in the
		 // content is rendered. The relative bootstrap.css link depends on the base URL given to
		 // loadDataWithBaseURL.
		 String htmlData = "<HTML><HEAD><LINK href=\"bootstrap.css\" type=\"text/css\" rel=\"stylesheet\"/><style>h1,h2,h3,h4,h5,h6,legend{border-bottom: 1px solid #e5e5e5; display: block;font-size:21px; line-height:30px; color:#333333}p,ul,li,h{font-size:16px; line-height:25px;}body{margin:0;font-size:16px; line-height:25px;}</style></HEAD><body style=\"background-color:#f5f5f5;\">"
		 + "<div class=\"well\" style=\"border:none\">" +"<h1>" + RealServicesActivity.news.get(
				 RealServicesActivity.sectionNo).getTitle() + "</h1>" + ""+ RealServicesActivity.news.get(
				 RealServicesActivity.sectionNo).getContent() + "</div></body></HTML>";

		webViewContent.setBackgroundColor(Color.parseColor("#f5f5f5"));

		// The asset base URL lets the relative stylesheet link resolve to the app's assets folder.
		webViewContent.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html",
				"utf-8", null);

		// Overrides the background colour set above. The grey is still painted by the body's
		// inline style.
		webViewContent.setBackgroundColor(Color.TRANSPARENT);

		
		
		ll.addView(webViewContent);

		mainView = new View(getApplicationContext());

	}

	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	View.OnClickListener galleryClickListener;

	private LocationManager locationManager;

	String latitude = "unknown";
	String longitude = "unknown";

	int projectsInDBCount = 0;
	int itemCount = 0;

	Context context;
	ImageLoaderServices imgLoader;
	public static String[] galleryImagesq,galleryImagesqI, geniusGallery;

	InternetConnectionManager icm;
	
	/**
	 * Fills screenWidth and screenHeight from the default display; all of the sizing in onCreate
	 * depends on it running first.
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth(); // deprecated
	}

	/**
	 * Returns true whenever any active network info exists, without checking whether it is
	 * connected, so it is looser than isOnline.
	 */
	private boolean checkInternetConnection() {

		ConnectivityManager connec =
		
		(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = connec.getActiveNetworkInfo();

		if (netInfo == null) {

			System.out.println("NO INT");

			return false;

		} else {
			System.out.println("con available");
			return true;
		}

	}

	/**
	 * Requires the static dialog to have been assigned before it is called.
	 */
	public static void closeDialog() {

		dialog.dismiss();

	}

	/**
	 * Stricter than checkInternetConnection: the active network must also be connected or
	 * connecting.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// An AsyncTask instance can execute only once, so a fresh task is created on every pause
		// and resume.
		new AsyncCheckInternet().execute();	
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		new AsyncCheckInternet().execute();
	}

}
