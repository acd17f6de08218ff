/*
 * Shows the section chosen in SectionsActivity, using only the static fields its click handler
 * sets (imageUrl, titleSt, contentSt, phoneSt) before it starts this activity. The images go into
 * a swipeable GalleryViewPager through GeniusAdapter, opened at page imgSort. Title, content and
 * the link string become three TextViews inserted at the top of the dynamic layout, each with a
 * text size chosen from screen-width bands. When an active network exists, SectionParser is
 * rebuilt and its static soA list is kept in poA.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltaza.belediyem.classmanager.CoreClass;
import com.raltaza.belediyem.classmanager.LocationManager;
import com.raltaza.belediyem.util.GeniusAdapter;
import com.raltaza.belediyem.util.SectionObject;
import com.raltaza.belediyem.util.SectionParser;
import com.raltaza.belediyem.util.lazyload.ImageLoaderGenius;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class SectionDetailActivity extends Activity {

	int imgFlag = 0, imgCount = 0, videoFlag = 0;

	ArrayList<String> galleryImg, galleryImg2;
	TextView  contentV;
	TextView titleV ;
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

	ImageLoaderGenius geniusLoad;

	String title;
	String link;
	String content;
	String photo;
	String otherphoto;
	String date;
	String eventdate;
	Bitmap geniusBitmap;
	Bitmap bmp;

	View.OnClickListener onClickListener;
	View.OnClickListener imageClickListener;
	View.OnTouchListener jj;

	public static ProgressDialog dialog;
	public static String[] galleryImagesq, galleryImagesqI;

	int screenHeight, screenWidth;
	public static int imgSort;

	private GalleryViewPager mViewPager;

	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;

	private LocationManager locationManager;

	String latitude = "unknown";
	String longitude = "unknown";

	int projectsInDBCount = 0;
	int itemCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.sectiondetail);

		ll = (LinearLayout) findViewById(R.id.dynamicLayouttt2);

		

		// Instantiate the location manager.
		locationManager = LocationManager.getInstance(this);

		galleryImg = new ArrayList<String>();
		galleryImg2 = new ArrayList<String>();

		

		getScreenSize();
		// Clamping to at least 1 keeps the division below from dividing by zero when the integer
		// ratio is 0 in landscape.
		int ratio = Math.max(1, screenHeight / screenWidth);
		int newHeight = screenWidth / ratio;
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				screenWidth, newHeight);

		// SectionsActivity must have set imageUrl first, because Collections.addAll fails on a
		// null array. An empty array gives a pager with no pages.
		String[] imageUrls = SectionsActivity.imageUrl;
		List<String> items = new ArrayList<String>();

		Collections.addAll(items, imageUrls);
		
		GeniusAdapter pagerAdapter = new GeniusAdapter(this, items);

		mViewPager = (GalleryViewPager) findViewById(R.id.viewer);

		// Keeps one page on each side of the current one loaded, which limits memory use to three
		// images.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(pagerAdapter);
		// imgSort is a static int that starts at 0, so the first image is shown unless it has been
		// changed.
		mViewPager.setCurrentItem(imgSort);

		// The parser runs only when network info is present. If it throws, the stack trace is
		// printed and poA keeps its previous value, which is null on the first run.
		if (checkInternetConnection() == true) {

			try {
				pjp = new SectionParser(getApplicationContext());

				// The SectionParser constructor fills the static soA list; this reads it back.
				poA = SectionParser.soA;

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		getScreenSize();

		mainView = new View(getApplicationContext());

		// These come from the static fields SectionsActivity set just before it launched this
		// activity.
		title = SectionsActivity.titleSt;
		System.out.println("title " + title);
		content = SectionsActivity.contentSt;
		System.out.println("content " + content);
		 image = SectionsActivity.imageUrl;
		link = SectionsActivity.phoneSt;
		System.out.println("video " + link);

		LinearLayout.LayoutParams marginparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// One LayoutParams object is shared by all three TextViews, so each gets margins of 15
		// left and right and 5 top and bottom.
		marginparams.setMargins(15, 5, 15, 5);
		
		TextView titleView = new TextView(getApplicationContext());

		titleView.setTextColor(Color.BLACK);
		titleView.setTypeface(null, Typeface.BOLD);
		titleView.setLayoutParams(marginparams);
		
		
		float titleSize;

		// Title size bands by screen width: up to 480 gives 18, up to 640 gives 24, up to 800
		// gives 29, and wider gives 35. For example, a 720-wide screen gets 29 sp.
		if (screenWidth <= 480) {
			titleSize = 18;
		} else if (screenWidth <= 640) {
			titleSize = 24;
		} else if (screenWidth <= 800) {
			titleSize = 29;
		} else {
			titleSize = 35;
		}

		titleView.setTextSize(titleSize);
		titleView.setText(title);		

		TextView contentView = new TextView(getApplicationContext());

		contentView.setTextColor(Color.BLACK);
		contentView.setText(content);

		contentView.setLayoutParams(marginparams);
		
		float contentSize;

		// Content uses the smaller bands 15, 18, 21 and 26; the link text below uses the same
		// bands.
		if (screenWidth <= 480) {
			contentSize = 15;
		} else if (screenWidth <= 640) {
			contentSize = 18;
		} else if (screenWidth <= 800) {
			contentSize = 21;
		} else {
			contentSize = 26;
		}
		
		contentView.setTextSize(contentSize);

		TextView phoneV = new TextView(getApplicationContext());

		phoneV.setTextColor(Color.BLACK);
		phoneV.setLayoutParams(marginparams);

		
		float phoneSize;

		if (screenWidth <= 480) {
			phoneSize = 15;
		} else if (screenWidth <= 640) {
			phoneSize = 18;
		} else if (screenWidth <= 800) {
			phoneSize = 21;
		} else {
			phoneSize = 26;
		}
		
		phoneV.setTextSize(phoneSize);
		
		phoneV.setText(link);

		// Explicit indices 0, 1 and 2 place the three views above whatever the layout already
		// contains, in title, content, link order.
		ll.addView(titleView, 0);
		ll.addView(contentView, 1);
		ll.addView(phoneV, 2);

	}

	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth(); // deprecated
	}

	/**
	 * Returns true whenever an active network info object exists, whether or not it is connected.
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

}
