/*
 * Shows the detail screen for the section the user picked in RealSectionsActivity, reading
 * RealSectionsActivity.news at index RealSectionsActivity.sectionNo, so both static fields must be
 * set before this activity starts. onCreate copies the section's photo links into the static
 * geniusGallery array. It then sizes a header image to the screen width and renders the title and
 * HTML content in a WebView added to contentLayout. When the section has photos, a progress dialog
 * is shown and the first photo is loaded through ImageLoaderSections. Tapping that photo opens
 * SectionGalleryActivity, but only if both online checks pass. Without photos, a bundled drawable
 * is shown and it has no click handler.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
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
import com.raltaza.belediyem.util.SectionObject;
import com.raltaza.belediyem.util.SectionParser;
import com.raltaza.belediyem.util.lazyload.ImageLoaderSections;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class RealSectionDetailActivity extends Activity {

	public static int imgSort;
	public static String jsonGenius;
	/**
	 * Holds the photo links of the selected section, in feed order, and is rebuilt on every
	 * onCreate.
	 */
	public static String[] geniusGallery;

	View mainView;
	ImageLoaderSections imgLoader;
	int screenWidth, screenHeight;

	String link, photo, otherphoto, title, content, tphone, date,
			eventdate, spot;

	TextView titleV, titleVi;
	TextView contentV,contentVi;
	ImageView imageView, imageV;
	LinearLayout contentLayout;

	LinearLayout bottomLayout;

	private LocationManager locationManager;
	Context context;
    Bitmap geniusBitmap;
	Bitmap bmp;
    ArrayList<String> geniusgalleryImg;

	ScrollView scrollView;

    ArrayList<String> galleryImg;
	ArrayList<String> galleryImg2;
	public static String[] galleryImagesq;

	ImageView geniusImage;

	int imgFlag=0, imgCount=0;
	
	int videoFlag=0;
	String mediaUrl = "";
	int videoWidth=0 ;
	int videoHeight=0;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	Uri uri;
	boolean readyToPlay=false;
	MediaController controller;
	VideoView videoo;

	public static String[] galleryImagesqI;

    private GalleryViewPager mViewPager;

    InternetConnectionManager icm;

    /**
     * Assigned only in the branch where the section has photos; closeDialog dereferences it, so it
     * can only be called after such a section has been opened.
     */
    public static ProgressDialog dialog;

    String latitude="unknown";
    String longitude="unknown";


    View.OnClickListener galleryClickListener;
    View.OnClickListener imageClickListener;
    View.OnClickListener videoClickListener;
    View.OnClickListener onClickListener;
    View.OnTouchListener jj;

    int projectsInDBCount=0;
    int unusedCounter=0;

    SectionParser sectionParser;
    List<SectionObject> sectionObjectList;
    SectionObject sectionObject;

    CoreClass classGenius;
    String[] image;

    Display currentDisplay;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.realsectiondetail);

        icm=InternetConnectionManager.getInstence();
        new AsyncCheckInternet().execute();

		context = this;

        geniusImage=(ImageView)findViewById(R.id.imageViewSec);
        contentLayout = (LinearLayout) findViewById(R.id.dynamicLayouttt2);
        titleVi=(TextView) findViewById(R.id.textViewTit);



		locationManager = LocationManager.getInstance(this);

	    galleryImg = new ArrayList<String>();
	    galleryImg2 = new ArrayList<String>();
        geniusgalleryImg = new ArrayList<String>();



        getScreenSize();
        // Integer division: a 1080x1920 screen gives 1920/1080 = 1, so newHeight = 1080; a
        // 1080x2560 screen gives 2, so newHeight = 540. Math.max keeps the ratio at least 1, which
        // prevents division by zero when the screen is wider than tall.
        int ratio=Math.max(1, screenHeight/screenWidth);
        int newHeight=screenWidth/ratio;



        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                screenWidth, newHeight);
        // The bound size()-1 is inclusive, so every photo link is copied; with zero photos the
        // loop body never runs.
        for(int i=0;i<=RealSectionsActivity.news.get(RealSectionsActivity.sectionNo).getPhotos().size()-1;i++){
            geniusgalleryImg.add(RealSectionsActivity.news.get(RealSectionsActivity.sectionNo).getPhotos().get(i).getLink());
        }

        geniusGallery=geniusgalleryImg.toArray(new String[geniusgalleryImg.size()]);

        imgLoader = new ImageLoaderSections(context, screenWidth, screenHeight);

        if(geniusgalleryImg.size()>0){


            dialog = ProgressDialog.show(RealSectionDetailActivity.this, "Veriler alınıyor", "Lütfen Bekleyin...", true);

            int orheight=RealSectionsActivity.news.get(RealSectionsActivity.sectionNo).getPhotos().get(0).getHeight();
            int orwidth=RealSectionsActivity.news.get(RealSectionsActivity.sectionNo).getPhotos().get(0).getWidth();
            int width=screenWidth;




            // Keeps the first photo's aspect ratio at full screen width: an 800x600 photo on a
            // 1080-wide screen gives oran 1.35 and height 810. The cast truncates any fraction.
            double oran = (double) width / (double) orwidth;
            int height = (int) (orheight * oran);

            LinearLayout.LayoutParams layParr = new LinearLayout.LayoutParams(width, height);
            geniusImage.setLayoutParams(layParr);
            galleryClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both the system connectivity check and the InternetConnectionManager
                    // singleton must report online; if either fails, the same toast is shown and
                    // the gallery does not open.
                    if (isOnline()) {
                        if(icm.isOnline()){

                            Intent intentA = new Intent(RealSectionDetailActivity.this, SectionGalleryActivity.class);
                            startActivity(intentA);
                        }else{
                            Toast.makeText(getApplicationContext(), "İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            geniusImage.setOnClickListener(galleryClickListener);



            imgLoader.DisplayImage(RealSectionsActivity.news.get(RealSectionsActivity.sectionNo).getPhotos().get(0).getLink(),geniusImage);

        }
        else{
            // Fixed 891x563 proportions used for the bundled drawable: at width 1080, oran is
            // about 1.212 and height becomes 682.
            int orheight=563;
            int orwidth=891;
            int width=screenWidth;
            double oran = (double) width / (double) orwidth;
            int height = (int) (orheight * oran);

            LinearLayout.LayoutParams layParr = new LinearLayout.LayoutParams(width, height);
            geniusImage.setImageResource(R.drawable.cigli_logoo);
            geniusImage.setLayoutParams(layParr);
            // Clears any listener so tapping the placeholder cannot open a gallery with no photos.
            geniusImage.setOnClickListener(null);
        }


        getScreenSize();
        titleVi.setText(RealSectionsActivity.news.get(RealSectionsActivity.sectionNo).getTitle());
        // The TextView is shrunk to 1x1 and hidden because the visible title is rendered as the h1
        // inside the WebView below.
        LinearLayout.LayoutParams layParrrr = new LinearLayout.LayoutParams(1, 1);
        titleVi.setLayoutParams(layParrrr);
        titleVi.setVisibility(View.INVISIBLE);
        WebView webViewContent=new WebView(getApplicationContext());

        StringBuilder sb=new StringBuilder();
        sb.append("<HTML><HEAD><LINK href=\"bootstrap.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                "<style>h1,h2,h3,h4,h5,h6,legend{border-bottom: 1px solid #e5e5e5; display: block;font-size:21px; line-height:30px; color:#333333}p,ul,li,h{font-size:16px; line-height:25px;}body{margin:0;font-size:16px; line-height:25px;}" +
                "</style></HEAD><body style=\"background-color:#f5f5f5;\">");
        sb.append("<div class=\"well\" style=\"border:none\">");
        sb.append("<h1>");
        // The title is HTML-escaped so characters like < appear literally, while the content on
        // the next appended line is inserted unescaped so its markup renders.
        sb.append(TextUtils.htmlEncode(RealSectionsActivity.news.get(RealSectionsActivity.sectionNo).getTitle()));
        sb.append("</h1>");

        sb.append(RealSectionsActivity.news.get(RealSectionsActivity.sectionNo).getContent());

        sb.append("</div></body></HTML>");

        webViewContent.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // The asset base URL makes the relative bootstrap.css link resolve to the app's bundled
        // assets.
        webViewContent.loadDataWithBaseURL("file:///android_asset/", sb.toString(),"text/html", "utf-8",null);
        webViewContent.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.addView(webViewContent);


		mainView=new View(getApplicationContext());

	}

    private void getScreenSize(){
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight=display.getHeight();
        screenWidth=display.getWidth();

    }



	/**
	 * Reports connected whenever any active network info exists, without checking whether it is
	 * actually connected; isOnline additionally requires isConnectedOrConnecting.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
 
		// ARE WE CONNECTED TO THE NET
		NetworkInfo ni = conMgr.getActiveNetworkInfo();
		boolean conn;

		if (ni == null) {
			// THERE IS NO CONNECTION
			System.out.println("NO INT");
			conn = false;
		} else {
			System.out.println("con available");
			conn = true;
		}
		return conn;
	}

    public static void closeDialog(){
        dialog.dismiss();
    }



	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // False when there is no active network at all, and also when one exists but is neither
	    // connected nor connecting.
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	  
	@Override
	protected void onPause() {
		super.onPause();
		// A fresh AsyncCheckInternet task is started on every pause, just as in onCreate and
		// onResume; an AsyncTask instance can run only once, so a new one is needed each time.
		new AsyncCheckInternet().execute();
	}

    @Override
    protected void onResume() {
        super.onResume();
        new AsyncCheckInternet().execute();
    }

}
