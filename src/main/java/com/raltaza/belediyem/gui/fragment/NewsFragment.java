/*
 * Shows one news item as a stacked, drag-driven page: a header image in a horizontal scroller that
 * pans back and forth by itself, a title bar, a spot block, the HTML body in a WebView inside a
 * ScrollView, and an optional static map. onCreateView fills the text, measures the screen, sizes
 * the image, then places each panel by its FrameLayout top margin and stores the margin bounds in
 * static fields. Vertical drags reach ScrollGestureListener, which either shifts all panels at
 * different speeds within those bounds or, once the title has docked at the top, scrolls and
 * flings the content. The static bounds and docking flags are shared by every instance. Tapping
 * the image or the photos button stores the news item in AppManager and opens NewsImageGallery.
 */
package com.raltaza.belediyem.gui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltaza.belediyem.NewsImageGallery;
import com.raltaza.belediyem.R;
import com.raltaza.belediyem.classmanager.AppManager;
import com.raltaza.belediyem.gui.staticmagicmap.StaticMagicMap;
import com.raltaza.belediyem.util.BitmapClass;
import com.raltaza.belediyem.util.lazyload.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class NewsFragment extends Fragment{

	private FrameLayout titledLayout, spottedLayout;
	private LinearLayout contentLayout;
	/**
	 * Margin bounds written at the end of layout in onCreateView and read by moveThemAll; being
	 * static, the most recently created fragment's values apply to all.
	 */
	public static int IMAGE_LIMIT_TOP = 0, IMAGE_LIMIT_BOT = 0, TITLE_LIMIT_BOT = 0, 
			TITLE_LIMIT_TOP = 0, SPOT_LIMIT_BOT = 0, 
			SPOT_LIMIT_TOP = 0, CONTENT_LIMIT_BOT = 0, CONTENT_LIMIT_TOP = 0;
	private ImageLoader imgLoader;
	private HorizontalScrollView imgScroller;
	private RelativeLayout imageHolder;
	private LinearLayout title, spot;
	private ScrollView content;
	/**
	 * Pixel size from getScreenSize; screenHeight is later reduced by the 50dp indicator, and
	 * every layout height below uses that reduced value.
	 */
	private int screenWidth;
	private int screenHeight;	
	private String broadcast;
	private String imagePath;
	/**
	 * scaleFactor, imageWidthFinal and imageHeigthFinal are set by resizeAndDeployImage;
	 * imageHeigthFinal then drives the title margin, spot height and limits.
	 */
	private float scaleFactor;
	private int imageWidthFinal;
	private int imageHeigthFinal;	
	private NewsObject newsObject;
	
	
	StaticMagicMap mMap;
	/**
	 * titleDockedTop is set when the title reaches its top bound and makes drags scroll the
	 * content instead of moving panels; both flags are cleared by any in-bounds title move.
	 */
	public static boolean titleDockedTop = false;
	public static boolean titleDockedBot = false;
	private GestureDetector ScrollDetector;    
	private WebView webViewContent;	
	private String txtSpot;
	private String txtContent;
	private TextView lblSpot;
	private String txtTitle;
	private TextView lblTitle;	
	int firstPoint = 0;
	int startpoint = 0;
	int mov = 0;
	View newsPhotos;
	LayoutInflater inflater;
	
	/**
	 * Public no-argument constructor the framework uses when re-creating a fragment; newsObject
	 * stays null here.
	 */
	public NewsFragment()
	{
	}
	
	public NewsFragment(NewsObject newsObject)
	{		
		this.newsObject = newsObject; 
	}	
	
	public synchronized String getTxtTitle() {
		return txtTitle;
	}

	public void setTxtTitle(String txtTitle) {
		this.txtTitle = txtTitle;
	}
	/**
	 * Order matters: getScreenSize must precede ImageLoader and resizeAndDeployImage, and
	 * resizeAndDeployImage must precede the margin layout because it sets imageHeigthFinal.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		

		  ScrollDetector = new GestureDetector(getActivity().getApplicationContext(),new ScrollGestureListener());              
	      // 50dp in pixels, e.g. 100 px at density 2.0, subtracted from screenHeight after the
	      // ImageLoader is built.
	      float indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getActivity().getResources().getDisplayMetrics());
	      FrameLayout rootLayout = (FrameLayout)inflater.inflate(R.layout.fragment_haber, container, false);
	      
	      imgScroller = (HorizontalScrollView) rootLayout.findViewById(R.id.imageScroller);
	      imageHolder = (RelativeLayout) rootLayout.findViewById(R.id.imageHolder);
	      title       = (LinearLayout) rootLayout.findViewById(R.id.lytTitle);
	      spot        = (LinearLayout) rootLayout.findViewById(R.id.spot);
	      content     = (ScrollView)  rootLayout.findViewById(R.id.content);
	      titledLayout= (FrameLayout)rootLayout.findViewById(R.id.titledLayout);
	      spottedLayout= (FrameLayout)rootLayout.findViewById(R.id.spottedLayout);
	      contentLayout= (LinearLayout)rootLayout.findViewById(R.id.contentLayout);
	      newsPhotos = rootLayout.findViewById(R.id.newsPhotosButton);

	      String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";            
	      lblTitle = (TextView) rootLayout.findViewById(R.id.lblTitle);
	      lblSpot = (TextView) rootLayout.findViewById(R.id.textSpot);          
	      webViewContent = (WebView) rootLayout.findViewById(R.id.contentWebView);         
	         
	      // TEXT PROCESSING
	      
	      lblTitle.setText(newsObject.getTitle());
	      lblSpot.setText(newsObject.getSpot());

			imageHolder.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {			
		    		AppManager.getInstance().setNewsObject(newsObject);
		    		Intent intent = new Intent(getActivity(), NewsImageGallery.class);
		    		getActivity().startActivity(intent);
		    		System.gc();
	    		}
		    });
			newsPhotos.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {			
		    		AppManager.getInstance().setNewsObject(newsObject);
		    		Intent intent = new Intent(getActivity(), NewsImageGallery.class);
		    		getActivity().startActivity(intent);
		    		System.gc();
	    		}
		    });
			// Style header wrapped around the news body; the body is appended after it and the
			// tags are closed before loading.
			String css = "<html><head>"
					+ "   <style>"
					+ "body{ font-family:Helvetica Neue,Helvetica,Roboto,sans; line-height: 22px; text-align:justify;}"
					+ " p{ color:#3b3b3b;  font-family:Helvetica,Roboto,sans; font-size:12pt; text-align:justify; }"
					+ " h1,h2,h3,h4,h5,h6{ color:#3b3b3b; font-family:Helvetica Neue,Roboto,sans; font-weight:bold; font-size:12pt; margin:0px; }"
					+ " a{ color:#e2e2e2; font-size:13pt; margin:3px; }"
					+ " .div1{width:95%; max-width:900px; margin:0 auto; }"
					+ " i{ font-family:'Helvetica Neue',Helvetica,Roboto,sans; font-weight:bold italic; color:#C0C0C0; font-size:10pt;} hr { border:1px solid #f6f6f6; width:100%; }"
					+ "</style>"
					+ " </head>"
					+ " <body>";
			StringBuilder sb = new StringBuilder("");
			webViewContent.getSettings().setDefaultTextEncodingName("utf-8");
	      	sb.append(header);          
			sb.append(css);          
		    sb.append(newsObject.getContent()); 
			sb.append("</body></html>");
			webViewContent.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8","");     
			
	      getScreenSize();              
	      imgLoader = new ImageLoader(getActivity(), screenWidth,screenHeight);
	      // ImageLoader received the full height; from here on the layout works with the height
	      // minus the indicator.
	      screenHeight -= indicatorHeight;           
	      resizeAndDeployImage();
	      
	
	      System.out.println("HEIGHT OF IMAGE "+ imageHolder.getHeight());
	      Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/tahomabd.ttf");
	      TextView tv = (TextView) rootLayout.findViewById(R.id.lblTitle);
	      Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LiberationSerif-Regular.ttf");
	      TextView lblSpot = (TextView) rootLayout.findViewById(R.id.textSpot);
	      lblSpot.setTypeface(tf2);
	      
	      tv.setTypeface(tf);
	 
	      FrameLayout.LayoutParams titledLayoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);	 
		  // With screenHeight 1000 and an image 500 high, the title frame starts at 400,
		  // overlapping the image's bottom tenth.
		  titledLayoutParams.topMargin = imageHeigthFinal - screenHeight / 10;          
	      titledLayoutParams.gravity = Gravity.NO_GRAVITY;	      
	      titledLayout.setLayoutParams(titledLayoutParams);          
       
	      
	      // Title bar is a fifth of the height, 200 px in the example.
	      FrameLayout.LayoutParams titleLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , screenHeight / 5);
	      titleLayoutParam.topMargin = 0;          
	      titleLayoutParam.gravity = Gravity.NO_GRAVITY;       
	      title.setLayoutParams(titleLayoutParam);
	      
	      // Spot fills the space below the title frame's top edge: 1000 - (500 - 100) = 600 in the
	      // example.
	      FrameLayout.LayoutParams spotLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , screenHeight-(imageHeigthFinal-screenHeight/10));
	      spotLayoutParam.topMargin = 0;          
	      spotLayoutParam.gravity = Gravity.NO_GRAVITY;       
	      spot.setLayoutParams(spotLayoutParam);
	      
	      FrameLayout.LayoutParams contentLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight-screenHeight/5);
	      // Content starts right below the spot (600) and is screenHeight - screenHeight/5 high
	      // (800).
	      int contentMarginTopForVisibility = spotLayoutParam.height + spotLayoutParam.topMargin;
	      contentLayoutParam.topMargin = contentMarginTopForVisibility;          
	      contentLayoutParam.gravity = Gravity.NO_GRAVITY;	      
	      content.setLayoutParams(contentLayoutParam);
	      // Consuming every touch stops the ScrollView from scrolling itself; it moves only
	      // through scrollContent and fling.
	      content.setOnTouchListener(new View.OnTouchListener() {
				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	      
	      
	      int doBotMargin = titledLayoutParams.topMargin + titledLayoutParams.height;
	      FrameLayout.LayoutParams spottedLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight-screenHeight/5);
	      // Example: 1000/5 - 1000/50 = 180.
	      int spotedLayoutVisibilityHeight = (screenHeight / 5) - (screenHeight / 50) ;
	      spottedLayoutParam.topMargin = spotedLayoutVisibilityHeight;          
	      spottedLayoutParam.gravity = Gravity.NO_GRAVITY;	      
	      spottedLayout.setLayoutParams(spottedLayoutParam);
	      	      
	      
	      // With the example: SPOT_LIMIT_TOP -600, IMAGE_LIMIT_TOP -400, TITLE_LIMIT_BOT 600,
	      // CONTENT_LIMIT_BOT 600.
	      SPOT_LIMIT_TOP = -spotLayoutParam.height;
	      SPOT_LIMIT_BOT = 0;
	      IMAGE_LIMIT_TOP = -imageHeigthFinal + screenHeight / 10;
	      IMAGE_LIMIT_BOT = 0;
	      TITLE_LIMIT_TOP = 0;
	      TITLE_LIMIT_BOT = imageHeigthFinal + screenHeight / 10;
	      CONTENT_LIMIT_TOP = 0;
	      CONTENT_LIMIT_BOT = spotLayoutParam.height;
	      System.out.println(TITLE_LIMIT_BOT);

	      
	      imgScroller.setHorizontalScrollBarEnabled(false);
	      startScrollLoop();
	      
	          
	      // Swallowing touches leaves the auto-pan loop as the only thing that scrolls the image
	      // strip.
	      imgScroller.setOnTouchListener(new View.OnTouchListener() {
	          @Override
	              public boolean onTouch(View v, MotionEvent event) {
	                      return true;
	              }
	      });  
		  System.out.println(newsObject.getLatitude() + " " + newsObject.getLongitude());

	      mMap = (StaticMagicMap) rootLayout.findViewById(R.id.mmMap);
	      
	      // Without coordinates the map is hidden and shrunk to 1x1 so it takes almost no space.
	      if (newsObject.getLatitude().equals("") || newsObject.getLongitude().equals(""))
	      {
	    	  Log.e("MAGIC MAP", "NO LATITUDE AND LONGITUDE MOTHERFUCKER");
	    	  mMap.setVisibility(View.INVISIBLE);
	    	  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1,1);
	    	  mMap.setLayoutParams(layoutParams);
	      }
	      else
	      {
	    	  mMap.setVisibility(View.VISIBLE);
	    	  Date date = new Date();
	    	
	    	  date = newsObject.getDate();
	    	  com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject mapNewsObject= null;
	    	  String latitude = newsObject.getLatitude();
	    	  String longitude = newsObject.getLongitude();
	    	  // The map model gets the news coordinates and its date for both date arguments.
	    	  mapNewsObject = new com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject(5,"asd","asd","asd",latitude ,longitude,date,date,"mvmv","sdfs",new ArrayList<String>());
	
	    	  mMap.showMap(mapNewsObject);
	      }
	     
		return rootLayout;
	}
	
	/**
	 * Decodes the bundled drawable only to read its size, scales it to screen width, and keeps
	 * that size if its height lies in [h/2, h/2 + h/6]; otherwise scales so the height is exactly
	 * h/2. Example: width 720, h 1180, image 800x600 gives factor 0.9 and height 540, below 590,
	 * so factor becomes 590/540 and size 786x590. Finally the first image URL of the news item
	 * goes to ImageLoader; an empty image list throws IndexOutOfBoundsException.
	 */
	private void resizeAndDeployImage() {
	      InputStream is = getResources().openRawResource(R.drawable.haber_cigli_1);
	    
	      Bitmap originalBitmap = BitmapFactory.decodeStream(is);
	      BitmapClass bmc = new BitmapClass();
	      int imgHeight = originalBitmap.getHeight();
	      int imgWidth = originalBitmap.getWidth();
	      
	      // Only the width and height were needed from this bitmap.
	      originalBitmap.recycle();	
	
	      scaleFactor = (float)screenWidth / (float) imgWidth;
	
	      int scaledWidth = screenWidth;
	      int scaledHeight = (int) ((float) imgHeight * scaleFactor);
	      
	      // the scaled image height already lies between half and two thirds of the screen height
	      if ( (scaledHeight >= screenHeight / 2) && 
	    		  (scaledHeight <= screenHeight / 2.0f + screenHeight / 6.0f))
	      {
	    	  // no need for resize
	    	  scaledWidth = screenWidth;
				scaledHeight = (int) ((float) imgHeight * scaleFactor);
		         
						imageWidthFinal = scaledWidth;
						imageHeigthFinal = scaledHeight;
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scaledWidth ,scaledHeight);	
						lp.topMargin = 0;
						imageHolder.setLayoutParams(lp);
						
						Drawable dw = getResources().getDrawable( R.drawable.ic_launcher);
						imageHolder.setBackgroundDrawable(dw);
			      
	      }
	      else
	      {
	    	  scaleFactor = ((float) screenHeight / 2.0f) / (float) scaledHeight;
		      System.out.println("new scale factor : " + scaleFactor);
		      scaledWidth = (int) (scaleFactor * (float) screenWidth);
		          // the image takes half of the screen height
		          scaledHeight = (int) (screenHeight / 2.0f);
						 imageWidthFinal = scaledWidth;
						 imageHeigthFinal = scaledHeight;
						 FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scaledWidth ,scaledHeight);
						 // The holder background is a BitmapDrawable built from the bitmap that
						 // BitmapClass returns for the stream and the scaled size.
						 BitmapDrawable drawable = new BitmapDrawable(bmc.decodeSampledBitmapFromStream(is, scaledWidth, scaledHeight) );
						 lp.topMargin = 0;
						 imageHolder.setLayoutParams(lp);
			      
						 imageHolder.setBackgroundDrawable(drawable);
	      }
	      imgLoader.DisplayImage(newsObject.getImage().get(0), imageHolder);
	}

	/**
	 * Display.getWidth/getHeight give the pixel size; this must run before anything reads
	 * screenWidth or screenHeight.
	 */
	public void getScreenSize() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();  // deprecated
		System.out.println(screenWidth + "   " + screenHeight);
  }

	
	/**
	 * New margin = topMargin - (int)(moveBy * speed), applied only if strictly between top and
	 * bottom; otherwise the view stays put, with no clamping. Example: at -100, moving 30 within
	 * (-600, 0) gives -130; at -590 the same move gives -620 and is rejected.
	 */
	public void moveWithLimits(View view, float moveBy, float speed, int top, int bottom)
	{
	
		int move = (int) (moveBy * speed);
		FrameLayout.LayoutParams MFLp = (FrameLayout.LayoutParams) view.getLayoutParams();
		if(top < MFLp.topMargin - move && bottom > MFLp.topMargin - move )
		{
			MFLp.topMargin -= move;
			MFLp.gravity = Gravity.NO_GRAVITY;
			view.setLayoutParams(MFLp);
		}
		
	}
		
	/**
	 * Same move as moveWithLimits, but out-of-bounds moves dock the view: at or above top it snaps
	 * to margin 0, resets content to CONTENT_LIMIT_TOP and sets titleDockedTop; at or below bottom
	 * it writes bottom into the existing params object and sets titleDockedBot.
	 */
	public void moveWithTitleLimits(View view, float moveBy, float speed, int top, int bottom)
	{			
		int move = (int) (moveBy * speed);
		FrameLayout.LayoutParams MFLp = (FrameLayout.LayoutParams) view.getLayoutParams();
		if(top < MFLp.topMargin - move && bottom > MFLp.topMargin - move )
		{
			MFLp.topMargin -= move;
			MFLp.gravity = Gravity.NO_GRAVITY;
			view.setLayoutParams(MFLp);
			
			titleDockedTop = false;
			titleDockedBot = false;
		}
		else if  (bottom > MFLp.topMargin - move )
		{
			MFLp.topMargin = 0;					
			view.setLayoutParams(MFLp);
			
			FrameLayout.LayoutParams SFLp = (FrameLayout.LayoutParams) content.getLayoutParams();
			SFLp.topMargin = CONTENT_LIMIT_TOP;
			content.setLayoutParams(SFLp);
			
			titleDockedTop = true;
		}
		else if (top < MFLp.topMargin - move )
		{
			MFLp.topMargin = bottom;
			titleDockedBot = true;
		}		
	}

	/**
	 * Feeds each event passed in to ScrollDetector, which turns drags and flings into
	 * ScrollGestureListener calls; always reports the event as consumed.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev){                     
	   ScrollDetector.onTouchEvent(ev);
	   return true;
	}

	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{

	@SuppressWarnings("deprecation")
	@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		 FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
		 // True only when (int)distanceY is 0, i.e. moves under one pixel are ignored.
		 if ( Math.abs((int) distanceY * 0.5f) <= 0)
		 {
			 return true;
		 }
		 
		 if (Math.abs(distanceY) >  0)
		 {
			 if(!titleDockedTop)
			 {
				 moveThemAll((int)distanceY);					
			 }
			 else if(titleDockedTop)
			 {
				 // While docked, a downward drag with the content already at its top moves the
				 // panels down again; any other drag scrolls the content.
				 if ( !(content.getScrollY() > 0) && distanceY < 0)
				 {
					 
					 moveThemAll((int)distanceY);
				 }
				 else
				 {
					 scrollContent((int)distanceY);
				 }
			 }
		 }
            return true;
	}

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
            
            // Flings act only when docked; velocityY is negated because a downward fling should
            // scroll the content back toward its start.
            if(titleDockedTop)
            	 content.fling((int) - velocityY);
            	
          
            return true;
    	}
	}
	/**
	 * Title moves at speed 1, image at half speed with its top bound halved (-200 in the example),
	 * spot and content at 1.3. Title's bottom bound is 600 - 200 = 400 in the example, its
	 * starting margin, so a downward drag cannot push it below its start.
	 */
	private void moveThemAll(int moveBy)
	{
		moveWithTitleLimits(titledLayout, moveBy, 1, TITLE_LIMIT_TOP, TITLE_LIMIT_BOT - screenHeight / 5);
		moveWithLimits(imgScroller, moveBy, 0.5f, IMAGE_LIMIT_TOP/2,IMAGE_LIMIT_BOT);
		moveWithLimits(spot, moveBy, 1.3f, SPOT_LIMIT_TOP, 0);
		moveWithLimits(content, moveBy, 1.3f, CONTENT_LIMIT_TOP, CONTENT_LIMIT_BOT);
	}

	/**
	 * Pans the image strip one pixel every 50 ms, reversing with a 750 ms pause at either end;
	 * time is reset after posting, so the pause covers one delay only. At scrollX 0 the first tick
	 * flips x to -1, which HorizontalScrollView clamps, and the next tick flips it back to +1.
	 */
	private void startScrollLoop() 
	{
	    imgScroller.postDelayed(new Runnable() {
	    int x = 1;
	    long time = 50;

	    public void scroll() 
	    {
	        if ( imageHolder.getRight() ==  imgScroller.getWidth() + imgScroller.getScrollX() )
	        {
	            x = -x;
	            time = 750;
	        }
	        if ( imgScroller.getScrollX() == 0 )
	        {
	            x = -x;
	            time = 750;
	        }
	        imgScroller.scrollBy(x, 0);
	        imgScroller.postDelayed(this, time);
	        time = 50;
	    }
	
	    public void run() 
	    {
	        scroll();
	    }
	      }, 50);
	} 
	/**
	 * Posting defers the scroll to content's message queue, after the current gesture callback
	 * returns; moveBy is final so the Runnable can capture it.
	 */
	private void scrollContent(final int moveBy)
	{
		content.post(new Runnable() {
            @Override
            public void run() {
                    content.scrollBy(0, moveBy);
            }
        });
		
	}
	     
	/**
	 * Factory that binds the news item through the one-argument constructor.
	 */
	public static NewsFragment getNewInstance(NewsObject newsObject) {
		return new NewsFragment(newsObject);
	}
}
