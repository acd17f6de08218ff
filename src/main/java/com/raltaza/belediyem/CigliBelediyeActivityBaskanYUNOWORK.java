/*
 * Builds a home screen of ten slider buttons, each dragged right to open a section, and sizes
 * every part of it from the screen size, density and the pixel sizes of its drawables. onCreate
 * first starts BaskanFragmentActivity and finishes, then still runs the full setup. That setup
 * measures the screen and bitmaps, fills the button lists, gives the sliders ids 0 to 9 and
 * attaches listeners. moveButton handles each touch event: it moves the slider's left margin, and
 * on release past screenWidth / 1.2 it asks startIntent for the target and checks connectivity or
 * cached data before opening it. The fields initialParams, slide, onClickView and onBackActivity
 * carry drag state between touch events, animation callbacks and onResume.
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class CigliBelediyeActivityBaskanYUNOWORK extends Activity {
	
	/**
	 * Pixel size of the default display, set by getScreenSize; every layout size and drag
	 * threshold below is derived from these two values.
	 */
	private int screenWidth;
	private int screenHeight;

	/**
	 * Filled by getDensity, so it must be created before that call, as onCreate does.
	 */
	private DisplayMetrics metrics;

	/**
	 * Scale from dp to px, for example 2.0 means 1dp is 2px; multiplied into every fixed dp size
	 * in this class.
	 */
	private float density;

	private ImageView imageViewLogo;
	private Button downArrovbtn;

	// ever layoutin id leri..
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

	private LinearLayout controlSectionLayout;
	private LinearLayout scrollerLayout;
	private LinearLayout rootLayout;
	private RelativeLayout logoLayout;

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
	
	private LinearLayout downArrowLayout;

	private LinearLayout fiveFrameLinearLayoutUp;
	private LinearLayout fiveFrameLinearLayoutBottom;

	/**
	 * Singleton that receives screen size and density here; its getDeneme and getButtonWidth
	 * results set the scroller offset and the drag limits.
	 */
	private WindowsManager windowsManager;
	
	private WindowsControll windowsControll;

	// imageler icin..
	private Button baskanSliderBackground;
	private Button birimSliderBackground;
	private Button galerySliderBackground;
	private Button newsSliderBackground;
	private Button projeSliderBackground;
	private Button hizmetlerSliderBackground;
	private Button onlineSliderBackground;
	private Button rehberSliderBackground;
	private Button anketSliderBackground;
	private Button istekSliderBackground;

	CountDownTimer idleTimer;

	// arka plan butonlarinin resimleri, arraySliderBackgroundButton sirasiyla..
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

	// bunlar ise kucuk dikdortgen butonlarin ozellikleri icin..
	private Button baskanSlider;
	private Button birimSlider;
	private Button galerySlider;
	private Button newsSlider;
	private Button projeSlider;
	private Button hizmetlerSlider;
	private Button onlineSlider;
	private Button rehberSlider;
	private Button anketSlider;
	private Button istekSlider;

	/**
	 * Set true once a release or background tap has moved a slider; onResume then puts that slider
	 * back at margin 0.
	 */
	private boolean onBackActivity = false;

	/**
	 * Last slider acted on; it is assigned in the same places that set onBackActivity, so onResume
	 * reads it only when it is set.
	 */
	private View onClickView;

	// buraya bituyor.. kucuk buton ozellikleri icin...

	// logo icin...
	private int orginaLogoHeight;
	private int orginaLogoWidth;

	// bu ise cubuk icin..
	private int orginalSliderWidth;
	private int orginalSliderHeight;

	// scrollbar icin...
	private int orginaBackTitleHeight;
	private int orginalBackTitleWidth;

	// root layoutun gerekli olculeri icin...
	private int controlSectionHeight;
	private int logoHeight;

	// logo height ve logo width..
	private int logoWidth;

	private int orginalDownBtnHeight;
	private int orginalDownBtnWidth;
	private int orginaImageSliderBackgroundWidth;
	private int orginaImageSliderBackgroundHeight;

	private ArrayList<Button> arraySliderButton;
	private ArrayList<LinearLayout> arrayItemLinearLayout;
	private ArrayList<Button> arraySliderBackgroundButton;

	private LinearLayout.LayoutParams initialParamsMoveLayout;
	/**
	 * Layout params of the slider being moved; captured on ACTION_DOWN, changed on each move and
	 * reset to margin 0 when the slide-back animation ends.
	 */
	private FrameLayout.LayoutParams initialParams;

	private double logoOran;
	float edgeMarginPx;
	/**
	 * X position in pixels where the drag track starts: the left edge of the centred area of width
	 * getButtonWidth, plus one slider width.
	 */
	private double rawandcekcek;
	private double slideOffset;

	private setScreenCigli setScreenCigli;
	
	// int degerleri ile sectionlara giris yaparken bir kontrol yapilacak..
	int cacheFound = 0;

	// animation lar icin...
	private Animation slideAnimation;
	private Animation animMoveLayout;

	/**
	 * False while a slide-back animation runs; moveButton ignores DOWN and MOVE events until
	 * onAnimationEnd sets it back to true.
	 */
	private boolean slide = true;

	/**
	 * True while the scroller rests at its starting position; flipped only after each arrow
	 * animation ends.
	 */
	private boolean isBottom = true;

	private float x;
	
	/**
	 * Target chosen by startIntent; an id outside 0 to 9 leaves the previous value in place.
	 */
	private Intent intent;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// finish does not return early, so the rest of onCreate still inflates and sizes this
		// layout after the new activity has been started.
		Intent YUNOWORK = new Intent(this,BaskanFragmentActivity.class);
		startActivity(YUNOWORK);
		finish();
		
		// Must come before getLayoutViewId, because findViewById only finds views once the layout
		// is inflated.
		setContentView(R.layout.activity_cigli);
		
		// moveButton later reads this manager's isOnline to decide whether sections that need the
		// network may open.
		internetManager = InternetConnectionManager.getInstence();
		new AsyncCheckInternet().execute();
		
		CoreClass ccc = CoreClass.getInstance(getApplicationContext());
		System.out.println("CCC STATE :" + ccc.getConnectionState());

		// Order matters: metrics must exist before getDensity fills it, and the screen size must
		// be read before it is handed to windowsManager.
		setScreenCigli = new setScreenCigli();
		metrics = new DisplayMetrics();
		getLayoutViewId();
		getScreenSize();

		windowsManager = WindowsManager.getInstance();
		windowsControll = WindowsControll.getInstance();
		
		windowsManager.setScreenHegihtSize(screenHeight);
		windowsManager.setScreenWidthSize(screenWidth);
		getDensity();
		windowsManager.setDensity(density);
		
		// sectionlari iceren button larin hepsini arraylistte topladim..
		addArray();
		// Bitmap sizes must be known before the size math below divides by them;
		// getBackgroundImage also needs the lists built by addArray just above.
		getImageOrginalSize();
		getBackgroundImage();

		// Each background image is the screen width less 20dp, with its height kept in the
		// bitmap's aspect ratio. Example: screenWidth 720, density 2 and a 600x120 bitmap give
		// image_w 680, ratio about 1.133 and image_h 136.
		int image_w = (int) (screenWidth - (20 * density));
		double image_oran = (double) image_w
				/ orginaImageSliderBackgroundWidth;
		int image_h = (int) (orginaImageSliderBackgroundHeight * image_oran);

		windowsControll.setTablet(isTablet(getApplicationContext()));

		
		// Five rows of image_h, each with a 20dp gap on tablets or 10dp on phones, plus 40dp.
		// Phone example with density 2 and image_h 136: 5 * (136 + 20) + 80 = 860.
		if(isTablet(getApplicationContext())){
			controlSectionHeight = (int) ((5 * (image_h + (density * 20)))
					+ (density * 40));
		}else {
			controlSectionHeight = (int) ((5 * (image_h + (density * 10)))
					+ (density * 40));
		}

		// The logo area gets the height left over. With screenHeight 1280 and the 860 above,
		// logoHeight is 420.
		logoHeight = screenHeight - controlSectionHeight;
		// Ratio of original height to target height; logoWidth is the original width times this
		// ratio. A 400x300 logo with logoHeight 420 gives a ratio of about 0.714 and a logoWidth
		// of 285.
		logoOran = (double) orginaLogoHeight / logoHeight;
		logoWidth = (int) (orginaLogoWidth * logoOran);

		LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		logoLayoutParams.height = logoHeight;
		logoLayoutParams.width = screenWidth;
		logoLayout.setLayoutParams(logoLayoutParams);

		RelativeLayout.LayoutParams logoImageLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The logo image is scaled by target / original height and centred with half the leftover
		// width as its left margin. The 400x300 logo at height 420 scales by 1.4 to width 560,
		// leaving a margin of 80 on a 720 screen.
		double oranLogoImage = (double) logoHeight / orginaLogoHeight;
		logoImageLayoutParams.height = logoHeight;
		logoImageLayoutParams.width = (int) (orginaLogoWidth * oranLogoImage);
		logoImageLayoutParams.leftMargin = (int) ((screenWidth - orginaLogoWidth
				* oranLogoImage) / 2);
		imageViewLogo.setLayoutParams(logoImageLayoutParams);

		LinearLayout.LayoutParams controlSectionLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		controlSectionLp.height = controlSectionHeight;
		fiveFrameLinearLayoutUp.setLayoutParams(controlSectionLp);

		LinearLayout.LayoutParams downArrowLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Arrow strip is 40dp tall, 10dp below the control section.
		downArrowLp.height = (int) (40 * density);
		downArrowLp.width = screenWidth;
		downArrowLp.topMargin = (int) (10 * density);
		downArrowLayout.setLayoutParams(downArrowLp);
		
		

		LinearLayout.LayoutParams downBtnLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Arrow button is 30dp tall, its width scaled by the same ratio, and centred. Density 2
		// and a 50x25 bitmap give a ratio of 2.4, a width of 120 and a margin of (720 - 120) / 2 =
		// 300.
		double btnDownOran = (double) (30 * density) / orginalDownBtnHeight;
		downBtnLp.height = (int)(30 * density);
		downBtnLp.width = (int) (orginalDownBtnWidth * btnDownOran);



		downBtnLp.leftMargin = (int) ((screenWidth - orginalDownBtnWidth * btnDownOran) / 2);
		downBtnLp.gravity = Gravity.TOP;
		downArrovbtn.setLayoutParams(downBtnLp);
		
		// setScreenCigli sizes the frames, background buttons, sliders and item rows from the
		// original bitmap sizes and density passed here.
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
		
		Log.e("dsfsdfs", windowsManager.getDeneme()+"");
		// Visible scroll window is twice getDeneme plus a fifth of it plus 40dp. getDeneme 400 at
		// density 2 gives 800 + 80 + 80 = 960.
		denemeLp.height = (int)(windowsManager.getDeneme() * 2+ (windowsManager.getDeneme()/5)+(density*40));
		
		controlSectionLayout.setLayoutParams(denemeLp);
		
		// asagi ok butonuna atama yaptik..
		downArrovbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// All sliders and the arrow are blocked while the scroller moves so that no drag
				// starts mid-animation; both are enabled again in onAnimationEnd.
				setEnabledSlideAllButton(false);

				downArrovbtn.setClickable(false);
				
				initialParamsMoveLayout = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				// At the start position the scroller moves up by getDeneme + 40dp and the arrow
				// shows the up image; otherwise it moves down by the same amount.
				if (isBottom == true) {
					
					downArrovbtn.setBackgroundResource(R.drawable.yukari_ok);
					
					animMoveLayout = new TranslateAnimation(0, 0, 0,
							(-(int) (windowsManager.getDeneme()+(40*density))));
				} else {
					downArrovbtn.setBackgroundResource(R.drawable.asagi_ok);
					animMoveLayout = new TranslateAnimation(0, 0, 0,
							((int) (windowsManager.getDeneme() +(40*density))));
				}

				animMoveLayout.setDuration(700);
				scrollerLayout.startAnimation(animMoveLayout);
				animMoveLayout.setInterpolator(new DecelerateInterpolator());

				// kaydirma getButtonOnTouchbitiminde kaydirilan button
				// hareketsiz kalmasi icinmargin parametreri degistiriliyor..
				animMoveLayout.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						// A TranslateAnimation only moves the drawing, so the end offset is made
						// real through topMargin. The animation is then cleared so the offset is
						// not applied twice.
						if (isBottom == true) {

							initialParamsMoveLayout.topMargin = -(int) (windowsManager
									.getDeneme() + (40*density));

						} else {
							
							initialParamsMoveLayout.topMargin = 0;
						}
						scrollerLayout.setLayoutParams(initialParamsMoveLayout);
						scrollerLayout.clearAnimation();

						// The flag flips only here, so the next tap reads the position the
						// scroller has actually reached.
						if (isBottom == true) {
							isBottom = false;
						} else {
							isBottom = true;
						}

						downArrovbtn.setClickable(true);
						setEnabledSlideAllButton(true);
					}
				});
			}
		});

		// Gives the sliders ids 0 to 9 in list order; it must run after addArray and before any
		// touch, because startIntent and setDisable compare against these ids.
		getButtonId();

		getButtonOnTouch();
		
		// Tapping a large background button only plays its slider's slide-back animation; nothing
		// is opened.
		baskanSliderBackground.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackgroundTouchAnimation(baskanSlider);
			}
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
	 * Puts the slider half its width to the right, then animates it back to margin 0 in 300ms.
	 * rawandcekcek and slideOffset are stored into the shared fields, and moveButton recomputes
	 * rawandcekcek on each move.
	 */
	private void onBackgroundTouchAnimation(final Button button){
		initialParams = (FrameLayout.LayoutParams) button
				.getLayoutParams();

		Resources resources = getResources();
		if(isTablet(getApplicationContext())){
			edgeMarginPx = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 50,
					resources.getDisplayMetrics());
		}else {
			edgeMarginPx = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20,
					resources.getDisplayMetrics());
		}
		
		rawandcekcek = ((screenWidth - windowsManager
				.getButtonWidth()) / 2)
				+ button.getWidth();

		slideOffset = rawandcekcek
				+ ((int) (button.getWidth() / 1.5));

		// LeftMargin java de gorulen birimi(pixel) dondurmus olduk
		initialParams.leftMargin = (int) (button.getWidth () / 2);
		initialParams.gravity = Gravity.NO_GRAVITY;

		button.setLayoutParams(initialParams);

		// Sliders stay disabled until onAnimationEnd enables them; the arrow is made clickable
		// right after the start.
		setEnabledSlideAllButton(false);
		
		slideAnimation = new TranslateAnimation(0, -initialParams.leftMargin,
				0, 0);
		slideAnimation.setDuration(300);
		slideAnimation.setInterpolator(new DecelerateInterpolator());
		slideAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation slideAnimation) {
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
		setEnabledSlideAllButton(false);
		// Recorded so that onResume can reset this slider's margin.
		onClickView = button;
		initialParams.leftMargin = initialParams.leftMargin;
		onBackActivity = true;
	}

	// xml deki elemanlar icin id arama functionu..
	public void getLayoutViewId() {

		// Views whose ids contain Bottom fill the sixth to tenth layouts and frames.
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

	// Ekran boyutunu donduren method...
	private void getScreenSize() {
		// Whole-pixel width and height of the default display.
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	// Ekran density degerini donduren method...
	private void getDensity() {
		// Fills metrics for the default display; only its density is kept.
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);

		density = metrics.density;
	}

	/**
	 * Sets the drawables of the root, logo, arrow and all twenty buttons; it needs the lists from
	 * addArray and the tile size from getImageOrginalSize.
	 */
	public void getBackgroundImage() {

		int imageSliderId = R.drawable.slider_button;
		
		
		downArrovbtn.setBackgroundResource(R.drawable.asagi_ok);

		Bitmap bitmaptile = BitmapFactory.decodeResource(getApplicationContext()
				.getResources(), R.drawable.background_tile_image);

		// The tile is scaled to the screen width, keeping its aspect ratio, and then repeated in
		// both directions. A 360x200 tile on a 720 screen gives a ratio of 2 and a height of 400.
		double oran = (double) screenWidth / orginalBackTitleWidth;
		int height = (int) (orginaBackTitleHeight * oran);

		Bitmap scaled = Bitmap.createScaledBitmap(bitmaptile, screenWidth,
				height, true);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(scaled);
		bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);

		rootLayout.setBackgroundDrawable(bitmapDrawable);

		imageViewLogo.setBackgroundResource(R.drawable.logo);

		// Background button i takes imgId[i], so the list order from addArray must match the image
		// order.
		for (int i = 0; i < arraySliderBackgroundButton.size(); i++) {
			arraySliderBackgroundButton.get(i).setBackgroundResource(imgId[i]);
		}
		
		for (int i = 0; i < arraySliderButton.size(); i++) {
			arraySliderButton.get(i).setBackgroundResource(imageSliderId);
		}
	}

	// sectionlar icin lazim olacak olan butonlarin arraylistte toplanmasi..
	public void addArray() {
		// Index order is shared: slider i gets id i in getButtonId, background i gets imgId[i],
		// and setEnabledSlideAllButton indexes both button lists with the same i, so they must
		// stay the same length.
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

	public void getImageOrginalSize() {
		// The casts require these drawables to be bitmaps. The sizes are those of the decoded
		// resource, and the projeler background's size stands for all ten backgrounds.
		BitmapDrawable bdSliderBackground = (BitmapDrawable) getResources()
				.getDrawable(R.drawable.slider_background_projeler);
		orginaImageSliderBackgroundHeight = bdSliderBackground.getBitmap()
				.getHeight();
		orginaImageSliderBackgroundWidth = bdSliderBackground.getBitmap()
				.getWidth();

		BitmapDrawable bdLogo = (BitmapDrawable) getResources().getDrawable(
				R.drawable.logo);
		orginaLogoHeight = bdLogo.getBitmap().getHeight();
		orginaLogoWidth = bdLogo.getBitmap().getWidth();

		BitmapDrawable bdSlider = (BitmapDrawable) getResources().getDrawable(
				R.drawable.slider_button);
		orginalSliderHeight = bdSlider.getBitmap().getHeight();
		orginalSliderWidth = bdSlider.getBitmap().getWidth();

		// background_tile_image
		BitmapDrawable bdBackgroundTitle = (BitmapDrawable) getResources()
				.getDrawable(R.drawable.background_tile_image);
		orginaBackTitleHeight = bdBackgroundTitle.getBitmap().getHeight();
		orginalBackTitleWidth = bdBackgroundTitle.getBitmap().getWidth();

		BitmapDrawable bddownbtn = (BitmapDrawable) getResources().getDrawable(
				R.drawable.asagi_ok);
		orginalDownBtnHeight = bddownbtn.getBitmap().getHeight();
		orginalDownBtnWidth = bddownbtn.getBitmap().getWidth();

	}

	/**
	 * Each listener returns true so the slider receives the whole gesture, not just ACTION_DOWN.
	 * The baskan listener also calls setDisable, which moveButton calls again.
	 */
	public void getButtonOnTouch() {

		baskanSlider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				setDisable(v);
				moveButton(v, event);

				return true;
			}
		});
		birimSlider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				moveButton(v, event);

				return true;
			}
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

	public void moveButton(final View v, MotionEvent event) {
		
		
		// The arrow stays blocked for the whole drag; the slide-back animation's onAnimationEnd
		// makes it clickable again.
		downArrovbtn.setClickable(false);
		
		// Leaves only this slider enabled while it is dragged.
		setDisable(v);

		// slide is false while a slide-back animation runs. Down and move events are ignored
		// during that time, but UP and CANCEL are still handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN && slide == true) {
			// MOVE and UP events change these captured params, so a drag depends on a DOWN having
			// been seen while slide was true.
			initialParams = (FrameLayout.LayoutParams) v.getLayoutParams();

		}

		if (event.getAction() == MotionEvent.ACTION_MOVE && slide == true) {

			// Example: screenWidth 720, getButtonWidth 680 and a slider width of 100 give 20 + 100
			// = 120.
			rawandcekcek = ((screenWidth - windowsManager
					.getButtonWidth()) / 2)
					+ v.getWidth();
			
			// Tablets add an upper bound of getButtonWidth - width / 1.15. With the numbers above,
			// rawX must exceed 70, stay below about 593.04, and rawX - 20 must be at most 630.
			// Events outside these bounds leave the slider where it was.
			if(isTablet(getApplicationContext())){
				
				if ((event.getRawX() > (rawandcekcek - (v.getWidth() / 2)))
						&& event.getRawX() < (windowsManager.getButtonWidth() - (v
								.getWidth() / 1.15))
						&& event.getRawX()
								- ((screenWidth - windowsManager
										.getButtonWidth()) / 2) <= (windowsManager
										.getButtonWidth() - (v.getWidth() / 2))) {
					// The margin follows the finger, offset by half a slider width: rawX 300 gives
					// 300 - 120 + 50 = 230.
					slideOffset = event.getRawX() - rawandcekcek + (v.getWidth() / 2);
					initialParams.leftMargin = (int) slideOffset;
					initialParams.gravity = Gravity.NO_GRAVITY;
					
					v.setLayoutParams(initialParams);
				}
				
			}else {
				
				// Phones use only the lower bound and the track-end bound; rawX 300 again gives a
				// margin of 230.
				if (event.getRawX() > rawandcekcek - (v.getWidth() / 2)
						&& event.getRawX()
								- ((screenWidth - windowsManager
										.getButtonWidth()) / 2) <= (windowsManager
										.getButtonWidth() - (v.getWidth() / 2))) {
					slideOffset = event.getRawX() - rawandcekcek + (v.getWidth() / 2);
					initialParams.leftMargin = (int) slideOffset;
					initialParams.gravity = Gravity.NO_GRAVITY;
					
					v.setLayoutParams(initialParams);
				}
			}
			
		}

		// A cancelled drag slides back like a release but opens nothing.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

			System.out.println("G\nG\nG\nG");
			// On release or cancel the slider animates from its current margin back to 0 over
			// 300ms.
			setEnabledSlideAllButton(false);
			slideAnimation = new TranslateAnimation(0, -initialParams.leftMargin,
					0, 0);
			slideAnimation.setDuration(300);
			slideAnimation.setInterpolator(new DecelerateInterpolator());
			slideAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation slideAnimation) {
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

			v.startAnimation(slideAnimation);

			// Belli bir bolge gecilince islem yapmasi icin koyuyoruz
			if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getRawX() >= (int) (screenWidth / 1.2)) {

				// The threshold on a 720px screen is 720 / 1.2 = 600.
				downArrovbtn.setClickable(true);
				setEnabledSlideAllButton(false);
				
				if (v.getId() == 6123) {

					downArrovbtn.setClickable(true);
					setEnabledSlideAllButton(true);
					Toast.makeText(getApplicationContext(), "Yapım Aşamasında",
							1500).show();
					initialParams.leftMargin = 0;
					v.setLayoutParams(initialParams);
					

				} else {
					
					// Ids 0, 7 and 9 open at once. Ids 1 to 6 and 8 open when online; offline they
					// need cacheFound to be 1. startIntent sets it from a saved file only for 1,
					// 4, 5 and 8, and each start resets it to 0, so offline ids 2, 3 and 6 show
					// the toast.
					if (!(v.getId() == 1 || v.getId() == 2 || v.getId() == 3
							|| v.getId() == 4 || v.getId() == 5
							|| v.getId() == 6 || v.getId() == 8)) {

						
						// startIntent runs before the check, so cacheFound already reflects the
						// saved file for ids 1, 4, 5 and 8.
						startIntent(v);
								
								startActivity(intent);
						cacheFound = 0;
					}else if(!internetManager.isOnline()){
						startIntent(v);
						
						if (cacheFound == 0) {
							downArrovbtn.setClickable(true);
							setEnabledSlideAllButton(true);
							Toast.makeText(getApplicationContext(),
									"internet bağlantısı olmadan bu ekrana giremezsiniz",
									Toast.LENGTH_SHORT).show();
							initialParams.leftMargin = 0;
							v.setLayoutParams(initialParams);
							

						} else {
							
									startActivity(intent);
								cacheFound = 0;
						}
					}
					else if(internetManager.isOnline()){
						startIntent(v);
								
								startActivity(intent);
						cacheFound = 0;
					}
				}
				
				// Recorded so that onResume puts this slider back at margin 0 on return.
				onClickView = v;
				initialParams.leftMargin = initialParams.leftMargin;
				v.clearAnimation();
				v.setLayoutParams(initialParams);

				onBackActivity = true;
			}
			
		}
	}
	
	@Override
	protected void onResume() 
	{	
		// The connectivity check is started again on each resume and pause.
		super.onResume();
		
		new AsyncCheckInternet().execute();
		
		// After returning from an opened section, all sliders are enabled again and the last
		// slider rests at its start.
		if(onBackActivity){
			setEnabledSlideAllButton(true);
			
			initialParams = (FrameLayout.LayoutParams) onClickView
					.getLayoutParams();

			initialParams.leftMargin = 0;

			onClickView.setLayoutParams(initialParams);
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		new AsyncCheckInternet().execute();
	}

	/**
	 * Because slider ids equal list indices, v stays enabled and the other nine are disabled. A
	 * view whose id is outside 0 to 9 leaves every slider disabled.
	 */
	public void setDisable(View v) {

		/*
		 * eger v button ile arraydeki eleman ayni id sahibi ise o enable
		 * oluyor.. aksi durumlarda disable oluyor..
		 */

		for (int i = 0; i < arraySliderButton.size(); i++) {
			if (i == v.getId()) {
				v.setEnabled(true);
			} else {
				arraySliderButton.get(i).setEnabled(false);
			}
		}
	}

	// tum buttonlari acip kapatan method
	public void setEnabledSlideAllButton(boolean flag) {
		// The background list is indexed with the slider list's size, so both lists must hold the
		// same number of buttons.
		for (int i = 0; i < arraySliderButton.size(); i++) {

			arraySliderButton.get(i).setEnabled(flag);
			arraySliderButton.get(i).setClickable(flag);
			arraySliderBackgroundButton.get(i).setClickable(flag);
			arraySliderBackgroundButton.get(i).setEnabled(flag);
		}
	}

	/**
	 * Maps a slider id, 0 to 9, to an activity. For ids 1, 4, 5 and 8 it also sets cacheFound from
	 * the saved JSON: 0 when the file reads "empty", otherwise 1. Other ids leave cacheFound
	 * unchanged, and an id outside 0 to 9 leaves the previous intent in place.
	 */
	public void startIntent(View v) {

		if (v.getId() == 0) {
			
			// Id 0 opens the same activity that onCreate starts.
			intent = new Intent(this, BaskanFragmentActivity.class);
			
		} else if (v.getId() == 1) {
			
			intent = new Intent(this, RealSectionsActivity.class);
			SectionsFileHandler sectionsFileHandler = new SectionsFileHandler();
			
			if (sectionsFileHandler.readSectionsJson(getApplicationContext())
					.equals("empty")) {
				cacheFound = 0;
			} else {
				cacheFound = 1;
			}
		} else if (v.getId() == 2) {
			
			intent = new Intent(this, GalleryGalleryActivity.class);
			
		} else if (v.getId() == 3) {
			
			intent = new Intent(this, NewsActivity.class);
			
		} else if (v.getId() == 4) {
			
			intent = new Intent(this, ProjectCardViewActivity.class);
			ProjectsFileHandler projectsFileHandler = new ProjectsFileHandler();
			Log.e("File handleerrr", projectsFileHandler.readProjectsJson(getApplicationContext()));
			
			if (projectsFileHandler.readProjectsJson(getApplicationContext())
					.equals("empty")) {
				cacheFound = 0;
				
			} else {
				cacheFound = 1;
				
			}
			
		} else if (v.getId() == 5) {
			
			intent = new Intent(this, RealServicesActivity.class);
			ServicesFileHandler servicesFileHandler = new ServicesFileHandler();
			if (servicesFileHandler.readServicesJson(getApplicationContext())
					.equals("empty")) {
				cacheFound = 0;
				
			} else {
				cacheFound = 1;
			}
			
		} else if (v.getId() == 6) {
			
			intent = new Intent(this, OnlineProcesses.class);
			
		} else if (v.getId() == 7) {
			
			intent = new Intent(this, KentRehberiActivity.class);
			
		} else if (v.getId() == 8) {
			
			intent = new Intent(this, PollActivity.class);
			PollFileHandler pollFileHandler = new PollFileHandler();
			if (pollFileHandler.readPollsJson(getApplicationContext())
					.equals("empty")) {
				cacheFound = 0;
				
			} else {
				cacheFound = 1;
				
			}
			
		} else if (v.getId() == 9) {
			
			intent = new Intent(this, SuggestionsActivity.class);
			
		}
	}

	// buttonlara id vermek icin...
	public void getButtonId() {
		// These ids replace the ones from the XML, so findViewById with the old R.id values no
		// longer finds these buttons once this has run.
		for (int i = 0; i < arraySliderButton.size(); i++) {
			arraySliderButton.get(i).setId(i);
		}
	}
	
	/**
	 * The result picks 20dp row gaps instead of 10dp, a 50dp edge margin instead of 20dp, and the
	 * extra drag bound in moveButton. The configuration is read again on each call.
	 */
	public boolean isTablet(Context context) {
	    // Large and xlarge screens both count as a tablet.
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}
	
	
	/**
	 * Assigned in onCreate; moveButton uses this manager's isOnline, not the isOnline method of
	 * this class.
	 */
	private InternetConnectionManager internetManager;
	
	/**
	 * Returns true whenever an active network exists, whether or not it is connected.
	 */
	private boolean checkInternetConnection() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo ni = cm.getActiveNetworkInfo();
	    boolean isCon = false;
	    if (ni == null) {
	    	
	     System.out.println("NO INT");   
	     isCon = false;
	    } else {
	     System.out.println("con available");
	     isCon = true;
	    }
	    return isCon;
	}
	
	/**
	 * Stricter than checkInternetConnection: the active network must also be connected or
	 * connecting.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	@Override
	public void onBackPressed() {
		// Asks for confirmation before closing; Evet finishes this activity, and Hayır has no
		// listener, so it only dismisses the dialog.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Uygulamadan Çık")
				.setMessage("Uygulamadan çıkmak istediğinize emin misiniz ?")
				.setPositiveButton("Evet", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();

					}

				}).setNegativeButton("Hayır", null).show();
	}

}
