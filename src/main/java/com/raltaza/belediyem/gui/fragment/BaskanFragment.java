/*
 * Shows a profile screen built from the BaskanJsonObject held statically in
 * BaskanFragmentActivity.bJsnObject. onCreateView sizes a photo to the screen width using the
 * first photo's reported size and fills it from the private file Başkan.jpg. It renders the name,
 * title and biography as HTML in a WebView, copies every photo link into the static photoArray and
 * wires the gallery and social icons through getOnclickMenu. The gallery and social actions check
 * InternetConnectionManager first, and onPause and onResume each start an AsyncCheckInternet task.
 */
package com.raltaza.belediyem.gui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.raltaza.belediyem.BaskanFragmentActivity;
import com.raltaza.belediyem.GalleryActivityBaskan;
import com.raltaza.belediyem.R;
import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.BaskanJsonObject;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;
import com.raltaza.belediyem.classmanager.WindowsManager;
import com.raltaza.belediyem.data.model.Photo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class BaskanFragment extends Fragment {

	/**
	 * Read from the static field in BaskanFragmentActivity, which must be filled, with at least
	 * one photo, before onCreateView runs.
	 */
	private  BaskanJsonObject baskanJsonObject;
	public static final String APP_PATH_SD_CARD = "/DENEME KENT/";
	public static final String APP_THUMBNAIL_PATH_SD_CARD = "Resimler";
	BaskanFragmentActivity baskanFragmentActivity;
	private RelativeLayout rootRelativeLayout;
	
	private WindowsManager windowsManager;
	/**
	 * Resource whose bounds getBaskanPhotoOrginalBackground measures.
	 */
	private int BASKAN_PHOTO_ID = R.drawable.baskan_metin_solak;
	private ImageView imageView;
	private BitmapFactory.Options options;
	private Bitmap btmp;
	private int baskanPhoto_W;
	private int baskanPhoto_H; 
	ImageView sadTrollTwitter;
	ImageView sadTrollFacebook;
	private BitmapDrawable bd;
	ImageView galBut;
	/**
	 * Static, so it is shared by all instances and overwritten each time a view is created.
	 */
	public static String[] photoArray;
	private InternetConnectionManager icm;
	public ProgressDialog pdDialog;
	
	LinearLayout topLaneFeederNoobs;
	WebView webViewHikaye;
	
	ScrollView sv;
	
	
	public static BaskanFragment newInstance() {
		return new BaskanFragment();
	}
	
	

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.belediyebaskan_layouty, container, false);
		baskanJsonObject=BaskanFragmentActivity.bJsnObject;
		icm=InternetConnectionManager.getInstence();
		imageView= (ImageView)rootRelativeLayout.findViewById(R.id.imgBaskanFoto);
		windowsManager = WindowsManager.getInstance();
		
		Typeface font_baold = Typeface.createFromAsset(getActivity().getAssets(),"fonts/LiberationSerif-Regular.ttf");
       
        RelativeLayout.LayoutParams lpImageViewBaskan = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	lpImageViewBaskan.width= windowsManager.getScreenWidthSize(); 
    	// Height follows the first photo's aspect ratio at full screen width. Example: a screen
    	// 720 wide and a photo of 1200x900 give a ratio of 0.6 and a height of 540.
    	double oran= (double)windowsManager.getScreenWidthSize()/(double)baskanJsonObject.getPhotos().get(0).getWidth();
    	lpImageViewBaskan.height= (int)(baskanJsonObject.getPhotos().get(0).getHeight()*oran);	
    	imageView.setLayoutParams(lpImageViewBaskan);           
        Log.e("Başkan Phot",""+getThumbnail("Başkan.jpg"));
        // The bitmap is null when the file is missing or unreadable, leaving the image empty at
        // the size set above.
        imageView.setImageBitmap(getThumbnail("Başkan.jpg")); 
        webViewHikaye= (WebView)rootRelativeLayout.findViewById(R.id.lblBaskanHikaye);
        sv= (ScrollView)rootRelativeLayout.findViewById(R.id.sv);
        galBut= (ImageView)rootRelativeLayout.findViewById(R.id.galBut);
        sadTrollTwitter=(ImageView)rootRelativeLayout.findViewById(R.id.sadTrollTwitter);
        sadTrollFacebook=(ImageView)rootRelativeLayout.findViewById(R.id.sadTrollFacebook);
        List<String> photos= new ArrayList<String>();
        
        // Links keep the order of getPhotos.
        for(int i=0;i<baskanJsonObject.getPhotos().size();i++){
        	photos.add(baskanJsonObject.getPhotos().get(i).getLink());
        }
        photoArray=photos.toArray(new String[photos.size()]);
        String name =baskanJsonObject.getName();
        String bio=baskanJsonObject.getBiography();
        StringBuilder sb = new StringBuilder();
        sb.append("<HTML><HEAD><LINK href=\"bootstrap.css\" type=\"text/css\" rel=\"stylesheet\"/><style>h1,h2,h3,h4,h5,h6,legend{border-bottom: 1px solid #e5e5e5; display: block;font-size:21px; line-height:30px; color:#333333}p,ul,li,h{font-size:16px; line-height:25px;}body{margin:0;font-size:16px; line-height:25px;}</style></HEAD><body style=\"background-color:#f5f5f5;\">");
        sb.append("<div class=\"well\" style=\"border:none\">");
        sb.append("<h1>");
        // Name and title go through htmlText so markup characters are escaped; the biography on
        // the next lines is inserted unescaped and rendered as HTML.
        sb.append((htmlText(name)+ "<br/><span style=\"font-weight:normal\"><i>"+ htmlText(baskanJsonObject.getTitle())+"</i></span>"));
        sb.append("</h1>");
        sb.append(bio);
        sb.append("</div>");
        sb.append("</body></HTML>");
        // Matches the body colour set in the HTML above.
        webViewHikaye.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // The asset base URL lets the relative bootstrap.css link in the head load from the app's
        // assets.
        webViewHikaye.loadDataWithBaseURL( "file:///android_asset/", sb.toString(), "text/html", "utf-8",null);
        
        // Must follow the findViewById calls above, since the listeners are attached to galBut and
        // the two social icons.
        getOnclickMenu();
        
		// Posting defers the scroll until after layout, when the content height is known, so the
		// view opens at the top.
		sv.post(new Runnable() {
			@Override
			public void run() {
				sv.fullScroll(View.FOCUS_UP);
			}
		});
		
		return rootRelativeLayout;
	}
	
	/**
	 * Null gives the literal text null, matching what string concatenation would produce; other
	 * text has HTML special characters escaped.
	 */
	private static String htmlText(String text) {
		return text == null ? "null" : TextUtils.htmlEncode(text);
	}

	/**
	 * With inJustDecodeBounds only the dimensions are decoded: the resource's size lands in
	 * baskanPhoto_W and baskanPhoto_H while decodeResource returns null into btmp.
	 */
	public void getBaskanPhotoOrginalBackground(){
		options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        btmp = BitmapFactory.decodeResource(getResources(),
                BASKAN_PHOTO_ID, options);
        baskanPhoto_H = options.outHeight;
        baskanPhoto_W = options.outWidth;
  
	}

	 /**
	  * True for both read-write and read-only mounts; any other state gives false.
	  */
	 public boolean isSdReadable() {
	        boolean mExternalStorageAvailable = false;
	        String state = Environment.getExternalStorageState();
	        if (Environment.MEDIA_MOUNTED.equals(state)) {
	            // We can read and write the media
	            mExternalStorageAvailable = true;
	        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	            // We can only read the media
	            mExternalStorageAvailable = true;
	        } else {
	            // Something else is wrong. It may be one of many other states, but all we need
	            //  to know is we can neither read nor write
	            mExternalStorageAvailable = false;
	        }
			return mExternalStorageAvailable;
	    }
	 
	  /**
	     * @param name The name of the image to retrieve from the private file system.
	     * @return A bitmap of the image, or null if it doesn't exist.
	     */
	    public Bitmap getThumbnail(String name){
	     Bitmap thumbnail = null;
	     try {
	      // getFileStreamPath resolves the name inside the app's private files directory; any
	      // exception, including a missing file, is logged and null is returned.
	      File filePath = getActivity().getApplicationContext().getFileStreamPath(name);
	      FileInputStream fi = new FileInputStream(filePath);
	      thumbnail = BitmapFactory.decodeStream(fi);
	      fi.close();
	     } catch (Exception e) {
	      Log.e("getThumbnail() on internal storage", e.getMessage());
	     }
	     return thumbnail;
	    } 
	    
	    public void getOnclickMenu(){
	    	galBut.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Without a connection the gallery is not opened and a short toast is shown
					// instead.
					if(icm.isOnline()){
						Intent intent=new Intent(getActivity(), GalleryActivityBaskan.class);
						
						startActivity(intent);
					}
					else Toast.makeText(getActivity().getApplicationContext(), "İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.",Toast.LENGTH_SHORT).show();
					
				}
			});
	    	
	    	sadTrollTwitter.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(icm.isOnline()){
					// The stored handle is appended to the site URL; offline taps do nothing.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com/"+baskanJsonObject.getTwitter()));
	        		startActivity(browserIntent);
					}
				}
			});
	    	sadTrollFacebook.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(icm.isOnline()){
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/"+baskanJsonObject.getFacebook()));
	        		startActivity(browserIntent);
					}
				}
		});
	    }
	    
	    
	    @Override
	    public void onPause() {
	    	super.onPause();
	    	// A new task object is needed each time because an AsyncTask instance can execute only
	    	// once.
	    	new AsyncCheckInternet().execute();	
	    }
	    
	    @Override
	    public void onResume() {
	    	super.onResume();
	    	new AsyncCheckInternet().execute();
	    }
}
