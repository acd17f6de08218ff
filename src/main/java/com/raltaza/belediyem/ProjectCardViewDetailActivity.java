/*
 * Shows the detail page for the project at ProjectCardViewActivity.selectedIndex in that
 * activity's static news list. It sizes a header image to the first photo's aspect ratio and
 * renders the title and HTML content in a WebView. It also wires Twitter and Facebook sharing, a
 * gallery button, a video link, and a static map. The photo links are published in the static
 * genius array, which ProjectCardViewGalleryActivity reads when the gallery button starts it. A
 * progress dialog is opened first and kept in a static field so the static closeDialog can dismiss
 * it. AsyncCheckInternet runs on create, pause and resume.
 */
package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.CoreClass;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;
import com.raltaza.belediyem.classmanager.LocationManager;
import com.raltaza.belediyem.data.model.Photo;
import com.raltaza.belediyem.gui.staticmagicmap.StaticMagicMap;
import com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject;
import com.raltaza.belediyem.util.FacebookHandler;
import com.raltaza.belediyem.util.SectionObject;
import com.raltaza.belediyem.util.SectionParser;
import com.raltaza.belediyem.util.lazyload.ImageLoaderProjectDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

@SuppressLint("SetJavaScriptEnabled")
public class ProjectCardViewDetailActivity extends FragmentActivity {

    TextView titleView,contentV, titleV;
    LinearLayout dynamicLayout, topLaneFeederNoobs;
    ImageView imageV, sadTrollTwitter, sadTrollFacebook, youLinkView, galBut;
    VideoView videoo;
    MediaController controller;
    List<SectionObject> sectionList;
    SectionParser parser;
    SectionObject sectionO;
    ScrollView scrollView;
    View mainView;
    Uri uri;
    ArrayList<String> galleryImg, galleryImg2;
    String[] image;
    /**Server details for Projects List.*/
    String title, eventdate, spot, link, date, otherphoto, photo;
    String jigglypuff, tphone, content;
    int jiggly;
    ImageLoaderProjectDetail imgLoader;

    int screenWidth,screenHeight, imgFlag=0, imgCount =0;
    Display display2;

    //SurfaceView
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    MediaPlayer mediaPlayer;  //Media Player
    int videoFlag = 0;
    String mediaUrl ="";
    // Video Holder
    int videoWidth = 0;
    int videoHeight = 0;

    // Media Player State
    boolean readyToPlay=false;
    Context context;

    public static String [] genius;
    public static String [] galleryImagesq;
    public static String [] galleryImagesqI;

    public static ProgressDialog dialog;

    public static String jsonGenius;
    public static int imgSort = 0;
    View.OnClickListener onClickListener;
    Bitmap geniusBitmap;
    CoreClass classGenius;
    Bitmap bmp;
    String latitude = "unknown", longitude = "unknown";

    private LocationManager locationManager;
    private StaticMagicMap mMap;
    private GalleryViewPager mViewPager;
    WebView webViewContent;
    int projectsInDBCount=0;
    private Button test;
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog goes into a static field before the layout is set, so closeDialog can later
        // reach it without an instance.
        dialog = ProgressDialog.show(this, "Veriler alınıyor", "Lütfen Bekleyin...", true);
        setContentView(R.layout.projectcvdetail);
        // icm must be set here because the gallery button's click handler checks it.
        icm = InternetConnectionManager.getInstence();
        new AsyncCheckInternet().execute();
        context = this;
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayouttt2);

        imageV = (ImageView) findViewById(R.id.imageViewSec);
        galBut = (ImageView) findViewById(R.id.galBut);

        webViewContent = (WebView) findViewById(R.id.webViewProj);

        topLaneFeederNoobs = (LinearLayout) findViewById(R.id.topLaneFeederNoobs);

        titleView = (TextView) findViewById(R.id.titleProjects);


        sadTrollTwitter = (ImageView) findViewById(R.id.sadTrollTwitter);
        sadTrollFacebook = (ImageView) findViewById(R.id.sadTrollFacebook);
        youLinkView = (ImageView) findViewById(R.id.textViewLink);

        locationManager = LocationManager.getInstance(this);

        galleryImg = new ArrayList<String>();
        galleryImg2 = new ArrayList<String>();
        // Fills screenWidth and screenHeight in pixels; the header sizing, the image loader and
        // the font-size tiers below all depend on them.
        getScreenSize();

        float rixh = screenHeight / screenWidth;
        int rix = screenHeight / screenWidth;
        float fWidth = screenWidth / rixh;

        // Return to the project list if the selected project cannot be read
        List<Photo> photos = null;
        // If the static list or the index cannot supply a project, the exception sends the user
        // back to the project list and finishes this screen. The return matters because everything
        // after it reads the selected project.
        try{
			photos = ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getPhotos();
			}catch(Exception e){
		    e.printStackTrace();
		    Intent intent = new Intent(ProjectCardViewDetailActivity.this, ProjectCardViewActivity.class);
		    startActivity(intent);
		    this.finish();
		    return;
				}

        List<String> photoLinks = new ArrayList<String>();
        // A project without photos keeps an empty photo area of the cards' 300×200 shape
        final Photo firstPhoto = photos.isEmpty() ? new Photo(300, 200, "") : photos.get(0);
        // The header keeps the photo's aspect ratio at full screen width. For example, a 300×200
        // photo on a 1080-pixel screen gives ratio 3.6 and height 720.
        int orheight = firstPhoto.getHeight();
        int orwidth = firstPhoto.getWidth();
        int width = screenWidth;
        double ratio = (double)width / orwidth;
        int height = (int)(orheight * ratio);

        //for width
        LinearLayout.LayoutParams layPar = new LinearLayout.LayoutParams(width,
                height);
        //for the blur thing...
        Resources resources = getResources();
        // px is computed but not read below. px2 places the title strip and px3 is the strip's own
        // height; px4 is computed but not read below.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230,
                resources.getDisplayMetrics());
        float px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                resources.getDisplayMetrics());
        //title thing
        float px3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                resources.getDisplayMetrics());
        float px4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenWidth,
                resources.getDisplayMetrics());

        RelativeLayout.LayoutParams layPar2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) px3);
        // The 50 dp title strip is pushed down so its top sits 50 dp above the bottom of the
        // header. With height 720 and a density of 3, px2 is 150 and the top margin is 570.
        layPar2.topMargin = (int) (height - px2);

        imageV.setLayoutParams(layPar);
        topLaneFeederNoobs.setLayoutParams(layPar2);

        // Links are collected in photo order, so index 0 is the header photo and the gallery
        // starts from the same list.
        for( int i = 0 ;i< photos.size();i++){
        	photoLinks.add(ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getPhotos().get(i).getLink());    
        }
        // The gallery button appears only with two or more photos. INVISIBLE, unlike GONE, keeps
        // its space in the layout.
        if(photoLinks.size() >= 2){
        	galBut.setVisibility(View.VISIBLE);
        	
        }else{
        	galBut.setVisibility(View.INVISIBLE);
        }

        final String [] galHttp = photoLinks.toArray(new String[photoLinks.size()]);
        // genius is replaced each time a detail screen is created. The gallery pages through
        // whatever the most recent detail left here.
        genius = galHttp;
        List<String> geniusList = new ArrayList<String>();
        for (String element : galHttp) {
            geniusList.add(element);
        }

        imgLoader = new ImageLoaderProjectDetail(context, screenWidth, screenHeight);
        
        // With no photos this loads the link of the placeholder Photo created above.
        imgLoader.DisplayImage(firstPhoto.getLink(), imageV);
        



    	sadTrollTwitter.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
               // The tweet carries the project title and the first photo's link, concatenated into
               // the intent URL as they are.
               String tweetUrl = "https://twitter.com/intent/tweet?text="+ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getTitle() +" &url="+firstPhoto.getLink();
                Uri uri = Uri.parse(tweetUrl);                 
               startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        		
        sadTrollFacebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Among activities that accept a plain-text ACTION_SEND, the first whose class
				// name contains "facebook" is launched directly through its component. If none
				// matches, only a toast is shown.
				boolean facebookAppFound = false;
				Intent facebookIntent = new Intent(android.content.Intent.ACTION_SEND);
				facebookIntent.setType("text/plain");
				facebookIntent.putExtra(android.content.Intent.EXTRA_TEXT, ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getTitle() + "\n" + ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getContent() +"\n"+
						firstPhoto.getLink());
			
			   PackageManager pm = v.getContext().getPackageManager();
				   List<ResolveInfo> activityList = pm.queryIntentActivities(facebookIntent, 0);
				   for(final ResolveInfo app : activityList)
				     {
				         if (app.activityInfo.name.contains("facebook")){
				        final ActivityInfo activity = app.activityInfo;
				        final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				        facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				        facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				        facebookIntent.setComponent(name);
				        v.getContext().startActivity(facebookIntent);
				        facebookAppFound = true;
				        break;
				        
				      
				         }
				     }
				   if (!facebookAppFound) 
				   {
					   Toast.makeText(getApplicationContext(), "Telefonunuzda Facebook uygulaması yüklü değil.", Toast.LENGTH_SHORT).show();
				      }
	
			}
		});

        galBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
        		// Both checks must pass: the local active-network test and the
        		// InternetConnectionManager singleton. Either one failing shows the same message.
        		if(isOnline() == true){
        			if(icm.isOnline()){
        	        Intent intent = new Intent(ProjectCardViewDetailActivity.this, ProjectCardViewGalleryActivity.class);
        	        startActivity(intent);        			
        		}
                else{
                	Toast.makeText(getApplicationContext(), "İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.", Toast.LENGTH_SHORT).show();
                }
        		}
        		else{
        			Toast.makeText(getApplicationContext(), "İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.", Toast.LENGTH_SHORT).show();
        		}
			}
		});


        // Re-reads the same display size already taken above.
        getScreenSize();
        mainView = new View(getApplicationContext());
        // Copies the selected project's fields into instance fields; link holds the video URL, and
        // latitude and longitude are strings.
        title = ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getTitle();
        System.out.println("title " + title);
        content = ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getContent();
        System.out.println("content " + content);
        image = galHttp;
        link = ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getVideo();
        System.out.println("video " + link);
        latitude = ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getLatitude();
        longitude = ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getLongitude();
        System.out.println("LAT : " + latitude + " LON: "+ longitude);

        final LinearLayout.LayoutParams marginparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        marginparams.setMargins(15, 5, 15, 5);
        final LinearLayout.LayoutParams marginparams2 = new LinearLayout.LayoutParams(1,
                1);



        titleView.setTextColor(Color.BLACK);

        titleView.setTypeface(null,Typeface.BOLD);
        // The native title view is shrunk to 1×1 and hidden, so the visible title comes from the
        // WebView's h1.
        titleView.setLayoutParams(marginparams2);
        float sizeA =0;
        // Title size is chosen by pixel width. For example, a 720-pixel screen fails the 480 and
        // 640 tests and gets 29.
        if(screenWidth<=480){
            sizeA = 18;
        }else if(screenWidth<=640){
            sizeA = 24;
        }else if(screenWidth<=800){
            sizeA = 29;
        }else{
            sizeA = 35;
        }
        titleView.setTextSize(sizeA);
        titleView.setText(title);
        titleView.setVisibility(View.INVISIBLE);
        
        String test = "<html><head><style>p{line-height:50px}</style></head><body><legend>"+ title +"</legend><br/><b>"+ title
                + "</b><p align=\"justify\">"+ ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getContent()+"</p> </body></html>";
        StringBuilder sb = new StringBuilder();
        sb.append("<HTML><HEAD><LINK href=\"bootstrap.css\" type=\"text/css\" rel=\"stylesheet\"/>");
        sb.append("<style>h1,h2,h3,h4,h5,h6,legend{border-bottom: 1px solid #e5e5e5; display: block;font-size:21px; line-height:30px; color:#333333}p,ul,li,h{font-size:16px; line-height:25px;}body{margin:0;font-size:16px; line-height:25px;}</style></HEAD><body style=\"background-color:#f5f5f5;\">");
        sb.append("<div class=\"well\" style=\"border:none\">");
        sb.append("<h1>");
        // Only the title is HTML-escaped. The content below is appended as raw markup, so any HTML
        // in it renders.
        sb.append(title == null ? null : TextUtils.htmlEncode(title));
        sb.append("</h1>");
        sb.append(ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getContent());
        sb.append("</div></body></HTML>");
        webViewContent.setBackgroundColor(Color.parseColor("#f5f5f5"));
        webViewContent.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", null);
        final TextView contentView = new TextView(getApplicationContext());
        contentView.setTextColor(Color.BLACK);
        contentView.setText(content);
        contentView.setLayoutParams(marginparams);


        float size =0;
        // Same width tiers as the title, one step smaller. A 720-pixel screen gets 21.
        if(screenWidth<=480){
            size = 15;
        }else if(screenWidth<=640){
            size = 18;
        }else if(screenWidth<=800){
            size = 21;
        }else{
            size = 26;
        }
        contentView.setTextSize(size);

        TextView linkView = new TextView(getApplicationContext());
        linkView.setTextColor(Color.BLACK);
        linkView.setLayoutParams(marginparams);


        if(screenWidth<=480){
            size = 15;
        }else if(screenWidth<=640){
            size = 18;
        }else if(screenWidth<=800){
            size = 21;
        }else{
            size = 26;
        }
        linkView.setTextSize(size);
        linkView.setText(link);


        youLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the video URL with ACTION_VIEW. Any exception, such as no app to handle
                // it, is printed and the tap does nothing.
                try {
                    Uri urilink = Uri.parse(ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getVideo());
                    Intent i = new Intent(Intent.ACTION_VIEW, urilink);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // With an empty video string the link icon is hidden and collapsed to 1×1, so it takes
        // almost no space.
        if (ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getVideo().equals("")) {
            youLinkView.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(1, 1);
            youLinkView.setLayoutParams(mp);
        } else {
            youLinkView.setVisibility(View.VISIBLE);
        }
        mMap = (StaticMagicMap) findViewById(R.id.mmMap);

        // The map is hidden and collapsed when either coordinate is empty or there is no active
        // network. Otherwise it gets a NewsObject whose coordinates and date come from the
        // project; its other arguments are fixed literals.
        if (latitude.equals("") || longitude.equals("") || checkInternetConnection() == false ){
            Log.e("MAGIC MAP", "NO LATITUDE AND LONGITUDE MOTHERFUCKER");
            mMap.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1,1);
            mMap.setLayoutParams(layoutParams);
        } else {
            mMap.setVisibility(View.VISIBLE);
            
        Date d = new Date();
        d = ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getDate();
        System.out.println(ProjectCardViewActivity.news.get(ProjectCardViewActivity.selectedIndex).getDate() + " SAD");
            NewsObject newsObject = new NewsObject(5, "asd", "asd", "asd",
            		latitude, longitude, d, null, "mvmv", "sdfs", new ArrayList<Photo>());
            mMap.showMap( newsObject);

        }

        // A 1-pixel-wide, 40 dp-tall empty view is appended to dynamicLayout as bottom spacing.
        float sizee = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                resources.getDisplayMetrics());

        TextView paddu = new TextView(getApplicationContext());
        LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(1,
                (int)sizee);

        paddu.setLayoutParams(mparams);

        dynamicLayout.addView(paddu);
    }

    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        // Display.getHeight and getWidth report pixels for the current orientation.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
    }
    private boolean checkInternetConnection(){
		ConnectivityManager cm = 
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		
		// This counts any active network as available, without checking that it is connected,
		// unlike isOnline below.
		if(ni == null){
			System.out.println("NO INT");
			return false;
			
		}else{
			System.out.println("con available");
			return true;
		}
		
	}
    InternetConnectionManager icm;

    /**
     * Depends on onCreate having set dialog first; before that the static field is still null.
     */
    public static void closeDialog()
    {
        dialog.dismiss();
    }
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Online means an active network that is connected or in the middle of connecting.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    View.OnTouchListener unusedTouchListener;

    @Override
    protected void onPause() {
        super.onPause();
        // The connectivity task runs again at each pause and each resume.
        new AsyncCheckInternet().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AsyncCheckInternet().execute();
    }


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result on to the Facebook handler's authorization callback.
		facebookHandler.doAuthorizeCallback(requestCode, resultCode, data);
	}

    FacebookHandler facebookHandler;
    ImageView unusedImageView;
    View.OnClickListener imageClickListener;
    View.OnClickListener videoClickListener;
    LinearLayout unusedLayout;
    int unusedCounter = 0;
}
