/*
 * Builds one scrolling screen of projects when the activity is created. When a network is active,
 * it constructs ProjectJSONParser, reads its static poA list, empties the DBProject table and
 * inserts each entry with ids 1..n and the device coordinates. It then reads rows back by id and
 * adds title, content, link, image and video views to dynamicLayout, with text sizes chosen by
 * screen width. Tapping a link opens an ACTION_VIEW intent, tapping an image sets imgSort and
 * opens GalleryActivity, and each video starts once prepared.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltaza.belediyem.classmanager.CoreClass;
import com.raltaza.belediyem.classmanager.LocationManager;
import com.raltaza.belediyem.classmanager.ProjectObject;
import com.raltaza.belediyem.util.DBProject;
import com.raltaza.belediyem.util.LoadImageWithAsync;
import com.raltaza.belediyem.util.ProjectJSONParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Lists projects on one scrolling screen. When online it refreshes the local project table from
 * the JSON feed first; offline, or when the feed gives no projects, it shows whatever rows were
 * stored last time.
 */
public class ProjectActivityDynamicDB extends Activity {



	//BUNU PROJELER EKRANINDA GALERÝ ICIN VERIYORUZ
	public static String[]  galleryImages,galleryImagesI;
	/**
	 * Static; set to the tapped image's tag, which is its index in galleryImages, just before
	 * GalleryActivity starts.
	 */
	public static int imgSort;
	public static String jsonGenius;
	
	Bitmap geniusBitmap,bitmap;
	CoreClass classGenius;

	int imgFlag =0;
	/**
	 * Next gallery index; it grows only when an image is added, so image tags stay equal to
	 * positions in galleryImg and galleryImages.
	 */
	int imgCount = 0;

	int videoFlag=0;
	Uri uri;
	String mediaUrl = "";
	int videoWidth = 0;
	int videoHeight = 0;
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	MediaPlayer mediaPlayer;
	boolean readyToPlay = false;
	MediaController controller;


	private LocationManager locationManager;
	/**
	 * Both stay "unknown" when no network is active or reading the location throws, and that text
	 * is then stored in every inserted row.
	 */
	String latitude = "unknown";
	String longitude = "unknown";

	String spot;
	String title;
	String content;
	String date;
	String eventdate;
	String image;
	String video;
	String photo;
	String otherphoto;
	String link;

	LinearLayout dynamicLayout, secondaryLayout;
	TextView titleV,contentV;
	ImageView imageV,dynamicImage;
	ScrollView scrollView;

	//TUM PROJE NOKTALARI TUTULUYOR.
	List<ProjectObject> projectList;
	/**
	 * Holds the parsed entry being copied into the table during the insert loop.
	 */
	ProjectObject currentProject;


	//FOnt size for all textview
	int screenHeight,screenWidth;
	Display currentDisplay;

	//JSON PARSER
	ProjectJSONParser jsonParser;


	View mainView;


	//EVENT
	ArrayList<String> galleryImg,galleryImg2;
	View.OnClickListener onClickListener;
	View.OnTouchListener touchListener;
	View.OnClickListener imageClickListener;
	View.OnClickListener videoClickListener;


	//DB
	DBProject dbProject;
	/**
	 * Used as the highest row id in the display loop; it is recounted after the refresh, so the
	 * insert loop's value is overwritten.
	 */
	int projectsInDBCount = 0;
	int spareCounter = 0;

	public static ProgressDialog dialog;

	/**
	 * Holds the most recent VideoView; each row with a video replaces it.
	 */
	VideoView videoo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before the findViewById calls below, which return views from this layout.
		setContentView(R.layout.projectactivitydyn);

		dynamicLayout = (LinearLayout)findViewById(R.id.dynamicLayouttt); 
		scrollView = (ScrollView)findViewById(R.id.scrollLAyoutP);

		locationManager = LocationManager.getInstance(this);
		dbProject = new DBProject(getApplicationContext());

		galleryImg = new ArrayList<String>();
		galleryImg2 = new ArrayList<String>();

		// Coordinates are read only when a network is active; any exception leaves the "unknown"
		// defaults.
		try {
			if(checkInternetConnection()){
				locationManager.getLocation();
				try {
					latitude = locationManager.getLocation().getLatitude() + "";
					longitude = locationManager.getLocation().getLongitude() + "";
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		System.out.println(latitude + " " + longitude);

		//JSON LARI PARSELE ALALIM
		if(checkInternetConnection()){

			// A JSONException or IOException thrown here is caught and logged; if it happens
			// before deleteFrom, the stored rows stay and are shown below.
			try {
				jsonParser = new ProjectJSONParser(getApplicationContext());

				// Read from the parser's static field, so the parser has to be built first.
				projectList = ProjectJSONParser.poA;

				// With an empty list nothing is deleted or inserted, and the screen shows the
				// previous rows.
				int parsedCount = projectList.size();

				// The stored rows are replaced only by a list that was read
				if (parsedCount > 0) {
					try {
						//DB YI RESETLEYELIM BURADA.
						dbProject.deleteFrom();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				for(int i = 0; i< parsedCount;i++){
					currentProject = projectList.get(i);
					String settitle  = currentProject.getTitle();
					String setcontent = currentProject.getContent();
					// Image and photo both come from getPhoto; only setphoto goes into the stored
					// row.
					String setimage = currentProject.getPhoto();
					String setvideo = currentProject.getVideo();
					String setlink = currentProject.getLink();
					// Spot is always stored as empty.
					String setspot ="";
					String setphoto = currentProject.getPhoto();
					String setdate = currentProject.getDate();
					String seteventdate = currentProject.getEventdate();
					String setlatitude = latitude;
					String setlongitude = longitude;

					System.out.println(latitude + " latitude - longitude " + longitude);

					System.out.println("title " + settitle);
					System.out.println("content " + setcontent);
					System.out.println("image " + setimage);
					System.out.println("video " + setvideo);
					System.out.println("link " + setlink);

					// Ids start at 1: three parsed entries get ids 1, 2 and 3, which the display
					// loop reads back with getEntry(1) to getEntry(3).
					int id = i +1;

					ProjectObject po = new ProjectObject(id, settitle,setlink,setvideo,setspot, setlatitude, setlongitude , setphoto, setcontent, setdate,seteventdate);
					dbProject.insert(po);

					projectsInDBCount = dbProject.getProjectCount();

				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}


		// Must run before the display loop, whose font sizes depend on screenWidth.
		getScreenSize();

		// Counted after any refresh, so the offline path shows whatever the table already holds.
		projectsInDBCount = dbProject.getProjectCount();

		mainView = new View(getApplicationContext());

		// Row ids are read as 1..projectsInDBCount, matching the ids given at insert (position + 1).
		// Any gap in stored ids would make getEntry(i) miss a row.
		for(int i = 1; i<=projectsInDBCount; i++){
			
			ProjectObject object = dbProject.getEntry(i);
			
			title = object.getTitle();
			System.out.println("title " + title);

			content = object.getContent();
			System.out.println("content " + content);

			image = object.getPhoto();
			System.out.println("image " + image);

			video = object.getVideo();
			System.out.println("video " + video);

			link = object.getLink();
			System.out.println("link " + link);
			
			
			System.out.println("title " + title);

			System.out.println("content " + content);

			System.out.println("image " + image);

			System.out.println("video " + video);

			System.out.println("link " + link);

				
			// One margin object is shared by this row's title, content and link views.
			LayoutParams marginparams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    	marginparams.setMargins(15, 5, 15, 5); 

	    	
	    	TextView titleView = new TextView(getApplicationContext());
	    	titleView.setTextColor(Color.BLACK);
	    	titleView.setTypeface(null, Typeface.BOLD);
	    	titleView.setLayoutParams(marginparams);

	    	// Sizes step with screen width: at 720 px the title, content and link sizes are 22, 18
	    	// and 18; above 800 px, for example 1080, they are 35, 26 and 23.
	    	float size = 18;

	    	if(screenWidth<=480){
	    		size =18;
	    	}else if(screenWidth <= 640){
	    		size =20;
	    	}else if(screenWidth <= 800){
	    		size =22;
	    	}else{
	    		size =35;
	    	}

	    	titleView.setTextSize(size);
	    	titleView.setText(title);

	    	TextView contentView = new TextView(getApplicationContext());
	    	contentView.setTextColor(Color.BLACK);
	    	contentView.setText(content);
	    	contentView.setLayoutParams(marginparams);

	    	if(screenWidth<=480){
	    		size =15;
	    	}else if(screenWidth <= 640){
	    		size =18;
	    	}else if(screenWidth <= 800){
	    		size =18;
	    	}else{
	    		size =26;
	    	}

	    	contentView.setTextSize(size);



	    	TextView linkView = new TextView(getApplicationContext());
	    	linkView.setTextColor(Color.BLUE);
	    	linkView.setLayoutParams(marginparams);
	    	
	    	if(screenWidth<=480){
	    		size =12;
	    	}else if(screenWidth <= 640){
	    		size =15;
	    	}else if(screenWidth <= 800){
	    		size =18;
	    	}else{
	    		size =23;
	    	}
	    	linkView.setTextSize(size);
	    	linkView.setText(link);

	    	// Opens whatever URL is in the clicked view's tag, so the listener's result depends on
	    	// the tag set when the link view is added; a failed parse or a missing handler is
	    	// caught and logged.
	    	onClickListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					System.out.println("CLICK: "+ v.getTag() );
					
					try {
						Uri urilink = Uri.parse(""+ v.getTag());
						Intent intent = new Intent(Intent.ACTION_VIEW, urilink);
						startActivity(intent);
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
	    	linkView.setOnClickListener(onClickListener);
			

	    			
	    	
			
	    	// A null or empty field leaves its view out, so a row can show no text.
	    	if(title != null && !title.equals("")){
	    		dynamicLayout.addView(titleView);
	    	}

	    	if(content != null && !content.equals("")){
	    		dynamicLayout.addView(contentView);
	    	}
	    	
	    	if(link != null && !link.equals("")){
	    		dynamicLayout.addView(linkView);
	    		linkView.setTag(link);
	    	}



			//IMAGE ICIN EKRANI OLUSTURALIM, BURADA FOTOGRAF BULUNUYOR...
			try {

				dynamicImage = new ImageView(getApplicationContext());

				// Online, the row gets a loaded image and a gallery entry; offline, it gets the
				// bundled logo.
				if(locationManager.checkInternetConnection()){
					//ARTIK URLI TOPLADIK ELIMIZDE, DIREK OLARAK ASYNC FUNCTION SETBITMAP ICIN KULLANALIM
					LoadImageWithAsync fts = new LoadImageWithAsync(dynamicImage,image);

					dynamicImage.setLayoutParams(new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),300));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),300);
					layoutParams.gravity = Gravity.CENTER;
					// Replaces the params set two lines earlier: width is the display width,
					// height is 300 px and the view is centred.
					dynamicImage.setLayoutParams(layoutParams);

					// A null image throws here, and the catch below skips the rest of this row's
					// image step.
					if (!image.equals("")){
						galleryImg.add(image);
						dynamicLayout.addView(dynamicImage);
						// The tag is the gallery index: if rows 1 and 3 have images, their tags
						// are 0 and 1.
						dynamicImage.setTag(imgCount);
						imgCount +=1;
					}
					
					// Rebuilt on every row, so the static array always holds every image added so
					// far.
					galleryImages = galleryImg.toArray(new String[galleryImg.size()]);

					fts.setImage();

					//BURADA INTENT OLCAK VE IMAGE CLICK EVENTI OLACAK
					imageClickListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							System.out.println("" + v.getTag());
							// The Integer tag picks the starting image index for the gallery
							// screen.
							imgSort = (Integer) v.getTag();
							Intent intent = new Intent(ProjectActivityDynamicDB.this, GalleryActivity.class);
							startActivity(intent);

						}
					};
					dynamicImage.setOnClickListener(imageClickListener);


				}else{
					// Offline placeholder, added for every row; it gets no gallery entry and no
					// click listener.
					dynamicImage.setImageResource(R.drawable.cigli_logoo);
					dynamicImage.setLayoutParams(new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),300));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),300);
					layoutParams.gravity = Gravity.CENTER;
					dynamicImage.setLayoutParams(layoutParams);

					dynamicLayout.addView(dynamicImage);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// A video is shown only for a non-empty URL while a network is active.
			if(video != null && !video.equals("")){

				try {

					if(locationManager.checkInternetConnection()){
					    uri = Uri.parse(video.toString());
					    videoo = new VideoView(getApplicationContext());
					    videoo.setLayoutParams(new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),300));
					    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),300);
					    layoutParams.gravity = Gravity.CENTER;
					    videoo.setLayoutParams(layoutParams);
					    videoo.setVideoURI(uri);
					    
						MediaController ctlr = new MediaController(this);
						ctlr.setMediaPlayer(videoo);
						videoo.setTag(video);
						videoo.setMediaController(ctlr);
						videoo.setClickable(false);
						videoo.setBackgroundColor(Color.TRANSPARENT);
						videoo.requestFocus();
						Log.e("Strin ", video.toString());

						dynamicLayout.addView(videoo);
						// The field videoo is reassigned by later rows, so the listener keeps its
						// own final reference and starts the view it was attached to.
						final VideoView preparedVideo = videoo;
						videoo.setOnPreparedListener(new OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								// Each prepared video starts on its own, so several can play at
								// once.
								preparedVideo.start();
							}
						});
					}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}


		// Posting delays the scroll until the views added above are laid out, then returns the
		// list to its top.
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_UP);
			}
		});




	}




	/**
	 * Display width and height in pixels; screenWidth drives the text-size steps.
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay(); 
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

	}




	/**
	 * Returns true whenever getActiveNetworkInfo gives a non-null value, and false otherwise.
	 */
	private boolean checkInternetConnection() {
		//SON OLARAK INTERNETI KONTROL EDELIM, ONUN ICIN CONNECTIVITYMANAGERI CAGIRIYORUZ
		//OPERATING SYSTEMDEN, CONNECTED OLDUGU TAKDIRDE INTERNETE DE ERISME IMKANIMIZ VAR

		ConnectivityManager cm;
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if(ni == null){
			System.out.println("NO INT");
			return false;
		} else {
			System.out.println("con available");
			return true;
		}
	}



}
