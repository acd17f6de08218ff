/*
 * The main screen of the app: it measures the screen and several drawables, stores those sizes in
 * the shared WindowsManager singleton, and has GetMeramMain size the layout from them. It wires
 * nine menu buttons to other activities, checking connectivity for some. A background image
 * scrolls slowly back and forth, and a new image is picked each time it reaches an end. A side
 * panel is dragged by touch and snapped open or closed with Universal Tween Engine tweens, which a
 * background thread drives by posting updates to the UI thread. onCreate must find views and fill
 * WindowsManager before sizing them; onResume starts the tween thread and scroll loop, onPause
 * stops the scrolling and onDestroy ends the thread.
 */
package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.raltaza.belediyem.animscreen.GetMeramMain;
import com.raltaza.belediyem.animscreen.ViewContainer;
import com.raltaza.belediyem.animscreen.ViewContainerAccessor;
import com.raltaza.belediyem.animscreen.WindowsManager;
import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;
import com.raltaza.belediyem.data.notificationservice.NotificationService;
import com.raltaza.belediyem.util.PollFileHandler;
import com.raltaza.belediyem.util.ProjectsFileHandler;

import java.util.ArrayList;
import java.util.Random;

public class MeramMainActivity extends Activity {

	private WindowsManager windowsManager;
	private GetMeramMain getMeramMain;
	private CountDownTimer countDownTimer;
	private InternetConnectionManager icm;

	private DisplayMetrics metrics;
	private float density;

	private TextView newsTitle;

	private HorizontalScrollView imgScroller;

	private LinearLayout rootLinearLayout;
	private LinearLayout logoLineraLayout;
	private FrameLayout controlSection;
	private LinearLayout linearOne;

	private LinearLayout rootSliderLinearLayout;
	private LinearLayout sliderControlSection;
	private LinearLayout titleSliderLinearLayout;

	private ImageView logoImageView;
	private ImageView titleSliderImageView;
	private ImageView controlSectionImage;

	private BitmapFactory.Options options;
	private Animation transitionP1, transitionP2;
	private Intent intent;

	AnimationSet animationSet;
	/**
	 * Within this class only the two buttons of showNoConnectionDialog assign it, and both set it
	 * to false.
	 */
	public static boolean internetFlag = true;
	boolean firstTime = true;
	/**
	 * Set in onPause and cleared in onResume; the scroll loop's run skips scrolling and reposting
	 * while it is true, so the posted chain ends.
	 */
	private boolean paused = false;
	/**
	 * True while the scroller may stop at the right end; the right-end branch clears it and the
	 * left-end branch sets it again, so each end is handled once per pass.
	 */
	boolean GENIUS = true;
	/**
	 * Set to 0 here; not read or changed anywhere else in this class.
	 */
	private int imageQueue = 0;
	
	private Button btnBaskan;
	private Button btnHaberler;
	private Button btnEtkinlikler;
	private Button btnProjeler;
	private Button btnHizmetler;
	private Button btnIstekSikayet;
	private Button btnAnket;
	private Button btnOnlineIslemler;
	private Button btnMerHayat;

	private int screenHeight;
	private int screenWidth;
	private int imageOrginalHeight;
	private int imageWidthFinal;
	private int imageHeigthFinal;
	private int imageOrgingalWidth;

	private int logo_Image_ID = R.drawable.ciglilogoss2;
	private int title_Slider_ID = R.drawable.slider_button_2ss;
	private int root_Slider_ID = R.drawable.slider_backgroundss;
	private int rootGenius_ID = R.drawable.slider_backgroundss_2;
	/**
	 * Keeps the tween thread's loop going; onResume sets it before starting the thread and
	 * onDestroy clears it, which lets the loop exit.
	 */
	private boolean isAnimationRunning = false;
	/**
	 * True when the panel is closed; the touch, back and pause handlers each pick the next tween
	 * target from it and then update it.
	 */
	private boolean onSliderBottom = true;

	/**
	 * Last raw x of the finger; ACTION_DOWN creates it and each ACTION_MOVE moves it forward so
	 * moveX is the change since the previous event.
	 */
	private Point startposition;
	private float moveX;

	private ViewContainer viewContainer;
	private TweenManager tweenManager;

	private Bitmap btmp;

	Animation animationFadeIn, animationFadeOut;

	/**
	 * Position in the shuffled img_ID of the next image; getStaticBackground increments it and the
	 * scroll loop wraps it at 8.
	 */
	int imageIndex = 0;
	protected int splashTime = 3000;

	private int countImage_ID = 0;

	/**
	 * Shuffled in place in onCreate. imageIndex indexes into the shuffled order.
	 */
	private int img_ID[] = { R.drawable.cig0, R.drawable.cig2,
			R.drawable.cig3, R.drawable.cig4, R.drawable.cig6,
			R.drawable.cig7, R.drawable.cig8, R.drawable.cig9 };

	/**
	 * Built by getButtonList; its order matches img_ID_MENU index for index in getBackgroundImage.
	 */
	private ArrayList<Button> btnList;

	/**
	 * Nine entries, one per button in btnList; the first is also measured to give the menu button
	 * size.
	 */
	private int img_ID_MENU [] = {R.drawable.button_1_baskanss, R.drawable.button_2_cigliss,
			R.drawable.button_3_haberss, R.drawable.button_4_projelerss,
			R.drawable.button_5_islemss, R.drawable.button_6_kentss,
			R.drawable.button_7_dergiss, R.drawable.button_8_anketss,
			R.drawable.button_9_istekss};

	/**
	 * Returns true for the LARGE or XLARGE screen size classes, read from the size bits of
	 * screenLayout; onCreate hands the result to WindowsManager before the views are sized.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	private void setAnimations() {

		// Wraps the panel so that tweens on ViewContainerAccessor.POSITION_X move it; must run
		// after getViewById has found rootSliderLinearLayout.
		viewContainer = new ViewContainer();

		viewContainer.view = rootSliderLinearLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meram_belediyesi_main);

		// Starts the notification service once at launch; onResume also schedules it to repeat
		// through AlarmManager.
		startService(new Intent(this, NotificationService.class));

		// Every later step uses the view fields, so the views are looked up first.
		getViewById();

		getScreenSize();
		// getDensity fills this object, so it must exist before that call.
		metrics = new DisplayMetrics();
		getDensity();

		// The sizes set here and in getImageOrginalSize are read back by GetMeramMain and by the
		// slider code through this shared instance.
		windowsManager = WindowsManager.getInstance();
		icm = InternetConnectionManager.getInstence();
		new AsyncCheckInternet().execute();

		windowsManager.setScreenWidthSize(screenWidth);
		windowsManager.setScreenHegihtSize(screenHeight);
		windowsManager.setDensity(density);

		getMeramMain = new GetMeramMain();

		animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		// Needs windowsManager, which it fills with drawable sizes; it runs before shuffle, so the
		// background size comes from the first image in declared order.
		getImageOrginalSize();
		
		// btnList must exist before setViewSize and getBackgroundImage, which both walk it.
		getButtonList();
		
		// getBackgroundImage replaces these with the img_ID_MENU drawables, and the same b1 to b9
		// backgrounds are set again after it, so b1 to b9 are what remain.
		btnBaskan.setBackgroundDrawable(getResources().getDrawable(R.drawable.b1));
		btnHaberler.setBackgroundDrawable(getResources().getDrawable(R.drawable.b2));
		btnEtkinlikler.setBackgroundDrawable(getResources().getDrawable(R.drawable.b3));
		btnProjeler.setBackgroundDrawable(getResources().getDrawable(R.drawable.b4));
		btnHizmetler.setBackgroundDrawable(getResources().getDrawable(R.drawable.b5));
		btnIstekSikayet.setBackgroundDrawable(getResources().getDrawable(R.drawable.b6));
		btnAnket.setBackgroundDrawable(getResources().getDrawable(R.drawable.b7));
		btnOnlineIslemler.setBackgroundDrawable(getResources().getDrawable(R.drawable.b8));
		btnMerHayat.setBackgroundDrawable(getResources().getDrawable(R.drawable.b9));
		
		windowsManager.setTablet(isTablet(getApplicationContext()));
		// Runs after the screen, density, tablet flag and drawable sizes are stored, since the
		// sizing is derived from them.
		getMeramMain.setViewSize(rootLinearLayout, logoLineraLayout, logoImageView,
				controlSection, controlSectionImage, rootSliderLinearLayout,
				titleSliderLinearLayout, titleSliderImageView, linearOne,
				btnList,getApplicationContext());

		setAnimations();

		// Shuffles in place, so every later imageIndex lookup follows the new random order.
		shuffle(img_ID);
		windowsManager.setContextInternetConnection(getApplicationContext());
		getBackgroundImage();

		tweenManager = new TweenManager();
		// The accessor must be registered before any Tween.to on a ViewContainer; those tweens are
		// only started later, by touch, back or pause.
		Tween.registerAccessor(ViewContainer.class, new ViewContainerAccessor());

		imgScroller.setHorizontalScrollBarEnabled(false);
		// Returning true swallows every touch, so only the scroll loop moves the scroller.
		imgScroller.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true; // consume touches so the user cannot scroll the images
			}
		});
		
		btnBaskan.setBackgroundDrawable(getResources().getDrawable(R.drawable.b1));
		btnHaberler.setBackgroundDrawable(getResources().getDrawable(R.drawable.b2));
		btnEtkinlikler.setBackgroundDrawable(getResources().getDrawable(R.drawable.b3));
		btnProjeler.setBackgroundDrawable(getResources().getDrawable(R.drawable.b4));
		btnHizmetler.setBackgroundDrawable(getResources().getDrawable(R.drawable.b5));
		btnIstekSikayet.setBackgroundDrawable(getResources().getDrawable(R.drawable.b6));
		btnAnket.setBackgroundDrawable(getResources().getDrawable(R.drawable.b7));
		btnOnlineIslemler.setBackgroundDrawable(getResources().getDrawable(R.drawable.b8));
		btnMerHayat.setBackgroundDrawable(getResources().getDrawable(R.drawable.b9));
		getOnclickMenuButton();

		onTouchClickSlider();
	}

	/**
	 * Each listener opens one screen. Events needs both the system connectivity check and icm;
	 * Projects and Polls also open offline when a cached JSON file reads as something other than
	 * "empty"; two buttons open screens with no check and one only shows a toast.
	 */
	public void getOnclickMenuButton(){

		btnBaskan.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// Reuses the intent field, which the Anket button also overwrites.
				intent = new Intent(MeramMainActivity.this, CigliBelediyeActivityBaskanYUNOWORK.class);
				startActivity(intent);

			}
		});
		

		btnHaberler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				intent = new Intent(MeramMainActivity.this, BelediyeDetayActivity.class);
				startActivity(intent);


			}
		});


		btnEtkinlikler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both checks must pass; failing either shows the same toast.
				if(isOnline()){
					
					if(icm.isOnline()){
						
						Intent intent = new Intent(MeramMainActivity.this, NewsActivity.class);
						startActivity(intent);
						
					}else{
						Toast.makeText(getApplicationContext(), "internet bağlantısı olmadan bu ekrana giremezsiniz", Toast.LENGTH_SHORT).show();
					}
				
					
				}else{
					Toast.makeText(getApplicationContext(), "internet bağlantısı olmadan bu ekrana giremezsiniz", Toast.LENGTH_SHORT).show();
				}

			}
		});


		btnProjeler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProjectsFileHandler pfh= new ProjectsFileHandler();
				Intent proIn = new Intent(MeramMainActivity.this,ProjectCardViewActivity.class);
				
				if (!icm.isOnline()) {
					// Offline, the screen opens only if cached projects JSON exists; "empty" is
					// the value the handler gives when it has none.
					String jsonString = pfh.readProjectsJson(getApplicationContext());
					
					if (jsonString.equals("empty")) {
						Toast.makeText(getApplicationContext(), "internet bağlantısı olmadan bu ekrana giremezsiniz", Toast.LENGTH_SHORT).show();
						
					}else{
						startActivity(proIn);
					}
					
				} else {
					
					// icm is asked again; if it now reports offline, nothing starts and no toast
					// shows.
					if (icm.isOnline()) {
						
						startActivity(proIn);
					}
				}
			}
		});

		btnHizmetler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent onlineIntent = new Intent(MeramMainActivity.this,OnlineProcesses.class);
				
				if(!icm.isOnline()){
					
					Toast.makeText(getApplicationContext(), "internet bağlantısı olmadan bu ekrana giremezsiniz", Toast.LENGTH_SHORT).show();
				}else{
					
					startActivity(onlineIntent);
				}

			}
		});

		btnIstekSikayet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// No screen is opened; only a toast is shown.
				Toast.makeText(getApplicationContext(), "İçerik hazırlanmaktadır.", Toast.LENGTH_SHORT).show();


			}
		});

		btnAnket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				intent = new Intent(getApplicationContext(),MagazineListActivity.class);
				
				// Needs icm to report online; there is no offline cache path here.
				if (!icm.isOnline()) {
					Toast.makeText(getApplicationContext(), "internet bağlantısı olmadan bu ekrana giremezsiniz", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(intent);
				}
			}
		});

		btnOnlineIslemler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent pollIntent = new Intent(MeramMainActivity.this,PollActivity.class);
				PollFileHandler pfh= new PollFileHandler();
				
				if (!icm.isOnline()) {

					// Same offline rule as Projects, using the cached polls JSON instead.
					String jsonString = pfh.readPollsJson(getApplicationContext());
					
					if (jsonString.equals("empty")) {
						Toast.makeText(getApplicationContext(), "internet bağlantısı olmadan bu ekrana giremezsiniz", Toast.LENGTH_SHORT).show();
						
					}else{
						startActivity(pollIntent);
					}
					
				} else {
					
					if (icm.isOnline()) {
						
						startActivity(pollIntent);
					}
				}

			}
		});

		btnMerHayat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent= new Intent(MeramMainActivity.this,SuggestionsActivity.class);
				startActivity(intent);

			}
		});
	}
	
	/**
	 * Installs the drag-and-snap handler on the panel's title image; it changes
	 * rootSliderLinearLayout's leftMargin directly while dragging and uses tweens on release.
	 */
	public void onTouchClickSlider(){
		
		titleSliderImageView.setOnTouchListener(new View.OnTouchListener() {

			// Drags the panel sideways. moveX holds the horizontal change in raw pixels. For
			// example, if the last x is 300 and the finger is now at 280, moveX is 20, leftMargin
			// drops by 20 and the panel moves left. ACTION_MOVE relies on startposition having
			// been set by ACTION_DOWN.
			@SuppressLint("NewApi") public boolean onTouch(View v, MotionEvent event) {
				// A new Point on each press drops the position of the previous gesture.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startposition = new Point();
					startposition.x = (int) event.getRawX();
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {

					moveX = (startposition.x - (int) event.getRawX());
					startposition.x = (int) event.getRawX();
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootSliderLinearLayout
							.getLayoutParams();

					// A move is applied only if the new margin stays between the open point and
					// the screen width, otherwise it is dropped whole. For example, with finish
					// point 100, leftMargin 110 and moveX 20, the result 90 is below 100, so the
					// panel stays at 110.
					if (lp.leftMargin - moveX >= windowsManager.getSliderFinishPoint()
							&& lp.leftMargin - moveX <= windowsManager.getScreenWidthSize()) {
						lp.leftMargin -= (int) moveX;
						// Without NO_GRAVITY the FrameLayout would place the child by gravity and
						// the left margin would not set its position as intended.
						lp.gravity = Gravity.NO_GRAVITY;

						rootSliderLinearLayout.setLayoutParams(lp);
					}
				}
				// When user takes out his or her fingers
				if (event.getAction() == MotionEvent.ACTION_UP) {

			        // Logs the open point and the difference between two stored heights each time
			        // the finger lifts.
			        Log.e("ONE", windowsManager.getSliderFinishPoint() + " Two " + (windowsManager.getControlSectionWindow_H() - windowsManager.getTitileSliderMove_H()));
					
					// Every release toggles the panel, whatever the drag distance, so a plain tap
					// also opens or closes it. The tween runs for 0.4 s and advances only through
					// tweenManager.update calls from the tween thread.
					if (onSliderBottom) {
						Timeline
						.createSequence()
						.push(Tween.to(viewContainer, ViewContainerAccessor.POSITION_X, 0.4f)
								.ease(TweenEquations.easeInExpo)
								.target(windowsManager.getSliderFinishPoint())
								.start(tweenManager)
								);

						onSliderBottom = false;


					} else {			

						Timeline
						.createSequence()
						.push(Tween.to(viewContainer, ViewContainerAccessor.POSITION_X, 0.4f)
								.ease(TweenEquations.easeInExpo)
								.target(windowsManager.getScreenWidthSize()
										- windowsManager.getTitileSliderMove_H())
								.start(tweenManager)
								);

						onSliderBottom = true;
					}

				}
				// Consuming the press is what makes the view keep sending ACTION_MOVE and
				// ACTION_UP for the gesture.
				return true;
			}
		});
		
	}
	
	/**
	 * Must run before anything else in onCreate, because every other method reads these fields.
	 */
	public void getViewById() {

		rootLinearLayout = (LinearLayout) findViewById(R.id.linearRoot);
		logoLineraLayout = (LinearLayout) findViewById(R.id.linearLogo);
		logoImageView = (ImageView) findViewById(R.id.imageViewLogo);
		controlSection = (FrameLayout) findViewById(R.id.linearBackgroundImage);
		controlSectionImage = (ImageView) findViewById(R.id.imageViewBackgroundImage);

		rootSliderLinearLayout = (LinearLayout) findViewById(R.id.rootLinearSlider);
		sliderControlSection = (LinearLayout) findViewById(R.id.linearSliderBackground);

		titleSliderLinearLayout = (LinearLayout) findViewById(R.id.linearSliderTitle);
		titleSliderImageView = (ImageView) findViewById(R.id.imageViewTitleImage);

		btnBaskan = (Button) findViewById(R.id.btnBaskan);
		btnHaberler= (Button) findViewById(R.id.btnHaberler);
		btnEtkinlikler= (Button) findViewById(R.id.btnEtkinlik);
		btnProjeler= (Button) findViewById(R.id.btnProjelerimiz);
		btnHizmetler= (Button) findViewById(R.id.btnHizmetler);
		btnIstekSikayet= (Button) findViewById(R.id.btnIstekSikayet);
		btnAnket= (Button) findViewById(R.id.btnAnket);
		btnOnlineIslemler= (Button) findViewById(R.id.btnOnlineIslemler);
		btnMerHayat= (Button) findViewById(R.id.btnMerHayat);

		imgScroller = (HorizontalScrollView) findViewById(R.id.imageScroller);

		newsTitle = (TextView) findViewById(R.id.newsTitle);

	}


	@SuppressWarnings("deprecation")
	private void getScreenSize() {

		// The deprecated Display getters give the size in pixels.
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	private void getDensity() {

		// Fills the metrics object created in onCreate; density is the scale from dp to pixels.
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);

		density = metrics.density;
	}

	/**
	 * Reads only the pixel size of five drawables and stores each pair in WindowsManager. With
	 * inJustDecodeBounds set, decodeResource returns null and only fills outWidth and outHeight,
	 * so no bitmap memory is used and btmp ends up null.
	 */
	public void getImageOrginalSize() {

		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// copy 1
		btmp = BitmapFactory.decodeResource(getResources(), logo_Image_ID,
				options);

		imageOrginalHeight = options.outHeight;// height of orgingal logo image

		imageOrgingalWidth = options.outWidth;// width of orgingal logo image

		windowsManager.setLogoImageOrginal_h(imageOrginalHeight);
		windowsManager.setLogoImageOrginal_w(imageOrgingalWidth);

		// copy2
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		btmp = BitmapFactory.decodeResource(getResources(), title_Slider_ID,
				options);

		imageOrginalHeight = options.outHeight;// height of orgingal slider
		// title image

		imageOrgingalWidth = options.outWidth;// width of orgingal slider title
		// image

		windowsManager.setSliderTitleImage_h(imageOrginalHeight);
		windowsManager.setSliderTitleImage_w(imageOrgingalWidth);

		// copy 3
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		btmp = BitmapFactory.decodeResource(getResources(), img_ID[0], options);

		imageOrginalHeight = options.outHeight;// height of orgingal background
		// image
		imageOrgingalWidth = options.outWidth;//  width of orgingal background image

		windowsManager.setControlSectionImage_h(imageOrginalHeight);
		windowsManager.setControlSectionImage_w(imageOrgingalWidth);

		// copy 4 slider background

		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		btmp = BitmapFactory.decodeResource(getResources(), root_Slider_ID,
				options);

		imageOrginalHeight = options.outHeight;// height of orgingal background
		// image

		imageOrgingalWidth = options.outWidth;// width of orgingal background image
		windowsManager.setRootSliderImage_h(imageOrginalHeight);
		windowsManager.setRootSliderImage_w(imageOrgingalWidth);

		// copy 5 menu

		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		btmp = BitmapFactory.decodeResource(getResources(), img_ID_MENU[0], options);

		imageOrginalHeight = options.outHeight;// height of orgingal button image
		imageOrgingalWidth = options.outWidth;// width of orgingal button image
		
		windowsManager.setMenuButton_H(imageOrginalHeight);
		windowsManager.setMenuButton_W(imageOrgingalWidth);
		
	}

	/**
	 * Applies the base drawables; the loop indexes img_ID_MENU by button position, so that array
	 * must have at least as many entries as btnList (nine each).
	 */
	public void getBackgroundImage(){

		logoImageView.setBackgroundResource(logo_Image_ID);
		titleSliderImageView.setBackgroundResource(title_Slider_ID);
		sliderControlSection.setBackgroundResource(root_Slider_ID);
		
		for(int i =0; i<btnList.size(); i++){
			btnList.get(i).setBackgroundResource(img_ID_MENU[i]);
		}
	}


	@Override
	protected void onResume() {
		// Runs on every resume. It refreshes the connection state, starts the tween thread unless
		// it already runs (it runs until onDestroy, so the panel that onPause closes still
		// animates), restarts the scroll loop, and resets the alarm.
		new AsyncCheckInternet().execute();
		if (!isAnimationRunning) {
			isAnimationRunning = true;
			startTweenThread();
		}
		paused = false;
		GENIUS = true;
		startScrollLoop();

		// The matching PendingIntent lets cancel drop the alarm set on an earlier resume, so only
		// one stays. It first fires 600000 ms (ten minutes) from now, then about every ten
		// minutes, waking the device.
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(this, NotificationService.class);
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		am.cancel(pi);
		am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + 600000, 600000, pi);
		super.onResume();
	}

	/**
	 * Acts as the game loop for tweens: every 16 ms it measures elapsed seconds and posts
	 * tweenManager.update to the UI thread, since tweens change view layout. The first pass only
	 * records the time. For example, ticks at 1000 and 1017 ms give delta 0.017 s.
	 */
	private void startTweenThread() {

		new Thread(new Runnable() {
			private long lastMillis = -1;

			public void run() {
				while (isAnimationRunning) {
					if (lastMillis > 0) {
						long currentMillis = System.currentTimeMillis();
						final float delta = (currentMillis - lastMillis) / 1000f;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								tweenManager.update(delta);
							}

						});
						lastMillis = currentMillis;
					} else {
						lastMillis = System.currentTimeMillis();
					}
					try {
						// An interrupt only cuts one sleep short; the loop continues until
						// isAnimationRunning turns false.
						Thread.sleep(16);
					} catch (InterruptedException e) {
					}
				}
			}
		}).start();

	}

	/**
	 * Shows img_ID[randomNumberImage] with a fade-in and sizes it to the screen height while
	 * keeping its aspect ratio, so it is usually wider than the scroller. imageIndex is advanced
	 * after the caller has passed the old value.
	 */
	public void getStaticBackground(int randomNumberImage) {

		imageIndex++;
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		btmp = BitmapFactory.decodeResource(getResources(), img_ID[randomNumberImage],
				options);

		imageOrginalHeight = options.outHeight;// height of orgingal background
		// image
		imageOrgingalWidth = options.outWidth;// width of orgingal background image
		newsTitle.setText("");
		// Loaded fresh each call so the fade runs again for every new image.
		animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		controlSectionImage.setAnimation(animationFadeIn);
		controlSectionImage.setBackgroundResource(img_ID[randomNumberImage]);

		imageHeigthFinal = screenHeight;
		// Scale factor from original to screen height. For example, a 1000x500 image on an 800
		// pixel tall screen gives 1.6 and a width of 1600.
		double oran = (double) imageHeigthFinal / (double) imageOrginalHeight;
		imageWidthFinal = (int) ((double) imageOrgingalWidth * oran);
		FrameLayout.LayoutParams controlSectionImageLp = new  FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		controlSectionImageLp.height = imageHeigthFinal;
		controlSectionImageLp.width = imageWidthFinal;
		controlSectionImageLp.gravity = Gravity.NO_GRAVITY;
		controlSectionImage.setLayoutParams(controlSectionImageLp);

	}

	/**
	 * Scrolls one pixel every 10 ms; at each end it reverses, shows the next image and waits 750
	 * ms before the next step. The runnable reposts itself, so one call keeps it going until
	 * paused is set.
	 */
	private void startScrollLoop() {
		imgScroller.postDelayed(new Runnable() {
			int x = 1;
			long time = 10;

			public void scroll() {
				// 8 is the length of img_ID. imageIndex must wrap before it is passed in, because
				// getStaticBackground indexes img_ID with it.
				if (imageIndex == 8) {
					imageIndex = 0;
				}
				// Reached the right end: reverse and show the next image
				if (GENIUS
						&& controlSectionImage.getRight() == imgScroller
						.getWidth() + imgScroller.getScrollX()) {
					x = -x; // Switch the direction
					getStaticBackground(imageIndex);
					time = 750;
					GENIUS = false;
				}
				// Reached the left end: reverse and show the next image
				if (imgScroller.getScrollX() == 0) {
					x = -x; // Switch the direction
					getStaticBackground(imageIndex);
					GENIUS = true;
					time = 750;

				}

				imgScroller.scrollBy(x, 0);
				// The longer delay set by an end branch applies only to this post; time goes back
				// to 10 for the following steps.
				imgScroller.postDelayed(this, time);
				time = 10;
			}

			@Override
			public void run() {
				if (!paused)
					scroll();
			}
		}, 10);
	}

	/**
	 * Fixes the button order that img_ID_MENU and GetMeramMain rely on.
	 */
	public void getButtonList(){
		
		btnList = new ArrayList<Button>();
		btnList.add(btnBaskan);
		btnList.add(btnHaberler);
		btnList.add(btnEtkinlikler);
		btnList.add(btnProjeler);
		btnList.add(btnHizmetler);
		btnList.add(btnIstekSikayet);
		btnList.add(btnAnket);
		btnList.add(btnOnlineIslemler);
		btnList.add(btnMerHayat);
	}
	
	@Override
	protected void onPause() {
		// Stops the scroll chain and closes an open panel; the tween thread keeps running, so that
		// closing tween still plays.
		super.onPause();
		new AsyncCheckInternet().execute();
		paused = true;

		if (!onSliderBottom) {

			Timeline.createSequence()
			.push(Tween.to(viewContainer, ViewContainerAccessor.POSITION_X, 0.4f).ease(TweenEquations.easeInExpo).target(windowsManager.getScreenWidthSize() - windowsManager.getTitileSliderMove_H()).start(tweenManager));

			onSliderBottom = true;
		}
		
		// Removes the fade-in set on the background image.
		controlSectionImage.clearAnimation();
		
	}

	/**
	 * Ends the tween thread that onResume started.
	 */
	@Override
	protected void onDestroy() {
		// The tween thread reads this flag on each pass and exits at the next check.
		isAnimationRunning = false;
		super.onDestroy();
	}


	/**
	 * Uses the system's active network; true also while a connection is still being set up.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	//Swap image numbers randomly
	public void shuffle(int[] array)
	{
		Random ran = new Random();

		// Makes twice as many random swaps as entries, 16 for the eight images; each picks two
		// indexes that may be the same, so a swap can leave the array unchanged.
		for (int i = 0; i < array.length * 2; i++)
		{ 
			int fromIndex = ran.nextInt(array.length); 
			int toIndex = ran.nextInt(array.length); 
			int tmp = array[fromIndex];
			array[fromIndex] = array[toIndex]; 
			array[toIndex] = tmp;

			// Prints the value moved by each swap to standard output.
			System.out.println("HELEHELE    " + tmp);
		}
	}


	//When user wants to switch on the internet connection we will prompt a dialog to confirm the action.
	public void showNoConnectionDialog(Context ctx) {
		// Both buttons clear internetFlag; only "Evet" opens the Wi-Fi settings screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(MeramMainActivity.this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("İnternet Bağlantı Ayarı");
		builder.setMessage("Internetinizi açmak istediğinize eminmisiniz ?");
		builder.setPositiveButton("Evet",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						internetFlag = false;
						Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						startActivity(intent);
					}
				});
		builder.setNegativeButton("Hayır",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						internetFlag = false;
					}
				});

		builder.show();

	}

	// while back pressed user can close the slider menu or close application
	@Override
	public void onBackPressed() {

		// With the panel open, back only closes it with the same tween as onPause; with it closed,
		// back asks for confirmation before finishing.
		if (!onSliderBottom) {

			Timeline.createSequence()
			.push(Tween.to(viewContainer, ViewContainerAccessor.POSITION_X, 0.4f).ease(TweenEquations.easeInExpo).target(windowsManager.getScreenWidthSize() - windowsManager.getTitileSliderMove_H()).start(tweenManager));

			onSliderBottom = true;
		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(MeramMainActivity.this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("Uygulamadan Çık");
			builder.setMessage("Uygulamadan çıkmak istediğinize emin misiniz ?");
			builder.setPositiveButton("Evet",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			// A null listener makes the button just dismiss the dialog.
			builder.setNegativeButton("Hayır", null);

			builder.show();

		}



	}

}
