/*
 * Shows a scrolling menu of ten rows, each a slider button paired with a background button, sized
 * to the screen, where dragging a slider far enough right opens another activity. onCreate looks
 * up the views and reads the display and bitmap sizes. It stores the derived row and slider sizes
 * in the WindowsManager singleton, gives ids and images to the buttons and passes the views to the
 * setBeletiyemLayotImageSize helper, then attaches touch listeners to seven sliders. Each touch
 * first disables the other sliders through setDisable, then moveButton follows the finger by
 * changing the slider's left margin and, on release, animates it back and may call startIntent to
 * pick the target. The slide flag and the initialParams and intent fields are shared between these
 * touch steps and the animation listener.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.raltaza.belediyem.classmanager.WindowsManager;
import com.raltaza.belediyem.classmanager.setBeletiyemLayotImageSize;

import java.util.ArrayList;

public class BelediyemMainActivity extends Activity {
	private LinearLayout linearLayout;
	private WindowsManager windowsManager; 
	/**
	 * Both lists hold ten buttons in the same row order and are filled by addArray; they are null
	 * until then, so setBackgroundImage, setDisable and animFinsh must run after it.
	 */
	private ArrayList<Button> arraySliderBackgroundButton,arraySliderButton;
	private Button baskanSlider, bildirimSlider, galerySlider, projelerSlider,
			newsSlider, hizmetSlider, onlineSlider, rehberSlider, anketSlider,
			acilSlider, baskanSliderBackground, bildirimSliderBackground,
			galerySliderBackground, projelerSliderBackground,
			newsSliderBackground, hizmetSliderBackground,
			onlineSliderBackground, rehberSliderBackground,
			anketSliderBackground, acilSliderBackground;
	private ScrollView scrollView;
	private FrameLayout frameLayout1, frameLayout2, frameLayout3, frameLayout4,
			frameLayout5, frameLayout6, frameLayout7, frameLayout8,
			frameLayout9, frameLayout10;
	private Intent intent;
	private Animation an;
	private setBeletiyemLayotImageSize setBeletiyemLayotImageSize;
	private ImageView logoCigli;
	/**
	 * Pixel sizes derived in onCreate; only the small set or only the large set is filled,
	 * depending on the screen width.
	 */
	private int smallScreenHeight, largScreenHeight, smallScreenWidth,
			largScreenWidth, smallScreenWidthSlider, largScreenWidthSlider;
	private int screenHeight, screenWidth;
	private DisplayMetrics metrics = new DisplayMetrics();
	private float density;
	/**
	 * Layout params of the slider being moved; moveButton sets its leftMargin during a drag, and
	 * the animation listener zeroes it at the end of the return.
	 */
	private FrameLayout.LayoutParams initialParams;
	private float x;
	private double slideOffset;
	/**
	 * Raw x of the slider's right edge at rest, found as the start of the centred row plus the
	 * slider width; slideOffset is the margin derived from it.
	 */
	private double rawandcekcek;
	private double oranSmallScreenBakcground ,oranLargScreenBakcground;
	private double oranSmallScreenSlider, oranLargScreenSlider;
    /**
     * False while the return animation runs, so DOWN and MOVE are ignored until it ends.
     */
    private boolean slide=true;
	/**
	 * Row background images in the order addArray builds arraySliderBackgroundButton; its ten
	 * entries match that list's ten buttons by index.
	 */
	private int[] imgId = { R.drawable.slider_background_baskan,
			R.drawable.slider_background_birimlerimiz,
			R.drawable.slider_background_galeri,
			R.drawable.slider_background_projeler,
			R.drawable.slider_background_haberler,
			R.drawable.slider_background_hizmetlerimiz,
			R.drawable.slider_background_online_islemler,
			R.drawable.slider_background_kentrehberi,
			R.drawable.slider_background_anketler,
			R.drawable.slider_background_acil };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);

		//singleton getInstance 
		windowsManager=WindowsManager.getInstance();
		// Views must be found before anything sizes or decorates them, and the screen size must be
		// read before the branch below uses it.
		getViewId();
		getScreenSize();	
		windowsManager.setScreenWidthSize(screenWidth);
		windowsManager.setScreenHegihtSize(screenHeight);

		//Init hardware acceleration on honeycomb and later
		if(isApiPlatform(getApplicationContext())) getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			
		
		// The raw size of the projeler background is used to scale all rows, and the slider_button
		// bitmap is measured for the slider width.
		BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(
				R.drawable.slider_background_projeler);
		int height = bd.getBitmap().getHeight();
		int width = bd.getBitmap().getWidth();
		BitmapDrawable bdSlider = (BitmapDrawable) this.getResources()
				.getDrawable(R.drawable.slider_button);
		int heightSlider = bdSlider.getBitmap().getHeight();
		int widthSlider = bdSlider.getBitmap().getWidth();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		density = metrics.density;
		// Narrow screens fit by width: at 320 px the row is (int)(320/1.05)=304 px wide; with a
		// 400x100 background bitmap the ratio is 0.76, so the row is 76 px high and the slider
		// width scales by the same 0.76.
		if (screenWidth < 480) {
			smallScreenWidth = (int) (screenWidth / 1.05);
			oranSmallScreenBakcground = (double)smallScreenWidth / (double) width;
			smallScreenHeight = (int) (height * oranSmallScreenBakcground);
			windowsManager.setButtonHeight(smallScreenHeight);
			windowsManager.setButtonWidth(smallScreenWidth);
			smallScreenWidthSlider = (int) (oranSmallScreenBakcground * widthSlider);
			windowsManager.setSliderButtonWidth(smallScreenWidthSlider);
		} else {
			// Wider screens fit by height: each row gets a ninth of the screen height, e.g.
			// 1280/9=142 px; the row width scales by 142 over the background height and the slider
			// width by 142 over the slider's own height.
			largScreenHeight = screenHeight / 9;
			oranLargScreenBakcground = (double) largScreenHeight
					/ (double) height;
			oranLargScreenSlider = (double) largScreenHeight
					/ (double) heightSlider;
			largScreenWidth = (int) (oranLargScreenBakcground * width);
			windowsManager.setButtonHeight(largScreenHeight);
			windowsManager.setButtonWidth(largScreenWidth);
			largScreenWidthSlider = (int) (oranLargScreenSlider * widthSlider);
			windowsManager.setSliderButtonWidth(largScreenWidthSlider);
		}
		// Ids must be set before the touch listeners run, since startIntent reads them.
		setButtonId();
		// addArray must run before setBackgroundImage, which walks the lists it builds.
		addArray();
		setBeletiyemLayotImageSize = new setBeletiyemLayotImageSize();
		setBackgroundImage();
		// The helper gets the views after their images are set, with frames, backgrounds and
		// sliders each passed in the same row order.
		setBeletiyemLayotImageSize.setFrameLayoutArray(frameLayout1,
				frameLayout2, frameLayout3, frameLayout4, frameLayout5,
				frameLayout6, frameLayout7, frameLayout8, frameLayout9,
				frameLayout10);
		setBeletiyemLayotImageSize.setSliderBackgroundImageSize(
				baskanSliderBackground, bildirimSliderBackground,
				galerySliderBackground, projelerSliderBackground,
				newsSliderBackground, hizmetSliderBackground,
				onlineSliderBackground, rehberSliderBackground,
				anketSliderBackground, acilSliderBackground);
		setBeletiyemLayotImageSize.setSliderImageSize(baskanSlider,
				bildirimSlider, galerySlider, projelerSlider, newsSlider,
				hizmetSlider, onlineSlider, rehberSlider, anketSlider,
				acilSlider);
		// The logo and the full background are measured the same way, and their raw sizes go to
		// the helper together with the views they belong to.
		BitmapDrawable bdlogo = (BitmapDrawable) this.getResources()
				.getDrawable(R.drawable.logo);
		int heightLogo = bdlogo.getBitmap().getHeight();
		int widthLogo = bdlogo.getBitmap().getWidth();
		BitmapDrawable bdbackground = (BitmapDrawable) this.getResources()
				.getDrawable(R.drawable.background_without_logo);
		int heightBackground = bdbackground.getBitmap().getHeight();
		int widthBackground = bdbackground.getBitmap().getWidth();
		setBeletiyemLayotImageSize.setLogoAndBackgroundImageSize(widthLogo,
				heightLogo, widthBackground, heightBackground, logoCigli,
				linearLayout);
		// Listeners go on last, once ids, sizes and the lists that setDisable and animFinsh walk
		// are in place.
		setOnTouch();
	}
	
	/**
	 * Caches each view from activity_main_new; a view missing from that layout leaves its field
	 * null, and the failure shows only where the field is later used.
	 */
	public void getViewId() {
		linearLayout = (LinearLayout) findViewById(R.id.layout);
		logoCigli = (ImageView) findViewById(R.id.logoCigli);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		frameLayout1 = (FrameLayout) findViewById(R.id.frameOne);
		frameLayout2 = (FrameLayout) findViewById(R.id.frameTwo);
		frameLayout3 = (FrameLayout) findViewById(R.id.frameThree);
		frameLayout4 = (FrameLayout) findViewById(R.id.frameFour);
		frameLayout5 = (FrameLayout) findViewById(R.id.frameFive);
		frameLayout6 = (FrameLayout) findViewById(R.id.frameSix);
		frameLayout7 = (FrameLayout) findViewById(R.id.frameSeven);
		frameLayout8 = (FrameLayout) findViewById(R.id.frameEight);
		frameLayout9 = (FrameLayout) findViewById(R.id.frameNine);
		frameLayout10 = (FrameLayout) findViewById(R.id.frameTen);
		baskanSlider = (Button) findViewById(R.id.baskanSlider);
		bildirimSlider = (Button) findViewById(R.id.bildirimSlider);
		galerySlider = (Button) findViewById(R.id.galerySlider);
		projelerSlider = (Button) findViewById(R.id.projeSlider);
		newsSlider = (Button) findViewById(R.id.newsSlider);
		hizmetSlider = (Button) findViewById(R.id.hizmetlerSlider);
		onlineSlider = (Button) findViewById(R.id.onlineServisSlider);
		rehberSlider = (Button) findViewById(R.id.rehberSlider);
		anketSlider = (Button) findViewById(R.id.anketSlider);
		acilSlider = (Button) findViewById(R.id.acilSlider);
		baskanSliderBackground = (Button) findViewById(R.id.baskanSliderBackground);
		bildirimSliderBackground = (Button) findViewById(R.id.bildirimSliderBackground);
		galerySliderBackground = (Button) findViewById(R.id.galerySliderBackground);
		projelerSliderBackground = (Button) findViewById(R.id.projeSliderBackground);
		newsSliderBackground = (Button) findViewById(R.id.newsSliderBackground);
		hizmetSliderBackground = (Button) findViewById(R.id.hizmetlerSliderBackground);
		onlineSliderBackground = (Button) findViewById(R.id.onlineServisSliderBackground);
		rehberSliderBackground = (Button) findViewById(R.id.rehberSliderBackground);
		anketSliderBackground = (Button) findViewById(R.id.anketSliderBackground);
		acilSliderBackground = (Button) findViewById(R.id.acilSliderBackground);
	}

	/**
	 * Gives each background button its row image by list position and each slider the same
	 * slider_button image; both lists hold ten buttons, so the first list's size also bounds the
	 * second loop.
	 */
	public void setBackgroundImage() {
		linearLayout.setBackgroundResource(R.drawable.background_without_logo);
		logoCigli.setBackgroundResource(R.drawable.logo);
		int imageSliderId=R.drawable.slider_button;
		int index;
		for ( index = 0; index < arraySliderBackgroundButton.size(); index++) {
			arraySliderBackgroundButton.get(index).setBackgroundResource(imgId[index]);
		}
		for (index = 0; index < arraySliderBackgroundButton.size(); index++) {
			arraySliderButton.get(index).setBackgroundResource(imageSliderId);
		}
	}

	/**
	 * Replaces the layout ids of eight sliders with the small numbers startIntent compares;
	 * bildirimSlider and galerySlider keep their layout ids.
	 */
	public void setButtonId() {
		// Ids 1 to 8 are what startIntent branches on.
		baskanSlider.setId(1);
		newsSlider.setId(2);
		projelerSlider.setId(3);
		hizmetSlider.setId(4);
		onlineSlider.setId(5);
		rehberSlider.setId(6);
		anketSlider.setId(7);
		acilSlider.setId(8);
		
	}

	/**
	 * The same listener body goes on seven sliders; bildirimSlider, galerySlider and anketSlider
	 * get none, so they do not slide. Returning true consumes the gesture, so the slider keeps
	 * receiving its MOVE and UP events.
	 */
	public void setOnTouch() {
		newsSlider.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setDisable(v);
				moveButton(v, event);
				return true;
			}
		});
		baskanSlider.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setDisable(v);
				moveButton(v, event);
				return true;
			}
		});
		projelerSlider.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setDisable(v);
				moveButton(v, event);
				return true;
			}
		});
		hizmetSlider.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setDisable(v);
				moveButton(v, event);
				return true;
			}
		});
		onlineSlider.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setDisable(v);
				moveButton(v, event);
				return true;
			}
		});
		rehberSlider.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setDisable(v);
				moveButton(v, event);
				return true;
			}
		});
		acilSlider.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setDisable(v);
				moveButton(v, event);
				return true;
			}
		});
	}

	/**
	 * Follows one gesture on slider v in raw screen x: DOWN claims the gesture from the
	 * ScrollView, MOVE sets v's left margin so its centre follows the finger inside the row, and
	 * UP animates it back and may open an activity.
	 */
	public void moveButton(final View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN && slide==true) {
			// Without this the ScrollView could take over the drag as a vertical scroll.
			scrollView.requestDisallowInterceptTouchEvent(true);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && slide==true) {
			int [] values =new int[2];
			baskanSlider.getLocationOnScreen(values);
			// With screenWidth 480, row width 400 and slider width 80, the row starts at
			// (480-400)/2=40, so rawandcekcek is 120; the drag only starts once the finger passes
			// 80, the slider's centre at rest.
			rawandcekcek=(((screenWidth - windowsManager.getButtonWidth()) / 2) + v.getWidth());
			if (event.getRawX() > rawandcekcek- v.getWidth() / 2) {
				Log.e("Move", "event.getRawX() "+ event.getRawX() + "  rawandCekcek "+rawandcekcek);

				int maxX = windowsManager.getButtonWidth() + v.getWidth();
				if (event.getRawX() - v.getWidth() / 2 < maxX) {
					x = event.getRawX() - v.getWidth() / 2;
				}
				// The margin updates only while the finger is at most row width minus half a
				// slider past the row start, up to raw x 400 here, where the margin reaches
				// 400-120+40=320 and the slider's right edge meets the row's right edge.
				if (event.getRawX()- (screenWidth - windowsManager.getButtonWidth())/ 2
						<= windowsManager.getButtonWidth() - v.getWidth() / 2) {
					// At raw x 200 the margin is 200-120+40=120, putting the slider's left edge at
					// 160 and its centre under the finger.
					slideOffset = ((event.getRawX() - rawandcekcek
							+ v.getWidth() / 2));
					initialParams = (FrameLayout.LayoutParams) v
							.getLayoutParams();
					initialParams.leftMargin = (int) slideOffset;
					v.setLayoutParams(initialParams);
				}
			}
		}
		// UP is handled even while slide is false.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			scrollView.requestDisallowInterceptTouchEvent(false);
			// a tap without dragging never set the params of this button
			initialParams = (FrameLayout.LayoutParams) v.getLayoutParams();

			// The animation draws the slider moving back by the whole margin, while the margin
			// itself stays until onAnimationEnd zeroes it.
			an = new TranslateAnimation(0, -initialParams.leftMargin, 0, 0);
			an.setDuration(300);
			an.setInterpolator(new DecelerateInterpolator());
			an.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// Blocks new drags on every slider until the return finishes.
					slide=false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
						// Re-enables the sliders setDisable turned off, then drops the margin and
						// the finished animation so the slider rests at its start.
						animFinsh(true);
						initialParams.leftMargin = 0;
						v.clearAnimation();
						v.setLayoutParams(initialParams);
						slide=true;
				}
			});
			
			v.startAnimation(an);
			
			// Releasing at or beyond screenWidth/1.2, e.g. raw x 400 or more on a 480 px screen,
			// opens the slider's activity, and the margin is reset at once.
			if ((int) (event.getRawX()) >= (int) ((screenWidth / 1.2))) {
				startIntent(v);
				animFinsh(true);
				// startIntent must run first, since it sets the intent field launched here.
				startActivity(intent);
				initialParams.leftMargin = 0;
				v.clearAnimation();
				v.setLayoutParams(initialParams);
			}
		}
	}

	/**
	 * Reads the default display's width and height in pixels; onCreate needs them before sizing
	 * the rows and storing the values in WindowsManager.
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	/**
	 * Sets the enabled state of all ten sliders; called with true after a return or a launch to
	 * undo setDisable.
	 */
	public void animFinsh(boolean yes) {
		for (int i = 0; i < arraySliderButton.size(); i++) {
			arraySliderButton.get(i).setEnabled(yes);
		}
	}


	/**
	 * Disables every slider except the touched one, which is enabled. animFinsh(true) undoes this.
	 */
	public void setDisable(View v) {

		for (int index = 0; index < arraySliderButton.size(); index++) {
			// Compared by identity, so only a view that is itself in arraySliderButton stays
			// enabled; for any other view all ten sliders are disabled.
			if (arraySliderButton.get(index)==v) {
				v.setEnabled(true);
			} else {
				arraySliderButton.get(index).setEnabled(false);
			}
		}	
	}

	/**
	 * Picks the target from the id setButtonId gave: 1, 2, 4 and 5 map to their own activities, 7
	 * leaves the intent field as it was, and any other id, including 3, 6 and 8, opens
	 * ViedoViewTest.
	 */
	public void startIntent(View v) {
		if (v.getId() == 1) {
			intent = new Intent(this, BaskanFragmentActivity.class);
		} else if (v.getId() == 2) {
			intent = new Intent(this, NewsActivity.class);
		} else if (v.getId() == 4) {
			intent = new Intent(this, ProjectsActivity.class);
		} else if (v.getId() == 5) {
			intent = new Intent(this, SuggestionsActivity.class);
		} else if (v.getId() != 7) {
			intent = new Intent(this, ViedoViewTest.class);
		}

	}

	/**
	 * The order here fixes the pairing with imgId.
	 */
	public void addArray() {
		arraySliderBackgroundButton = new ArrayList<Button>();
		arraySliderBackgroundButton.add(baskanSliderBackground);
		arraySliderBackgroundButton.add(bildirimSliderBackground);
		arraySliderBackgroundButton.add(galerySliderBackground);
		arraySliderBackgroundButton.add(projelerSliderBackground);
		arraySliderBackgroundButton.add(newsSliderBackground);
		arraySliderBackgroundButton.add(hizmetSliderBackground);
		arraySliderBackgroundButton.add(onlineSliderBackground);
		arraySliderBackgroundButton.add(rehberSliderBackground);
		arraySliderBackgroundButton.add(anketSliderBackground);
		arraySliderBackgroundButton.add(acilSliderBackground);
		
		// Sliders in the same row order, so index i of either list names the same row.
		arraySliderButton = new ArrayList<Button>();
		arraySliderButton.add(baskanSlider);
		arraySliderButton.add(bildirimSlider);
		arraySliderButton.add(galerySlider);
		arraySliderButton.add(projelerSlider);
		arraySliderButton.add(newsSlider);
		arraySliderButton.add(hizmetSlider);
		arraySliderButton.add(onlineSlider);
		arraySliderButton.add(rehberSlider);
		arraySliderButton.add(anketSlider);
		arraySliderButton.add(acilSlider);
	}

	
	/**
	 * True when SDK_INT is at least HONEYCOMB, false on older platforms.
	 */
	public boolean isApiPlatform(Context context) {
		boolean hasTheExactSdkVersion = false;
		int platform = Build.VERSION_CODES.HONEYCOMB;
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion >= platform) {
			hasTheExactSdkVersion = true;
		}
		return hasTheExactSdkVersion;

	}

}
