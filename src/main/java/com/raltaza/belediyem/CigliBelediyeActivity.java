/*
 * Builds a home screen of ten slide-to-open buttons, sized from the screen's pixel size, its
 * density and the native sizes of bundled bitmaps, and opens one activity per button. onCreate
 * finds the views, reads the screen metrics and stores them on the shared WindowsManager and
 * WindowsControll singletons. It then sizes the logo area, the control section and the arrow
 * strip, and passes the frames and buttons to setScreenCigli. Each slider's touch handler drags it
 * sideways within bounds. Releasing it far enough right picks a target in startIntent by the
 * button's id, which getButtonId sets to its list position. Some targets need a connection or
 * cached data. The down arrow slides scrollerLayout up or down, and all buttons stay disabled
 * while any animation runs.
 */
package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;
import com.raltaza.belediyem.classmanager.WindowsControll;
import com.raltaza.belediyem.classmanager.WindowsManager;
import com.raltaza.belediyem.classmanager.setScreenCigli;
import com.raltaza.belediyem.classmanager.CoreClass;
import com.raltaza.belediyem.util.PollFileHandler;
import com.raltaza.belediyem.util.ProjectsFileHandler;
import com.raltaza.belediyem.util.SectionsFileHandler;
import com.raltaza.belediyem.util.ServicesFileHandler;

import java.util.ArrayList;

public class CigliBelediyeActivity extends Activity {

	/**
	 * Background buttons, kept in the same order as imgId and arraySliderButton;
	 * getBackgroundImage and setEnabledSlideAllButton index them in step, so all three must keep
	 * the same length and order.
	 */
	private ArrayList<Button> arraySliderBackgroundButton;
	private ArrayList<LinearLayout> arrayItemLinearLayout;

	/**
	 * Slider buttons; getButtonId turns each one's position in this list into its view id, and
	 * setDisable and startIntent rely on that id.
	 */
	private ArrayList<Button> arraySliderButton;
	private Button galerySlider;
	private Button baskanSlider;
	private Button galerySliderBackground;
	private Button baskanSliderBackground;
	private Button birimSlider;
	private Button birimSliderBackground;
	private Button newsSlider;
	private Button newsSliderBackground;
	private Button projeSlider;
	private Button projeSliderBackground;
	private Button hizmetlerSlider;
	private Button hizmetlerSliderBackground;
	private Button onlineSlider;
	private Button onlineSliderBackground;
	private Button rehberSlider;
	private Button rehberSliderBackground;
	private Button anketSlider;
	private Button anketSliderBackground;
	private Button istekSlider;
	private Button istekSliderBackground;

	private LinearLayout fiveFrameLinearLayoutUp;
	private LinearLayout fiveFrameLinearLayoutBottom;

	private ImageView imageViewLogo;

	private LinearLayout downArrowLayout;
	private Button downArrovbtn;

	private LinearLayout layoutOne;
	private LinearLayout layoutTwo;
	private LinearLayout layoutThree;
	private LinearLayout layoutFour;
	private LinearLayout layoutFive;
	private LinearLayout layoutSix;
	private LinearLayout layoutSeven;
	private LinearLayout layoutEight;
	private LinearLayout layoutNine;
	private LinearLayout layoutTen;
	private LinearLayout rootLayout;

	private RelativeLayout logoLayout;
	private LinearLayout controlSectionLayout;
	private LinearLayout scrollerLayout;
	private DisplayMetrics metrics;
	private float density;
	private FrameLayout frameOne;
	private FrameLayout frameTwo;
	private FrameLayout frameThree;
	private FrameLayout frameFour;
	private FrameLayout frameFive;
	private FrameLayout frameSix;
	private FrameLayout frameSeven;
	private FrameLayout frameEight;
	private FrameLayout frameNine;
	private FrameLayout frameTen;

	/**
	 * One drawable per background button, applied by position: imgId[i] goes to
	 * arraySliderBackgroundButton.get(i).
	 */
	private int[] imgId = { R.drawable.slider_background_baskan,
			R.drawable.slider_background_birimlerimiz,
			R.drawable.slider_background_galeri,
			R.drawable.slider_background_haberler,
			R.drawable.slider_background_projeler,
			R.drawable.slider_background_hizmetlerimiz,
			R.drawable.slider_background_online_islemler,
			R.drawable.slider_background_kentrehberi,
			R.drawable.slider_background_anketler,
			R.drawable.slider_background_istek_sikayet };

	/**
	 * Pixel sizes of bundled bitmaps as loaded by getImageOrginalSize; they are the bases of the
	 * scale ratios used for layout.
	 */
	private int orginaImageSliderBackgroundHeight;
	private int orginaImageSliderBackgroundWidth;
	private int orginaLogoHeight;
	private int orginaLogoWidth;
	private int orginalSliderHeight;
	private int orginalSliderWidth;
	/**
	 * Screen size in pixels from the default display, also shared through WindowsManager.
	 */
	private int screenHeight;
	private int screenWidth;
	private int logoWidth;
	private int logoHeight;
	private int orginaBackTitleHeight;
	private int orginalBackTitleWidth;
	private int orginalDownBtnHeight;
	private int orginalDownBtnWidth;
	/**
	 * Height reserved for the five rows of buttons plus the arrow strip; the logo area gets
	 * whatever height is left.
	 */
	private int controlSectionHeight;

	/**
	 * True while scrollerLayout rests at top margin 0; flipped only when the arrow animation ends,
	 * so it always names the position the next press moves away from.
	 */
	private boolean isBottom = true;

	private Animation slideAnimation;
	private Animation animMoveLayout;
	/**
	 * Layout params of the slider being dragged or animated, shared by moveButton,
	 * onBackgroundTouchAnimation and onResume; it is the view's own params object, so a changed
	 * leftMargin moves the button once setLayoutParams is called.
	 */
	private LayoutParams initialParams;
	private LinearLayout.LayoutParams initialParamsMoveLayout;
	private double slideOffset;
	private InternetConnectionManager icm;
	/**
	 * Target built by startIntent and launched by moveButton; it keeps the last target until
	 * startIntent replaces it.
	 */
	private Intent intent;
	/**
	 * Set with onClickView after a launch or nudge, so onResume can put that button's margin back
	 * to 0.
	 */
	private boolean onBackActivity = false;
	private View onClickView;

	private WindowsManager windowsManager;
	private WindowsControll windowsControll;

	private setScreenCigli setScreenCigli;

	private double rawandcekcek;

	CountDownTimer asd;
	/**
	 * Set to 1 by startIntent when ids 1, 4, 5 or 8 find non-empty cached data; moveButton reads
	 * it to decide on offline launches and resets it to 0 after launching.
	 */
	int cacheFound = 0; 
	/**
	 * False from the start to the end of a slide-back animation; moveButton ignores DOWN and MOVE
	 * while it is false, so a returning button can't be grabbed.
	 */
	private boolean slide = true;
	private float x;
	private double logoOran;
	/**
	 * Pixel value of 50 dp on tablets or 20 dp on phones, set in onBackgroundTouchAnimation.
	 */
	float dimensionPx ;
	/**
	 * Sizes the whole screen and wires every listener. The calls run in a fixed order: views are
	 * found before addArray collects them, and screen size, density and bitmap sizes are read
	 * before any size is computed from them.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cigli);
		// moveButton later asks this InternetConnectionManager singleton whether the device is
		// online; an AsyncCheckInternet task is also started here and again on every resume and
		// pause.
		icm = InternetConnectionManager.getInstence();
		new AsyncCheckInternet().execute();
		CoreClass ccc = CoreClass.getInstance(
				getApplicationContext());
		System.out.println("CCC STATE :" + ccc.getConnectionState());
		setScreenCigli = new setScreenCigli();

		metrics = new DisplayMetrics();

		// Must run before addArray, or the lists would be filled with unset fields.
		getLayoutViewId();
		getScreenSize();

		windowsManager = WindowsManager.getInstance();
		windowsControll = WindowsControll.getInstance();
		// Stored on the shared WindowsManager so other classes can read the screen size.
		windowsManager.setScreenHegihtSize(screenHeight);
		windowsManager.setScreenWidthSize(screenWidth);

		getDensity();
		windowsManager.setDensity(density);
		addArray();

		getImageOrginalSize();

		getBackgroundImage();

		// Each background image spans the screen width minus 20 dp and keeps its aspect ratio.
		// Example: a 720 px screen at density 2 gives image_w 680; a 340x100 bitmap gives ratio
		// 2.0 and image_h 200.
		int image_w = (int) (screenWidth - (20 * density));
		double image_oran = (double) image_w / orginaImageSliderBackgroundWidth;
		int image_h = (int) (orginaImageSliderBackgroundHeight * image_oran);
		windowsControll.setTablet(isTablet(getApplicationContext()));
		// Five rows of image_h plus per-row spacing (20 dp on tablets, 10 dp on phones), plus 40
		// dp for the arrow strip. Phone example with image_h 200 and density 2: 5 * (200 + 20) +
		// 80 = 1180.
		if (isTablet(getApplicationContext())) {
			controlSectionHeight = (int) ((5 * (image_h + (density * 20))) + (density * 40));
		} else {
			controlSectionHeight = (int) ((5 * (image_h + (density * 10))) + (density * 40));
		}
		// The logo area takes the remaining height, e.g. a 1280 px screen minus 1180 leaves 100
		// px.
		logoHeight = screenHeight - controlSectionHeight;

		logoOran = (double) orginaLogoHeight / logoHeight;
		logoWidth = (int) (orginaLogoWidth * logoOran);

		LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		logoLayoutParams.height = logoHeight;
		logoLayoutParams.width = screenWidth;
		logoLayout.setLayoutParams(logoLayoutParams);

		RelativeLayout.LayoutParams logoImageLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The logo is scaled to the full logo area height, keeps its aspect ratio and is centred
		// by a left margin of half the leftover width. Example: a 400x200 bitmap with logoHeight
		// 100 gives ratio 0.5, width 200 and margin (720 - 200) / 2 = 260.
		double oranLogoImage = (double) logoHeight / orginaLogoHeight;
		logoImageLayoutParams.height = logoHeight;
		logoImageLayoutParams.width = (int) (orginaLogoWidth * oranLogoImage);
		logoImageLayoutParams.leftMargin = (int) (((screenWidth - (orginaLogoWidth * oranLogoImage))) / 2);

		imageViewLogo.setLayoutParams(logoImageLayoutParams);

		LinearLayout.LayoutParams controlSectionLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		controlSectionLp.height = controlSectionHeight;
		fiveFrameLinearLayoutUp.setLayoutParams(controlSectionLp);

		LinearLayout.LayoutParams downArrowLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Arrow strip is 40 dp high with a 10 dp gap above it; the 40 dp matches the allowance
		// added to controlSectionHeight.
		downArrowLp.height = (int) (density * 40);
		downArrowLp.width = screenWidth;
		downArrowLp.topMargin = (int) (density * 10);
		downArrowLayout.setLayoutParams(downArrowLp);

		LinearLayout.LayoutParams downBtnLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The arrow button is 30 dp tall and keeps the aspect of the asagi_ok bitmap, centred by
		// margin. Example at density 2: height 60; a 50x25 bitmap gives ratio 2.4, width 120 and
		// margin (720 - 120) / 2 = 300.
		double btnDownOran = (double) (density * 30) / orginalDownBtnHeight;
		downBtnLp.height = (int) (density * 30);
		downBtnLp.width = (int) (orginalDownBtnWidth * btnDownOran);
		downBtnLp.leftMargin = (int) (((screenWidth - (orginalDownBtnWidth * btnDownOran)))/2);
		downBtnLp.gravity = Gravity.TOP;
		downArrovbtn.setLayoutParams(downBtnLp);


		// Hands frames, buttons and native bitmap sizes to setScreenCigli; these calls need
		// density and the sizes from getImageOrginalSize to be set already.
		setScreenCigli.setFrameLayoutArray(frameOne, frameTwo, frameThree,
				frameFour, frameFive, frameSix, frameSeven, frameEight,
				frameNine, frameTen, density, orginaImageSliderBackgroundWidth,
				orginaImageSliderBackgroundHeight);
		setScreenCigli.setSliderBackgroundImageSize(baskanSliderBackground,
				birimSliderBackground, galerySliderBackground,
				newsSliderBackground, projeSliderBackground,
				hizmetlerSliderBackground, onlineSliderBackground,
				rehberSliderBackground, anketSliderBackground,
				istekSliderBackground, density);
		setScreenCigli.setSliderImageSize(baskanSlider, birimSlider,
				galerySlider, newsSlider, projeSlider, hizmetlerSlider,
				onlineSlider, rehberSlider, anketSlider, istekSlider,
				orginalSliderWidth, orginalSliderHeight, density);
		setScreenCigli.setItemLinearLayout(arrayItemLinearLayout,
				orginaBackTitleHeight, orginalBackTitleWidth, density);

		LinearLayout.LayoutParams denemeLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		Log.e("dsfsdfs",windowsManager.getDeneme()+"");

		// The visible control section is twice getDeneme, plus one fifth of it, plus 40 dp, read
		// only after the setScreenCigli calls above. Example: getDeneme 500 at density 2 gives
		// 1000 + 100 + 80 = 1180.
		denemeLp .height = (int) ((windowsManager.getDeneme() *2) + (windowsManager.getDeneme()/5) + (density * 40));

		controlSectionLayout.setLayoutParams(denemeLp);
		
		// Arrow press: all sliders and the arrow are disabled so no second move or drag can start
		// mid-animation, then scrollerLayout slides by getDeneme plus 40 dp over 700 ms, up when
		// isBottom is true and down otherwise.
		downArrovbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setEnabledSlideAllButton(false);
				downArrovbtn.setClickable(false);
				initialParamsMoveLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				if (isBottom) {
					// The icon flips to show which way the next press will move.
					downArrovbtn.setBackgroundResource(R.drawable.yukari_ok);
					animMoveLayout = new TranslateAnimation(0, 0, 0, -(int)(windowsManager.getDeneme() + (density * 40)));
				} else {
					downArrovbtn.setBackgroundResource(R.drawable.asagi_ok);
					animMoveLayout = new TranslateAnimation(0, 0, 0, (int)(windowsManager.getDeneme() + (density * 40)));
				}
				animMoveLayout.setDuration(700);
				scrollerLayout.startAnimation(animMoveLayout);
				animMoveLayout.setInterpolator(new DecelerateInterpolator());
				animMoveLayout.setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}

							@Override
							public void onAnimationEnd(Animation animation) {

								// A TranslateAnimation moves only the drawing, so the end position
								// is committed as a top margin; without it the layout would jump
								// back when the animation is cleared.
								if (isBottom) {
									
									initialParamsMoveLayout.topMargin = -(int)(windowsManager.getDeneme() + (density * 40));
								} else {
									
									initialParamsMoveLayout.topMargin = 0;
								}

								scrollerLayout.setLayoutParams(initialParamsMoveLayout);
								scrollerLayout.clearAnimation();
								if (isBottom) {
									isBottom = false;
								} else {
									isBottom = true;
								}
								// Controls come back only after the new position is committed and
								// isBottom is flipped.
								downArrovbtn.setClickable(true);
								setEnabledSlideAllButton(true);
							}
						});
			}
		});
		// Must follow addArray, because ids are taken from list positions; the touch listeners and
		// startIntent then depend on those ids.
		getButtonId();
		getButtonOnTouch();
		// Tapping a background image nudges its slider as a hint and launches nothing; each
		// background is paired with the slider at the same list position.
		baskanSliderBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackgroundTouchAnimation(baskanSlider);

			};
		});
		birimSliderBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackgroundTouchAnimation(birimSlider);
			}
		});
		galerySliderBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackgroundTouchAnimation(galerySlider);
			}
		});
		newsSliderBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackgroundTouchAnimation(newsSlider);
			}
		});
		projeSliderBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackgroundTouchAnimation(projeSlider);
			}
		});
		hizmetlerSliderBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackgroundTouchAnimation(hizmetlerSlider);
			}
		});
		onlineSliderBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackgroundTouchAnimation(onlineSlider);
			}
		});
		rehberSliderBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackgroundTouchAnimation(rehberSlider);
			}
		});
		anketSliderBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackgroundTouchAnimation(anketSlider);
			}
		});
		istekSliderBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackgroundTouchAnimation(istekSlider);
			}
		});
	}

	/**
	 * Shifts the button right by half its width, then animates it back to its resting place over
	 * 300 ms. Every slider stays disabled until the animation ends and restores the margin to 0.
	 */
	private void onBackgroundTouchAnimation(final Button button) {
		
		initialParams = (LayoutParams) button.getLayoutParams();
		Resources r = getResources();
		if (isTablet(getApplicationContext())) {
			 dimensionPx = TypedValue.applyDimension(
			        TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
		}
		else{
			dimensionPx = TypedValue.applyDimension(
			        TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
		}
		// Same left-edge formula as moveButton: half the space beside the button track, plus the
		// button's width. Example: screen 720, track 600, button 80 gives 60 + 80 = 140.
		rawandcekcek = ((screenWidth - windowsManager.getButtonWidth()) / 2)
				+ button.getWidth();
		slideOffset = rawandcekcek + (int) (button.getWidth() / 1.5);
		initialParams.leftMargin = button.getWidth() / 2;
		initialParams.gravity = Gravity.NO_GRAVITY;
		button.setLayoutParams(initialParams);
		
		setEnabledSlideAllButton(false);
		// Translating by -leftMargin makes the button appear to slide from the nudged spot back to
		// margin 0; the end callback then sets margin 0 and clears the animation so the final
		// layout matches the last frame.
		slideAnimation = new TranslateAnimation(0, -initialParams.leftMargin, 0, 0);
		slideAnimation.setDuration(300);
		slideAnimation.setInterpolator(new DecelerateInterpolator());
		slideAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				slide = false;
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setEnabledSlideAllButton(true);
				initialParams.leftMargin = 0;
				button.clearAnimation();
				button.setLayoutParams(initialParams);
				slide = true;
				downArrovbtn.setClickable(true);
				
			}
		});
		
			button.startAnimation(slideAnimation);
			
			downArrovbtn.setClickable(true);
			// Disabling again right after startAnimation keeps every slider inert until
			// onAnimationEnd enables them.
			setEnabledSlideAllButton(false);
			// Lets onResume reset this button's margin.
			onClickView = button;
		initialParams.leftMargin = initialParams.leftMargin;
		onBackActivity = true;
	}

	/**
	 * Binds the fields to views of activity_cigli, so it only works after setContentView. Note
	 * that the hizmetler and istek fields use the hizmet and acil layout ids.
	 */
	public void getLayoutViewId() {
		fiveFrameLinearLayoutUp = (LinearLayout) findViewById(R.id.fiveFrameLinearLayoutUp);
		fiveFrameLinearLayoutBottom = (LinearLayout) findViewById(R.id.fiveFrameLinearLayoutBottom);
		imageViewLogo = (ImageView) findViewById(R.id.logoImage);

		downArrowLayout = (LinearLayout) findViewById(R.id.downArrowLayout);
		downArrovbtn = (Button) findViewById(R.id.downArrovbtn);

		layoutOne = (LinearLayout) findViewById(R.id.LayoutOne);
		layoutTwo = (LinearLayout) findViewById(R.id.LayoutTwo);
		layoutThree = (LinearLayout) findViewById(R.id.LayoutThree);
		layoutFour = (LinearLayout) findViewById(R.id.LayoutFour);
		layoutFive = (LinearLayout) findViewById(R.id.LayoutFive);
		layoutSix = (LinearLayout) findViewById(R.id.LayoutBottomSix);
		layoutSeven = (LinearLayout) findViewById(R.id.LayoutBottomSeven);
		layoutEight = (LinearLayout) findViewById(R.id.LayoutBottomEight);
		layoutNine = (LinearLayout) findViewById(R.id.LayoutBottomNine);
		layoutTen = (LinearLayout) findViewById(R.id.LayoutBottomTen);

		rootLayout = (LinearLayout) findViewById(R.id.rootLayout);

		logoLayout = (RelativeLayout) findViewById(R.id.logoLayout);
		controlSectionLayout = (LinearLayout) findViewById(R.id.controlSectionScroll);
		scrollerLayout = (LinearLayout) findViewById(R.id.scrollerLayout);

		frameOne = (FrameLayout) findViewById(R.id.frameOne);
		frameTwo = (FrameLayout) findViewById(R.id.frameTwo);
		frameThree = (FrameLayout) findViewById(R.id.frameThree);
		frameFour = (FrameLayout) findViewById(R.id.frameFour);
		frameFive = (FrameLayout) findViewById(R.id.frameFive);
		frameSix = (FrameLayout) findViewById(R.id.frameBottomSix);
		frameSeven = (FrameLayout) findViewById(R.id.frameBottomSeven);
		frameEight = (FrameLayout) findViewById(R.id.frameBottomEight);
		frameNine = (FrameLayout) findViewById(R.id.frameBottomNine);
		frameTen = (FrameLayout) findViewById(R.id.frameBottomTen);

		baskanSliderBackground = (Button) findViewById(R.id.baskanSliderBackground);
		birimSliderBackground = (Button) findViewById(R.id.birimSliderBackground);
		galerySliderBackground = (Button) findViewById(R.id.galerySliderBackground);
		newsSliderBackground = (Button) findViewById(R.id.newsSliderBackground);
		projeSliderBackground = (Button) findViewById(R.id.projeSliderBackground);
		hizmetlerSliderBackground = (Button) findViewById(R.id.hizmetSliderBackground);
		onlineSliderBackground = (Button) findViewById(R.id.onlineSliderBackground);
		rehberSliderBackground = (Button) findViewById(R.id.rehberSliderBackground);
		anketSliderBackground = (Button) findViewById(R.id.anketSliderBackground);
		istekSliderBackground = (Button) findViewById(R.id.acilSliderBackground);

		baskanSlider = (Button) findViewById(R.id.baskanSlider);
		birimSlider = (Button) findViewById(R.id.birimSlider);
		galerySlider = (Button) findViewById(R.id.galerySlider);
		newsSlider = (Button) findViewById(R.id.newsSlider);
		projeSlider = (Button) findViewById(R.id.projeSlider);
		hizmetlerSlider = (Button) findViewById(R.id.hizmetSlider);
		onlineSlider = (Button) findViewById(R.id.onlineSlider);
		rehberSlider = (Button) findViewById(R.id.rehberSlider);
		anketSlider = (Button) findViewById(R.id.anketSlider);
		istekSlider = (Button) findViewById(R.id.acilSlider);
	}

	/**
	 * Pixel size of the default display, read through the older Display getters.
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	/**
	 * The density scale factor, e.g. 2.0 on an xhdpi screen; every dp value in this class is
	 * multiplied by it.
	 */
	private void getDensity() {
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		density = metrics.density;
	}

	/**
	 * Sets every drawable: a tiled page background, the logo, the arrow, one image per background
	 * button and the same slider image on all ten sliders. It needs addArray and
	 * getImageOrginalSize to have run first.
	 */
	public void getBackgroundImage() {
		int imageSliderId = R.drawable.slider_button;
		downArrovbtn.setBackgroundResource(R.drawable.asagi_ok);
		Bitmap bitmaptile = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.background_tile_image);
		// The tile is scaled to the full screen width with its height kept in proportion, then
		// repeated in both directions. Example: a 360x100 tile on a 720 px screen becomes 720x200.
		double oran = (double) screenWidth / orginalBackTitleWidth;
		int height = (int) (orginaBackTitleHeight * oran);
		Bitmap scaled = Bitmap.createScaledBitmap(bitmaptile, screenWidth, height, true);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(scaled);
		bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		rootLayout.setBackgroundDrawable(bitmapDrawable);
		imageViewLogo.setBackgroundResource(R.drawable.logo);
		// The list holds ten buttons and imgId ten entries, so index i pairs the i-th button with
		// the i-th image.
		for (int index = 0; index < (arraySliderBackgroundButton.size()); index++) {
			arraySliderBackgroundButton.get(index).setBackgroundResource(imgId[index]);
		}
		for (int index = 0; index < arraySliderButton.size(); index++) {
			arraySliderButton.get(index).setBackgroundResource(imageSliderId);
		}
	}

	/**
	 * Builds three parallel lists; index i must mean the same item in each, and it also matches
	 * imgId[i] and the id-i case in startIntent.
	 */
	public void addArray() {
		arraySliderBackgroundButton = new ArrayList<Button>();

		arraySliderBackgroundButton.add(baskanSliderBackground);
		arraySliderBackgroundButton.add(birimSliderBackground);
		arraySliderBackgroundButton.add(galerySliderBackground);
		arraySliderBackgroundButton.add(newsSliderBackground);
		arraySliderBackgroundButton.add(projeSliderBackground);
		arraySliderBackgroundButton.add(hizmetlerSliderBackground);
		arraySliderBackgroundButton.add(onlineSliderBackground);
		arraySliderBackgroundButton.add(rehberSliderBackground);
		arraySliderBackgroundButton.add(anketSliderBackground);
		arraySliderBackgroundButton.add(istekSliderBackground);

		arraySliderButton = new ArrayList<Button>();
		arraySliderButton.add(baskanSlider);
		arraySliderButton.add(birimSlider);
		arraySliderButton.add(galerySlider);
		arraySliderButton.add(newsSlider);
		arraySliderButton.add(projeSlider);
		arraySliderButton.add(hizmetlerSlider);
		arraySliderButton.add(onlineSlider);
		arraySliderButton.add(rehberSlider);
		arraySliderButton.add(anketSlider);
		arraySliderButton.add(istekSlider);

		arrayItemLinearLayout = new ArrayList<LinearLayout>();
		arrayItemLinearLayout.add(layoutOne);
		arrayItemLinearLayout.add(layoutTwo);
		arrayItemLinearLayout.add(layoutThree);
		arrayItemLinearLayout.add(layoutFour);
		arrayItemLinearLayout.add(layoutFive);
		arrayItemLinearLayout.add(layoutSix);
		arrayItemLinearLayout.add(layoutSeven);
		arrayItemLinearLayout.add(layoutEight);
		arrayItemLinearLayout.add(layoutNine);
		arrayItemLinearLayout.add(layoutTen);
	}

	/**
	 * Reads pixel sizes of the loaded bitmaps, scaled for the device density, and casts each
	 * drawable to BitmapDrawable. Only slider_background_projeler is measured, so all ten
	 * background images are sized as if equal to it.
	 */
	public void getImageOrginalSize() {
		BitmapDrawable bdSliderBackground = (BitmapDrawable) getResources().getDrawable(R.drawable.slider_background_projeler);
		orginaImageSliderBackgroundHeight = bdSliderBackground.getBitmap().getHeight();
		orginaImageSliderBackgroundWidth = bdSliderBackground.getBitmap().getWidth();
		BitmapDrawable bdLogo = (BitmapDrawable) getResources().getDrawable(R.drawable.logo);
		orginaLogoHeight = bdLogo.getBitmap().getHeight();
		orginaLogoWidth = bdLogo.getBitmap().getWidth();
		BitmapDrawable bdSlider = (BitmapDrawable) getResources().getDrawable(R.drawable.slider_button);
		orginalSliderHeight = bdSlider.getBitmap().getHeight();
		orginalSliderWidth = bdSlider.getBitmap().getWidth();
		BitmapDrawable bdBackgroundTitle = (BitmapDrawable) getResources().getDrawable(R.drawable.background_tile_image);
		orginaBackTitleHeight = bdBackgroundTitle.getBitmap().getHeight();
		orginalBackTitleWidth = bdBackgroundTitle.getBitmap().getWidth();
		BitmapDrawable bddownbtn = (BitmapDrawable) getResources().getDrawable(R.drawable.asagi_ok);
		orginalDownBtnHeight = bddownbtn.getBitmap().getHeight();
		orginalDownBtnWidth = bddownbtn.getBitmap().getWidth();
	}

	/**
	 * Every slider sends each touch to moveButton and returns true, so it owns the whole gesture
	 * including MOVE, UP and CANCEL. The baskan listener also calls setDisable first, which
	 * moveButton repeats.
	 */
	public void getButtonOnTouch() {
		baskanSlider.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setDisable(v);
				moveButton(v, event);
				return true;
			};
		});
		birimSlider.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveButton(v, event);
				return true;
			};
		});
		galerySlider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveButton(v, event);
				return true;
			}
		});
		newsSlider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveButton(v, event);
				return true;
			}
		});
		projeSlider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveButton(v, event);
				return true;
			}
		});
		hizmetlerSlider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveButton(v, event);
				return true;
			}
		});
		onlineSlider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveButton(v, event);
				return true;
			}
		});
		rehberSlider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveButton(v, event);
				return true;
			}
		});
		anketSlider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveButton(v, event);
				return true;
			}
		});
		istekSlider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveButton(v, event);
				return true;
			}
		});
	}

	/**
	 * Handles one touch event of a slider drag. DOWN grabs the button's params, MOVE moves its
	 * left margin within the track, and UP or CANCEL animates it back. An UP far enough right also
	 * opens the button's screen.
	 */
	public void moveButton(final View v, MotionEvent event) {
		// While a finger is on a slider the arrow is not clickable and setDisable disables every
		// other slider.
		downArrovbtn.setClickable(false);
		setDisable(v);
		if (event.getAction() == MotionEvent.ACTION_DOWN && slide) {
			initialParams = (LayoutParams) v.getLayoutParams();
		}
		// The margin follows the finger only inside the track. It starts half a button to the
		// right of rawandcekcek and ends half a button before the track's right end; tablets add a
		// further bound using width / 1.15. Example: screen 720, track 600, button 80:
		// rawandcekcek 140, so rawX must be over 100 and no more than 620, and the margin is rawX
		// - 100.
		if (event.getAction() == MotionEvent.ACTION_MOVE && slide) {
			rawandcekcek = ((screenWidth - windowsManager.getButtonWidth()) / 2)
					+ v.getWidth();
			if (isTablet(getApplicationContext())) {
				
				if (event.getRawX() > rawandcekcek - (v.getWidth() / 2)
						&& event.getRawX() < windowsManager.getButtonWidth()
								- (v.getWidth() / 1.15)
						&& event.getRawX()
								- (screenWidth - windowsManager
										.getButtonWidth()) / 2 <= windowsManager
										.getButtonWidth()
										- (v.getWidth() / 2)) {
					slideOffset = event.getRawX() - rawandcekcek
							+ (v.getWidth() / 2);
					initialParams.leftMargin = (int) slideOffset;
					// NO_GRAVITY makes leftMargin count from the frame's left edge.
					initialParams.gravity = Gravity.NO_GRAVITY;
					v.setLayoutParams(initialParams);
				}
			} else {
				if (event.getRawX() > rawandcekcek - (v.getWidth() / 2)
						&& event.getRawX()
								- (screenWidth - windowsManager
										.getButtonWidth()) / 2 <= windowsManager
										.getButtonWidth()
										- (v.getWidth() / 2)) {
					slideOffset = event.getRawX() - rawandcekcek
							+ (v.getWidth() / 2);
					initialParams.leftMargin = (int) slideOffset;
					initialParams.gravity = Gravity.NO_GRAVITY;
					v.setLayoutParams(initialParams);
				}
			}
		}

		// A cancelled drag slides back like a release but opens nothing.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			System.out.println("G\nG\nG\nG");
			setEnabledSlideAllButton(false);
			// Starts from the current drag margin and slides back to 0; onAnimationEnd commits
			// margin 0 and re-enables the controls.
			slideAnimation = new TranslateAnimation(0, -initialParams.leftMargin, 0, 0);
			slideAnimation.setDuration(300);
			slideAnimation.setInterpolator(new DecelerateInterpolator());
			slideAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					slide = false;
					

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					setEnabledSlideAllButton(true);
					initialParams.leftMargin = 0;
					v.clearAnimation();
					v.setLayoutParams(initialParams);
					slide = true;
					downArrovbtn.setClickable(true);
					
				}
			});
			
				// The slide-back starts before the launch check, so a chosen screen opens while
				// the button is still returning.
				v.startAnimation(slideAnimation);
				
				// Only a release at or past screenWidth / 1.2 opens a screen, e.g. rawX 600 or
				// more on a 720 px screen; a shorter drag just slides back.
				if (event.getAction() == MotionEvent.ACTION_UP && ((int) event.getRawX()) >= (int) (screenWidth / 1.2)) {
					downArrovbtn.setClickable(true);
					setEnabledSlideAllButton(false);
					if (v.getId() == 6123) {
						downArrovbtn.setClickable(true);
						setEnabledSlideAllButton(true);
						Toast.makeText(getApplicationContext(), "Yap\u0131m A\u015famas\u0131nda", 1500).show();
						initialParams.leftMargin = 0;
						v.setLayoutParams(initialParams);
					} else {
						// These screens need either a connection or previously cached data
						if (v.getId() == 1 || v.getId() == 2 || v.getId() == 3
								|| v.getId() == 4 || v.getId() == 5
								|| v.getId() == 6 || v.getId() == 8) {
							// When offline, only a screen whose startIntent set cacheFound to 1 can
							// open. Ids 2, 3 and 6 never set it and cacheFound is 0 here, so
							// offline they always show the message.
							if (icm.isOnline() == false) {
								// startIntent runs first to build the intent and set cacheFound,
								// so the cache check below sees this button's data.
								startIntent(v);
								if (cacheFound == 0) {
									
									downArrovbtn.setClickable(true);
									setEnabledSlideAllButton(true);
									Toast.makeText(getApplicationContext(), "internet ba\u011flant\u0131s\u0131 olmadan bu ekrana giremezsiniz", Toast.LENGTH_SHORT).show();
									initialParams.leftMargin = 0;
									v.setLayoutParams(initialParams);
								} else {
									startActivity(intent);
									cacheFound = 0;
								}
							} else if (icm.isOnline()) {
								// Online, the screen opens whether or not cached data exists.
								startIntent(v);
								startActivity(intent);
								cacheFound = 0;
							}
						} else {
							// Ids 0, 7 and 9 open without any connection check.
							startIntent(v);
							startActivity(intent);
							cacheFound = 0;
						}
					}

					// Remembered so onResume can reset this button's margin after the launched
					// screen closes.
					onClickView = v;

					initialParams.leftMargin = initialParams.leftMargin;
					v.clearAnimation();
					v.setLayoutParams(initialParams);
					onBackActivity = true;
				}

		}
	}

	/**
	 * Starts another connectivity check and, if a screen was launched or a button nudged,
	 * re-enables the sliders and puts the last used button back at margin 0. onClickView is set
	 * together with onBackActivity, so it is non-null here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new AsyncCheckInternet().execute();

		if (onBackActivity) {
			setEnabledSlideAllButton(true);
			initialParams = (LayoutParams) onClickView.getLayoutParams();
			initialParams.leftMargin = 0;
			onClickView.setLayoutParams(initialParams);
		}

	};

	/**
	 * Starts another AsyncCheckInternet task each time the activity pauses.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		new AsyncCheckInternet().execute();
	};

	/**
	 * Relies on view ids equalling list positions: the touched button is enabled and every other
	 * slider is disabled.
	 */
	public void setDisable(View v) {
		for (int index = 0; index < arraySliderButton.size(); index++) {
			if (index == v.getId()) {
				v.setEnabled(true);
			} else {
				arraySliderButton.get(index).setEnabled(false);
			}
		}
	}

	/**
	 * Sets both enabled and clickable on each slider and its background at the same index, so both
	 * lists must have the same length.
	 */
	public void setEnabledSlideAllButton(boolean yes) {
		for (int index = 0; index < arraySliderButton.size(); index++) {
			arraySliderButton.get(index).setEnabled(yes);
			arraySliderButton.get(index).setClickable(yes);
			arraySliderBackgroundButton.get(index).setClickable(yes);
			arraySliderBackgroundButton.get(index).setEnabled(yes);
		}
	}

	/**
	 * Ids are list positions from addArray, 0 through 9. Only ids 1, 4, 5 and 8 set cacheFound,
	 * and a result other than "empty" counts as cached data.
	 */
	public void startIntent(View v) {
		// Each id has its own if block, so exactly one target matches an id from 0 to 9, and any
		// other id leaves intent as it was.
		if (v.getId() == 0) {
			intent = new Intent(this, BaskanFragmentActivity.class);
		}
		if (v.getId() == 1) {
			intent = new Intent(this, RealSectionsActivity.class);
			SectionsFileHandler sectionsFileHandler = new SectionsFileHandler();
			
			if (sectionsFileHandler.readSectionsJson(getApplicationContext()).equals("empty")) {
				cacheFound = 0;
			}
			else{
				cacheFound = 1;
			}
			
		}
		if (v.getId() == 2) {
			intent = new Intent(this, GalleryGalleryActivity.class);
		}
		if (v.getId() == 3) {
			intent = new Intent(this, NewsActivity.class);
		}
		if (v.getId() == 4) {
			intent = new Intent(this, ProjectCardViewActivity.class);
			ProjectsFileHandler projectsFileHandler = new ProjectsFileHandler();
			
			// The projects cache is read once for the log and again for the empty check.
			Log.e("File handleerrr",projectsFileHandler.readProjectsJson(getApplicationContext()));
			if (projectsFileHandler.readProjectsJson(getApplicationContext()).equals("empty")) {
				cacheFound = 0;
			}
			else{
				cacheFound = 1;
			}
		}
		if (v.getId() == 5) {
			intent = new Intent(this, RealServicesActivity.class);
			ServicesFileHandler servicesFileHandler = new ServicesFileHandler();
			
			if (servicesFileHandler.readServicesJson(getApplicationContext()).equals("empty")) {
				cacheFound = 0;
			}
			else{
				cacheFound = 1;
			}
		}
		if (v.getId() == 6) {
			intent = new Intent(this, OnlineProcesses.class);
		}
		if (v.getId() == 7) {
			intent = new Intent(this, KentRehberiActivity.class);
		}
		if (v.getId() == 8) {
			intent = new Intent(this, PollActivity.class);
			PollFileHandler pollFileHandler = new PollFileHandler();
			
			if (pollFileHandler.readPollsJson(getApplicationContext()).equals("empty")) {
				cacheFound = 0;
			}
			else{
				cacheFound = 1;
			}
		}
		if (v.getId() == 9) {
			intent = new Intent(this, SuggestionsActivity.class);
		}
	}

	/**
	 * Gives each slider its list position as id; afterwards findViewById with their layout ids no
	 * longer finds these buttons.
	 */
	public void getButtonId() {
		for (int index = 0; index < arraySliderButton.size(); index++) {
			arraySliderButton.get(index).setId(index);
		}
	}

	/**
	 * Uses the screen size class from the current configuration rather than pixels or density, so
	 * normal and small screens return false whatever their resolution.
	 */
	public boolean isTablet(Context context) {
		// Both the large and xlarge size classes count as tablets.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * Counts any active network info as available, without checking whether it is connected, and
	 * prints which case it found.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni == null) {
			System.out.println("NO INT");
			return false;
		} else {
			System.out.println("con available");
			return true;
		}
	}

	/**
	 * True only when an active network exists and is connected or connecting; no active network
	 * returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Back asks for confirmation instead of closing at once: the positive button finishes this
	 * activity, and the negative one has no listener, so it only dismisses the dialog.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Uygulamadan \u00c7\u0131k")
				.setMessage("Uygulamadan \u00e7\u0131kmak istedi\u011finize emin misiniz ?")
				.setPositiveButton("Evet", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("Hay\u0131r", null).show();
	}
}
