/*
 * Builds a news card by inflating card_view_layout into this FrameLayout: the image fills the
 * padded screen width at the source photo's aspect ratio, a fixed-ratio feather strip overlaps the
 * image's bottom edge, and the title sits below. Every constructor or publicInitialisor that takes
 * a NewsObject stores its fields first and then calls sharedInitialisor. That method must measure
 * the screen before scaling, and must scale before it sets any layout params. A nonzero imgRes
 * shows that drawable with rounded corners; otherwise ImageLoaderCardView loads urlImg. The
 * context must be an Activity, because getScreenSize casts it.
 */
package com.raltaza.belediyem.gui.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltaza.belediyem.R;
import com.raltaza.belediyem.data.model.NewsObject;
import com.raltaza.belediyem.util.helpers.ImageHelper;
import com.raltaza.belediyem.util.lazyload.ImageLoaderCardView;

public class CardView extends FrameLayout {

	/**
	 * Set in sharedInitialisor before getScreenSize runs, because getScreenSize casts it to
	 * Activity.
	 */
	Context context;
	private NewsObject newsObject;
	
	private Display display;
	
	private float density;
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Density-independent units, multiplied by density wherever it is used. It only affects a
	 * later sharedInitialisor run.
	 */
	private int padding = 15;
	
	private LayoutInflater layoutInflater;
	
	private ImageView cardImage;
	private ImageView cardFeather;
	
	private FrameLayout rootLayout;
	
	private ImageLoaderCardView imageLoader;
	
	// Raw feather dims
	private int featherWidth = 800;
	private int featherHeight = 99;
	
	// Scaled dims
	private int featherScaledWidth;
	private int featherScaledHeight;
	
	// Image dims
	int imgRes = 0;
	private int imgWidth;
	private int imgHeight;
	// Scaled dims
	private int imgScaledWidth;
	private int imgScaledHeight;
	
	private String urlImg;	
	private String title;
	
	private LinearLayout titleHolder;
	
	private TextView lblTitle;
	
	/**
	 * Like the next two constructors, this only calls super, so no layout is inflated until
	 * publicInitialisor is called.
	 */
	@Deprecated
	public CardView(Context context) {
		super(context);
	}

	@Deprecated
	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The card shows the news item's first photo, or no image when it has none. width and height
	 * are the photo's source size and are used only for its aspect ratio.
	 */
	public CardView(Context context, NewsObject newsObject, int width, int height) {
		super(context);
		
		this.imgWidth = width;
		this.imgHeight = height;
		this.newsObject = newsObject;
		this.urlImg = this.newsObject.getPhotos().isEmpty() ? "" : this.newsObject.getPhotos().get(0).getLink();
		this.title = this.newsObject.getTitle();
		sharedInitialisor(context);
	}
	
	public CardView(Context context, NewsObject newsObject, int width,
			int height, int imgRes) {
		super(context);
		this.imgWidth = width;
		this.imgHeight = height;
		this.newsObject = newsObject;
		this.urlImg = this.newsObject.getPhotos().get(0).getLink();
		this.imgRes = imgRes;
		this.title = this.newsObject.getTitle();
		sharedInitialisor(context);
	}

	/**
	 * Each call inflates the layout into this view again, so call it once per instance.
	 */
	public void publicInitialisor(Context context, NewsObject newsObject,
			int width, int height) {
		this.imgWidth = width;
		this.imgHeight = height;
		this.newsObject = newsObject;
		this.urlImg = this.newsObject.getPhotos().get(0).getLink();
		this.imgRes = imgRes;
		this.title = this.newsObject.getTitle();
		sharedInitialisor(context);
	}
	
	public void publicInitialisor(Context context, NewsObject newsObject,
			int width, int height, int imgRes) {
		this.imgWidth = width;
		this.imgHeight = height;
		this.newsObject = newsObject;
		this.urlImg = this.newsObject.getPhotos().get(0).getLink();
		this.imgRes = imgRes;
		this.title = this.newsObject.getTitle();
		sharedInitialisor(context);
	}
	
	private void sharedInitialisor(Context context){
		
		this.context = context;
		// Must come first, because the scaling methods and the image loader read screenWidth and
		// screenHeight.
		getScreenSize();
		
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as root, inflate attaches the layout and returns this view, so rootLayout is
		// the card itself.
		this.rootLayout = (FrameLayout) layoutInflater.inflate(R.layout.card_view_layout, this);
		this.cardImage = (ImageView) rootLayout.findViewById(R.id.cardImage);
		this.cardFeather = (ImageView) rootLayout.findViewById(R.id.cardFeather);
		this.titleHolder = (LinearLayout) rootLayout.findViewById(R.id.lblTitleHolder);
		this.lblTitle = (TextView) rootLayout.findViewById(R.id.lblTitle);		
		
		imageLoader=new ImageLoaderCardView(context, screenWidth, screenHeight);
		
		// Example: display 1080 px, density 3 → screenWidth 1080−90=990; a 600×400 photo scales by
		// 1.65 to 990×660; the feather scales by 990/800=1.2375 to a height of 122.
		scaleImage();
		scaleFeather();
		
		setImageDimensions(cardImage);
		
		FrameLayout.LayoutParams featherImageParams = (FrameLayout.LayoutParams) cardFeather.getLayoutParams();
		featherImageParams.width = screenWidth;
		featherImageParams.height = featherScaledHeight;
		// Example: 660−122=538, so the feather's bottom lines up with the image's bottom.
		featherImageParams.topMargin = imgScaledHeight - featherScaledHeight;
		featherImageParams.gravity = Gravity.NO_GRAVITY;
		
		FrameLayout.LayoutParams titleHolderParams = (FrameLayout.LayoutParams) titleHolder.getLayoutParams();
		titleHolderParams.width = screenWidth;
		titleHolderParams.topMargin = imgScaledHeight;
		titleHolderParams.gravity = Gravity.NO_GRAVITY;
		titleHolder.setLayoutParams(titleHolderParams);
		
		// The height passed here is replaced on the next line, giving 660+135=795 px at density 3.
		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(imgScaledWidth, (int) (imgScaledHeight + (int) (45 * density) + padding * density * 2));
		rootLayoutParams.height = imgScaledHeight + (int) (45 * density);
		rootLayoutParams.width = screenWidth;
		rootLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		rootLayout.setLayoutParams(rootLayoutParams);
		
		FrameLayout.LayoutParams lblTitleParams = (FrameLayout.LayoutParams) lblTitle.getLayoutParams();
		// Example: 660−61=599 starts the title halfway up the feather, and its height adds those
		// 61 px to titleHolder's height from the layout.
		lblTitleParams.topMargin = imgScaledHeight - featherScaledHeight / 2;
		lblTitleParams.height = titleHolderParams.height +  featherScaledHeight / 2;
		lblTitleParams.gravity = Gravity.NO_GRAVITY;
		lblTitle.setLayoutParams(lblTitleParams);
	
		
		
		Typeface tf=Typeface.createFromAsset(context.getAssets(), "fonts/roboto/Roboto-BoldItalic.ttf");
		
		if(this.imgRes != 0){
			cardImage.setImageResource(this.imgRes);
			// The drawable must be a BitmapDrawable for this cast; corners are rounded with a
			// radius of 4*density px.
			BitmapDrawable bd = new BitmapDrawable(((ImageHelper.getRoundedCornerBitmap(((BitmapDrawable) cardImage.getDrawable()).getBitmap(), (int) (4 * density)))));
			cardImage.setImageDrawable(bd);
		}else{
			imageLoader.DisplayImage(urlImg, cardImage);
		}
		lblTitle.setTextColor(Color.BLACK);
		lblTitle.setText(title);
		lblTitle.setTypeface(tf);
		// Keeps the title drawn above the feather, which it overlaps.
		lblTitle.bringToFront();
	}
	
	public int getPadding() {
		return padding;
	}

	/**
	 * A single-argument overload, separate from View's four-argument setPadding, so the view's own
	 * padding is untouched.
	 */
	public void setPadding(int padding) {
		this.padding = padding;
	}

	private void calcImgDims(){
	}
	
	/**
	 * Always applies cardImage's params, whichever view is passed; the only caller passes
	 * cardImage.
	 */
	private void setImageDimensions(View view){
		FrameLayout.LayoutParams cardImageParams = (FrameLayout.LayoutParams) cardImage.getLayoutParams();
		cardImageParams.height = imgScaledHeight;
		cardImageParams.width = imgScaledWidth;
		cardImageParams.gravity = Gravity.NO_GRAVITY;
		view.setLayoutParams(cardImageParams);
	}
	
	public void getScreenSize(){
		DisplayMetrics metrics = new DisplayMetrics();  
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        density = metrics.density;
        this.screenWidth = display.getWidth();  // deprecated
        this.screenHeight = display.getHeight();
        
        // Replaces the unpadded values above, subtracting padding on both sides in pixels.
        this.screenWidth = (int) (display.getWidth() - (padding * density) * 2);  // deprecated
        this.screenHeight = (int) (display.getHeight() - (padding * density * 2));
	}

	private void scaleImage(){
		// When imgWidth is 0 the ratio is infinite, and the int cast below turns a positive height
		// into Integer.MAX_VALUE.
		float ratio = (float) screenWidth / (float) this.imgWidth;
		System.out.println(ratio);
		this.imgScaledWidth = screenWidth;
		this.imgScaledHeight = (int) (ratio * imgHeight);
	}
	
	private void scaleFeather(){
		float ratio = (float) screenWidth / (float) this.featherWidth;
		System.out.println(ratio);
		this.featherScaledWidth =  screenWidth;
		this.featherScaledHeight = (int) (ratio * featherHeight);
	}
	
}
