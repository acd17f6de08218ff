/*
 * Shows the detail screen for one city guide entry: the one at index
 * KentRehberiChildListActivity.catDetNum in the static list
 * KentRehberiChildListActivity.soAGenius, so both must be set before this activity starts.
 * onCreate copies the entry's photo links into imageLi and the static genius array, sizes the
 * header image to the screen width, fills the title, phone, address and website texts, and scales
 * the three action buttons from the screen width. Tapping the header image opens the gallery when
 * online; the buttons place a confirmed call, open the website or open a map screen. An
 * AsyncCheckInternet task runs on create, pause and resume.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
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
import com.raltaza.belediyem.classmanager.RSSObject;
import com.raltaza.belediyem.util.SectionObject;
import com.raltaza.belediyem.util.SectionParser;
import com.raltaza.belediyem.util.lazyload.ImageLoaderKentRehberi;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class KentRehberiChildDetailActivity extends Activity{
	
	String title;
	String otherphoto,photo;
	String date,eventdate;
	String content;
	TextView contentV,titleV,titleVi,addressVi,phoneVi,webVi;
	Display currentDisplay;
	LinearLayout dynamicLayout;
	String image[];
	ImageLoaderKentRehberi imgLoader;
	Context con;
	List<String> imageLi;
	public static int imgSort;
	MediaPlayer mediaPlayer;
	Uri uri;
	VideoView  videoo;
	Button callPhone,enterSite,showInMap;
	public static String jsonGenius;
	public static String[] galleryImagesq;
	public static String[] galleryImagesqI;
	public static String[] genius;
	public static String[] geniusGallery;
	CoreClass classGenius;
	Dialog alert ;
	InternetConnectionManager icm;
	float lati,longi;
	
	Bitmap geniusBitmap;
	ImageView geniusImage;
	View mainView;
	ScrollView scrollView;
	ArrayList<String> geniusgalleryImg;
	
	int imgFlag=0;
	int imgCount = 0;
	int videoFlag = 0 ;
	String mediaUrl = "";
	ArrayList<String> galleryImg;
	ArrayList<String> galleryImg2;
	Bitmap bmp;
	int screenHeight;
	int screenWidth;
	int videoWidth = 0;
	int videoHeight = 0;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	boolean readyToPlay = false;
	String tphone;
	String latitude = "unknown";
	String longitude = "unknown";
	int projectsInDBCount = 0;
	ImageView imageView;
	String link;
	private LocationManager locationManager;
	String spot;
	MediaController controller;
	private GalleryViewPager mViewPager;
	
	List<SectionObject> sectionObjects;
	SectionObject sectionObject;
	SectionParser sectionParser;
	int sectionIndex=0;
	
	/**
	 * Static so the static closeDialog can dismiss it without an instance. It is assigned only in
	 * onCreate, and only when the selected entry has at least one photo.
	 */
	public static ProgressDialog dialog;
	
	View.OnClickListener onClickListener;
	View.OnClickListener videoClickListener;
	View.OnClickListener imageClickListener;

	View.OnTouchListener touchListener;
	
	
	
	List<RSSObject> surpriseMF;
	
	LinearLayout smf;
	

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kentrehberidetail);
		
		// Shared connection manager, queried again in the header image click handler together with
		// this activity's own isOnline check.
		icm=InternetConnectionManager.getInstence();
		new AsyncCheckInternet().execute();
		
		con=this;
	
		dynamicLayout = (LinearLayout)findViewById(R.id.dynamicLayouttt2);
		
		geniusImage = (ImageView)findViewById(R.id.imageViewSec);
		titleVi = (TextView)findViewById(R.id.textViewTit);
		phoneVi = (TextView)findViewById(R.id.textViewTel);
		addressVi = (TextView)findViewById(R.id.textViewAdr);
		webVi = (TextView)findViewById(R.id.textViewWeb);
		callPhone = (Button)findViewById(R.id.phoneButton);
		enterSite = (Button)findViewById(R.id.websiteButton);
		showInMap = (Button)findViewById(R.id.showInMapButton);
		
		locationManager = LocationManager.getInstance(this);
		
		// The gallery lists, the surprise list and the screen fields below are created or filled
		// here. They must be ready before the layout math and image loading further down use them.
		galleryImg = new ArrayList<String>();
		galleryImg2 = new ArrayList<String>();
		geniusgalleryImg = new ArrayList<String>();
		surpriseMF = new ArrayList<RSSObject>();
		
		getScreenSize();
		// Integer ratio of height to width, e.g. 1920/1080 = 1, giving scaledHeight = 1080. In
		// landscape the ratio is 0, which is taken as 1.
		int heightRatio=screenHeight/screenWidth;
		int scaledHeight = screenWidth/Math.max(heightRatio, 1);
		int viewsize1 = screenWidth/3;
		int viewsize2 = screenWidth - viewsize1;
		imageLi =new ArrayList<String>();
		
		// The loader gets the screen size measured just above, so getScreenSize has to run before
		// it is built.
		imgLoader=new ImageLoaderKentRehberi(con,screenWidth,screenHeight);
		
		
		// Copies every photo link of the selected entry, in order, into imageLi. An entry with no
		// photos leaves imageLi empty, and the header image then shows the fallback drawable and
		// opens no gallery.
		for(int i=0;i<KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getPhotos().size();i++)
		{
			imageLi.add(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getPhotos().get(i).getLink());
			
			
		}
		// Publishes the links as a public static array, readable by other classes after this
		// activity has been created.
		genius = imageLi.toArray(new String[imageLi.size()]);
		
		// With photos, a blocking progress dialog is shown while the first photo loads. It stays
		// until closeDialog or another caller dismisses it.
		if( KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getPhotos().size() > 0 ) {
			dialog = ProgressDialog.show(KentRehberiChildDetailActivity.this, "Veriler alınıyor", "Lütfen Bekleyin...", true);
			int orheight =  KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getPhotos().get(0).getHeight();
			int orwidth = KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getPhotos().get(0).getWidth();
			int height,width;
			double oran;
			
			width=screenWidth;
			// Keeps the first photo's aspect ratio at full screen width. For example, an 800x600
			// photo on a 1080 px wide screen gives oran 1.35 and height (int)(600*1.35) = 810.
			oran=(double)width/orwidth;
			height = (int)(orheight*oran);
				
			LinearLayout.LayoutParams layParr = new LinearLayout.LayoutParams(width, height);
			geniusImage.setLayoutParams(layParr);
			imgLoader.DisplayImage(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getPhotos().get(0).getLink(),geniusImage);
		}
		else
		{
			// Without photos, a fixed 891x563 ratio sizes the logo background. On a 1080 px screen
			// that is 563*(1080/891.0) = 682.4, truncated to 682.
			int orheight =  563;
			int orwidth = 891;
			int height,width;
			double oran;
			
			width=screenWidth;
			oran=(double)width/orwidth;
			height = (int)(orheight*oran);
				
			LinearLayout.LayoutParams layParr = new LinearLayout.LayoutParams(width, height);
			geniusImage.setLayoutParams(layParr);
			geniusImage.setBackgroundResource(R.drawable.cigli_logoo);
		}
		
		geniusImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isOnline())
				{
					// Both this activity's isOnline and the shared manager must report a
					// connection, and at least one photo must exist. Any failed check shows the
					// same toast.
					if(icm.isOnline() && imageLi.size()>0)
					{
						Intent intent=new Intent(KentRehberiChildDetailActivity.this,KentRehberiGalleryActivity.class);
						startActivity(intent);
					}
					else
						Toast.makeText(getApplicationContext(), "İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.", Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(getApplicationContext(), "İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.", Toast.LENGTH_SHORT).show();
				
			}
		});
			
		
		LinearLayout.LayoutParams layParas3 = new LinearLayout.LayoutParams(screenWidth, scaledHeight);
		LinearLayout.LayoutParams layParas4 = new LinearLayout.LayoutParams(viewsize2, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layParas5 = new LinearLayout.LayoutParams(viewsize1, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		getScreenSize();
		// All four texts read the same selected entry. Phone, address and website get a label
		// prefix, so an empty value still shows its label.
		titleVi.setText(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getTitle());
		phoneVi.setText("Telefon : "+KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getPhone());
		addressVi.setText("Adres: "+KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getAddress());
		webVi.setText("Website: "+KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getWebsite());
		
		
		
		int orheightb =  56;
		int orwidthb = 210;
		int heightb,widthb;
		double oranb;
		
		// Phone and website buttons take a third of the screen width, and their height keeps a
		// 210x56 ratio. At 1080 px: widthb 360, oranb 1.714, heightb (int)(56*1.714) = 96.
		widthb=screenWidth/3;
		oranb=(double)widthb/orwidthb;
		heightb = (int)(orheightb*oranb);
			
		LinearLayout.LayoutParams layParasdb = new LinearLayout.LayoutParams(widthb, heightb);
		layParasdb.topMargin=9;
		layParasdb.bottomMargin=9;
		
		

		
		int orheightbh =  55;
		int orwidthbh = 237;
		int heightbh,widthbh;
		double oranbh;	
		// The map button uses the same height as the other buttons, and its width keeps a 237x55
		// ratio. With heightb 96: oranbh 1.745, widthbh (int)(237*1.745) = 413.
		heightbh= heightb;
		oranbh=(double)heightbh/orheightbh;
		widthbh = (int)(orwidthbh*oranbh);
		
		LinearLayout.LayoutParams layParasdbh = new LinearLayout.LayoutParams(widthbh, heightbh);
		layParasdbh.topMargin= 9;
		layParasdbh.gravity= Gravity.CENTER_HORIZONTAL;
		
		
		// Both buttons share one LayoutParams object, so any change to layParasdb affects both.
		callPhone.setLayoutParams(layParasdb);
		enterSite.setLayoutParams(layParasdb);
		showInMap.setLayoutParams(layParasdbh);
		webVi.setLayoutParams(layParas4);
		phoneVi.setLayoutParams(layParas4);
		
		mainView=new View(getApplicationContext());	

		callPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(con);
	 			builder.setTitle("Uyarı:");
	 			builder.setMessage("Arama yapmak istediğinizden emin misiniz?");
	 			// The call is placed only after the user confirms. ACTION_CALL dials at once with
	 			// the entry's phone number, without opening the dialer first.
	 			builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {

	 			    @Override
	 			    public void onClick(DialogInterface dialog, int which) {
	 			        
	 			    	Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:"+KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getPhone()));
						startActivity(callIntent);
						dialog.dismiss();
	 			    }
	 			});

	 			builder.setNegativeButton("Hayir", new DialogInterface.OnClickListener() {

	 			    @Override
	 			    public void onClick(DialogInterface dialog, int which) {
	 			        dialog.dismiss();
	 			    }
	 			});

	 			alert = builder.create();
	 			alert.show();
	 			
				
			}
		});
		
		enterSite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent browserIntent;
				if(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getWebsite().startsWith("http://") || KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getWebsite().startsWith("https://"))
				{
					browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getWebsite()));
				}
				else
				{
					browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+KentRehberiChildListActivity.soAGenius.get(KentRehberiChildListActivity.catDetNum).getWebsite()));
				}
		    	
				startActivity(browserIntent);
			}
		});
		
		showInMap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// No extras are passed, so the map screen has to find the entry on its own.
				Intent intent=new Intent(KentRehberiChildDetailActivity.this,KentRehberiChildDetailShowInMap.class);
				startActivity(intent);
				
			}
		});

		
	}
	/**
	 * Reads the default display's size in pixels into screenHeight and screenWidth. Every width
	 * and height computed in onCreate depends on these values.
	 */
	private void getScreenSize(){
		Display display = getWindowManager()
				.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}
	
	

	/**
	 * Returns true whenever any active network info exists, even if that network is not yet
	 * connected. isOnline below is stricter.
	 */
	private boolean checkInternetConnection() { //method for internet .
		ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE); 
		
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if( ni==null ) {
			//there is no any connection
			System.out.println("NO INT");
			return false;
		} else {
			System.out.println("con available");
			return true;
		}
		
	}
	
	/**
	 * Requires that onCreate has already shown the dialog, which happens only for entries with
	 * photos.
	 */
	public static void closeDialog() {
		dialog.dismiss();
		
	}
		 
			/**
			 * Returns true only when an active network exists and is connected or connecting. The
			 * header image click handler uses this check to decide whether the gallery may open.
			 */
			public boolean isOnline() 
			{
		        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        NetworkInfo netInfo = cm.getActiveNetworkInfo();
		        if (netInfo != null && netInfo.isConnectedOrConnecting()) 
		        {
		        	return true;       
		        }
		        else 
		        {
		        	return false;
		        }
			
			}
			
			@Override
			protected void onPause() {
				super.onPause();
		        // A fresh task is started on every pause and resume, because an AsyncTask instance
		        // can run only once.
		        new AsyncCheckInternet().execute();
			};
			
			@Override
			protected void onResume() {
				super.onResume();
				new AsyncCheckInternet().execute();
			};

	
}
