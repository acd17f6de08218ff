/*
 * Shows the top level of a city guide by fetching a JSON guide over HTTP, parsing it into static
 * lists and listing the category names. The lists hold category names, per-category subcategory
 * names and per-subcategory SectionObject items. onCreate sizes the header and calls
 * parseCityGuideFeed, whose handler parses the body on success and caches it. A request failure, a
 * parse error or an 8 second timeout instead runs geniusFeed, which parses the cached body the
 * same way into the same static fields. Tapping a row then stores its position in catNum and opens
 * KentRehberiChildActivity, which reads childTitlesByCategory by that index.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltaza.belediyem.animscreen.WindowsManager;
import com.raltaza.belediyem.data.adapter.MyListViewAdapter;
import com.raltaza.belediyem.data.model.Photo;
import com.raltaza.belediyem.util.KentFileHandler;
import com.raltaza.belediyem.util.SectionObject;
import com.raltaza.belediyem.util.SectionParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KentRehberiActivity extends Activity{
	KentFileHandler kentFileHandler;
    ListView sectionListView; 
    SectionObject[] tempO;
    MyListViewAdapter mla;
    private ArrayAdapter<String> listAdapter;
    private String jsonTxt;
    private InputStream inputStream;
    private String url;
    SectionParser sp;
    SectionParser pjp;
    List<SectionObject> poA,poA2,poA3;
    ImageView birimler;
    ImageView cigLogo;
    KentRehberiActivity kra;
    String detTitle;
    SectionObject sObj;
    SectionObject sObjGenius,sObjMain;
    private String categoryTitle,categoryChildTitle,title,content,latitude,longitude,website,address,phone,link; 
    private String broadcast,image,spot;
    ArrayList<String> titles;
    List<String> categoryTitleList,categoryChildTitleList,currentChildTitleList,categoryList,categoryChildList,childTitles;
    public static List<List<String>> categoryChildTitleListS,childTitlesByCategory;
    public static List<SectionObject> soA;
    List<SectionObject> soAGenius2,soAGenius;
    private JSONObject json;
    public static int catNum;
    public static List<List<SectionObject>> soAMain,soAMainReal;
    List<List<SectionObject>> allSectionGroups,yoDawg2;
    public static List<SectionObject> soAasdafuioj;
    List<SectionObject> yoDawgI;
    SectionObject FUCKSAKE;
    int screenHeight,screenWidth;
    ArrayList<String> imageList2;
    SectionObject po,po2;
    // The guide request, its 8 second fallback timer and its dialog; onDestroy ends all three.
    AsyncHttpClient client;
    CountDownTimer timer;
    ProgressDialog pd;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kentrehberimainlayout);
        this.kentFileHandler = new KentFileHandler();
        this.sectionListView = (ListView) findViewById(R.id.sectionsListView);
        // kra holds this activity so the anonymous timer and handler can pass it on to geniusFeed.
        this.kra = this;
        this.cigLogo = (ImageView) findViewById(R.id.birimlerLogo);
        
        
      //headar
		getScreenSize();
		int ORGINAL_W = 450;
		int ORGINAL_H = 280;
		int W = screenWidth/2;
		int H = W*ORGINAL_H/ORGINAL_W;
		LinearLayout.LayoutParams lay =  new LinearLayout.LayoutParams(screenWidth,H+23);
		LinearLayout.LayoutParams lay2 =  new LinearLayout.LayoutParams(screenWidth/2,H);
		ORGINAL_W = 640;
		ORGINAL_H = 148;
		// Scales a 640 by 148 box to full screen width: on a 1080 pixel wide screen oran is 1.6875
		// and H is 249, since the cast truncates 249.75.
		double oran = (double) screenWidth / ORGINAL_W;
		H = (int) (ORGINAL_H * oran);
		LinearLayout.LayoutParams logoParams =  new LinearLayout.LayoutParams(screenWidth,H);
		this.cigLogo.setLayoutParams(logoParams);

		//===========================================================================
		WindowsManager wm = WindowsManager.getInstance();
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeResource builds no bitmap and only fills outWidth and
		// outHeight, which are all the header math needs.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.getResources(), R.drawable.kent_rehberi_header, options);
		final int header_ORGINAL_H = options.outHeight;
		final int header_ORGINAL_W = options.outWidth;
		final int header_W = wm.getScreenWidthSize();
		// Height keeps the image's aspect ratio at WindowsManager's screen width; a 720 by 200
		// image on a 1080 wide screen gives a ratio of 1.5 and a height of 300.
		final double header_ORAN = (double) header_W / header_ORGINAL_W;
		final int header_H = (int) (header_ORGINAL_H * header_ORAN);
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(header_W, header_H);
		this.cigLogo.setLayoutParams(paramsImage);
		this.cigLogo.setBackgroundResource(R.drawable.kent_rehberi_header);
		//headar

		this.parseCityGuideFeed(kra);
    }
    
/**
 * Returns true for the large and xlarge size classes only.
 */
public boolean isTablet(Context context) {
 	    // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout, so the
 	    // other layout flags packed into the same int do not affect the comparison.
 	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
 	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
 	    return (xlarge || large);
 	}
	
	/**
	 * Fills screenWidth and screenHeight from the default display; onCreate calls it before the
	 * header math, which divides screenWidth.
	 */
	private void getScreenSize()
	{
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}
	
	
	/**
	 * Resets the shared static lists so later screens do not see a previous load, shows a progress
	 * dialog and starts the GET; the result arrives later on the handler's callbacks, not on
	 * return.
	 */
	public void parseCityGuideFeed(KentRehberiActivity context) {
		soA = new ArrayList<SectionObject>();
		soAMain = new ArrayList<List<SectionObject>>();
		soAMainReal = new ArrayList<List<SectionObject>>();
		soAasdafuioj = new ArrayList<SectionObject>();
		categoryChildTitleListS = new ArrayList<List<String>>();
		kentFileHandler = new KentFileHandler();
		// KentRehberiChildActivity adds one to this count for each subcategory title it lists, so
		// each load starts it again from zero.
		KentRehberiChildListActivity.childTitleCount = 0;
    	client = new AsyncHttpClient();
    	System.out.println("start");
    	// Kept in a field so the handler callbacks, the timer and onDestroy all dismiss the same
    	// dialog.
    	pd = ProgressDialog.show(context, "Yükleniyor", "Lütfen bekleyin");
    	client.get(context, "http://www.cityguide-app.example/municipality/index.php/api/objects/city_guide", new AsyncHttpResponseHandler() {
				// falls back to the cached guide if the request has not finished within 8 seconds
				CountDownTimer fallbackTimer = timer = new CountDownTimer(8000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						System.out.println("seconds remaining: " + millisUntilFinished / 1000);
					}

					@Override
					public void onFinish() {
						// geniusFeed opens its own dialog, so this one is closed first.
						pd.dismiss();
						fallbackTimer.cancel();
						try {
							// The request is not cancelled here, so a late onSuccess still
							// rebuilds the list from the live body over the cached one.
							geniusFeed(kra);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}.start();
    			@Override
			public void onStart() {
				super.onStart();
				System.out.println("girdi");
			}
			
			// Cancelling the timer once the request completes keeps the cached fallback from
			// firing after a live answer or failure has been handled.
			@Override
			public void onFinish() {
				super.onFinish();
				System.out.println("cikti");
				pd.dismiss();
				fallbackTimer.cancel();
			}
		    
		    @Override
		    public void onSuccess(String response) {
		    	System.out.println("success motherfucker");
		    	try {
					json = new JSONObject(response);
	
						System.out.println(response);
						categoryTitleList = new ArrayList<String>();
						// A timer fallback may already have filled these from the cached copy.
						soAMain = new ArrayList<List<SectionObject>>();
						categoryChildTitleListS = new ArrayList<List<String>>();
						// The body must be an object whose "general" array holds categories with
						// "category_name" and "category_detail"; each detail holds
						// "subcategory_name" and "subcategory_detail", whose items hold "title",
						// "content", "adress", "latitude", "longtitude", "web_site", "phone" and a
						// "photos" array of "link", "width" and "height". Any missing key throws
						// JSONException into the catch below.
						final JSONArray generalCat = json.getJSONArray("general");
						soAGenius2 = new ArrayList<SectionObject>();
						for (int j = 0; j < generalCat.length(); j++) {
							JSONObject menuObject = generalCat.getJSONObject(j);                           
							categoryTitle = menuObject.getString("category_name");
							Log.d("Category Name: ", "" + categoryTitle);
							categoryTitleList.add(categoryTitle);
							JSONArray categoryDetail = menuObject.getJSONArray("category_detail");
							categoryChildTitleList = new ArrayList<String>();
							for (int k = 0; k < categoryDetail.length(); k++) {
								JSONObject newO = categoryDetail.getJSONObject(k);                           
								categoryChildTitle = newO.getString("subcategory_name");
								Log.d("Child Title: ", "" + categoryChildTitle); 
								categoryChildTitleList.add(categoryChildTitle);
								JSONArray categoryChildDetail = newO.getJSONArray("subcategory_detail");
								soAGenius = new ArrayList<SectionObject>();
								for(int m = 0; m < categoryChildDetail.length(); m++)
								{
									JSONObject catdetObj = categoryChildDetail.getJSONObject(m);
									JSONArray imgS = catdetObj.getJSONArray("photos");
									final ArrayList<String> imageListt = new ArrayList<String>();
									List<Photo> photos = new ArrayList<Photo>();
									// Each photo adds its link to imageListt and a sized Photo to
									// photos, so both lists keep the same order.
									for(int n = 0; n<imgS.length(); n++) {
										JSONObject imObj = imgS.getJSONObject(n);
										link = imObj.getString("link");
										Log.d("link: ", link);
										imageListt.add(link);
										
										final String link = imObj.getString("link");
										final int width = imObj.getInt("width");
										final int height = imObj.getInt("height");
				
										photos.add(new Photo(width,height,link));
									}
				                	content = catdetObj.getString("content");
				                	latitude = catdetObj.getString("latitude");
				                	longitude = catdetObj.getString("longtitude");
				                	website = catdetObj.getString("web_site");
				                	address = catdetObj.getString("adress");
									title = catdetObj.getString("title");
									phone = catdetObj.getString("phone");
				                	// Each item records the name of the subcategory it belongs to
				                	// along with its own fields.
				                	sObj = new SectionObject(categoryChildTitle,title,content,address,imageListt,website,phone,latitude,longitude,photos);
				                	soAGenius.add(sObj);
								}
								// soAMain gets one list per subcategory across all categories in
								// feed order, not grouped by category: with category A holding 2
								// subcategories and B holding 3, soAMain has 5 entries and index 2
								// is B's first subcategory.
								soAMain.add(soAGenius);
							}
							// One list per category, so an index here matches the same index in
							// categoryTitleList.
							categoryChildTitleListS.add(categoryChildTitleList);
						}
						// The body is cached only once it has parsed whole, so a broken answer
						// leaves the last good copy for the fallback.
						kentFileHandler.writeKentJson(context, response);
					
				} catch (JSONException e) {
					e.printStackTrace();
					// The cached copy is loaded and listed instead of whatever was parsed before the
					// error.
					onFailure(e, "JSON PARSE ERROR!");
					// Returning keeps the code below from rebuilding the list over the cached one
					// that onFailure has just shown.
					return;
				}
				//(all kent rehberi start for listview)
				
				titles = new ArrayList<String>();
				// childTitlesByCategory.get(c) holds the subcategory titles of category c.
				// KentRehberiChildActivity reads it by catNum.
				childTitlesByCategory = new ArrayList<List<String>>();
				// allSectionGroups is the same list object as soAMain, not a copy.
				allSectionGroups = soAMain;
				categoryList = new ArrayList<String>();
				// getCategoryTitleList returns the categoryTitleList field itself, so the list
				// created on the line above is replaced by it.
				categoryList = getCategoryTitleList();
				// After the parsing loop, categoryChildTitleList holds the subcategory names of
				// the last category only, e.g. B's three names in the example above.
				categoryChildList = getCategoryChildTitleList();
		    	
				for(int l=0; l<categoryList.size();l++)
				{
					titles.add((categoryList.get(l).toString()));
				}
				// Copies each category's subcategory names into a new list, so
				// childTitlesByCategory has one entry per category in category order.
				for(int jo=0; jo < categoryChildTitleListS.size(); jo++)
				{
					currentChildTitleList = categoryChildTitleListS.get(jo);
					childTitles = new ArrayList<String>();
					for(int cek=0; cek<currentChildTitleList.size();cek++)
					{
						childTitles.add((currentChildTitleList.get(cek).toString()));
					}
					childTitlesByCategory.add(childTitles);
				}
				
				// Rows follow categoryTitleList order, so a clicked position is also the category
				// index into childTitlesByCategory.
				mla = new MyListViewAdapter(getApplicationContext(), R.layout.sectionrow, titles);
		    	sectionListView.setAdapter(mla);
		    	sectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					 @Override
					 public void onItemClick(AdapterView<?> arg0, View arg1,
							 int viewPosition, long arg3) {
						 // catNum is static so KentRehberiChildActivity can read the chosen
						 // category index without an Intent extra.
						 catNum = viewPosition;
						 Intent intent = new Intent(KentRehberiActivity.this, KentRehberiChildActivity.class);
			    		 startActivity(intent);
			}		
		});
		// onFinish also dismisses the dialog; this closes it as soon as the list is set.
		pd.dismiss();
		//(end)
	
		}
		// Runs for request errors reported by the library and for the parse-error path above;
		// either way the cached guide is parsed and listed.
		@Override
		public void onFailure(Throwable error, String content) {
			System.out.println(error.getMessage());
			System.out.println(content);
			System.out.println("FAIL");
			super.onFailure(error, content);
			pd.dismiss();
			// Cancelling the timer keeps it from running geniusFeed a second time when it would
			// have fired.
			fallbackTimer.cancel();
			try {
				geniusFeed(kra);
			} catch (JSONException ee) {
				ee.printStackTrace();
			} catch (IOException eee) {
				eee.printStackTrace();
			}
		}
		});		
		
	}
	//-------------------------------------------------------------------------------------------------
	public void geniusFeed(KentRehberiActivity kra) throws JSONException, IOException {
		// Resets the same shared lists as parseCityGuideFeed, then parses the cached body with the
		// same loops as onSuccess and builds the same list and click handler.
		soA = new ArrayList<SectionObject>();
		soAMain = new ArrayList<List<SectionObject>>();
		soAMainReal = new ArrayList<List<SectionObject>>();
		soAasdafuioj = new ArrayList<SectionObject>();
		categoryChildTitleListS = new ArrayList<List<String>>();
		kentFileHandler = new KentFileHandler();
		KentRehberiChildListActivity.childTitleCount = 0;
    	// This local dialog shadows the pd field, so only the dismiss at the end of this method
    	// closes it.
    	final ProgressDialog pd = ProgressDialog.show(kra, "Yükleniyor", "Lütfen bekleyin");
		
		// Returns whatever onSuccess last wrote through writeKentJson, or "empty" before any.
		final String response = kentFileHandler.readKentJson(this.getApplicationContext());
		
    	
    	// Reset before parsing, so the category rows come only from the cached body.
    	categoryTitleList = new ArrayList<String>();
    	try {
			json = new JSONObject(response);
					System.out.println(response);
					final JSONArray generalCat = json.getJSONArray("general");
					soAGenius2 = new ArrayList<SectionObject>();
					for (int j = 0; j < generalCat.length(); j++) {
						JSONObject menuObject = generalCat.getJSONObject(j);                           
						categoryTitle = menuObject.getString("category_name");
						Log.d("Category Name: ", "" + categoryTitle);
						categoryTitleList.add(categoryTitle);
						JSONArray categoryDetail = menuObject.getJSONArray("category_detail");
						categoryChildTitleList = new ArrayList<String>();
						for (int k = 0; k < categoryDetail.length(); k++) {
							JSONObject newO = categoryDetail.getJSONObject(k);                           
							categoryChildTitle = newO.getString("subcategory_name");
							Log.d("Child Title: ", "" + categoryChildTitle); 
							categoryChildTitleList.add(categoryChildTitle);
							JSONArray categoryChildDetail = newO.getJSONArray("subcategory_detail");
							soAGenius = new ArrayList<SectionObject>();
							for(int m = 0; m < categoryChildDetail.length(); m++)
							{
								JSONObject catdetObj = categoryChildDetail.getJSONObject(m);
								JSONArray imgS = catdetObj.getJSONArray("photos");
								final ArrayList<String> imageListt = new ArrayList<String>();
								List<Photo> photos = new ArrayList<Photo>();
								for(int n = 0; n<imgS.length(); n++) {
									JSONObject imObj = imgS.getJSONObject(n);
									link = imObj.getString("link");
									Log.d("link: ", link);
									imageListt.add(link);
									
									final String link = imObj.getString("link");
									final int width = imObj.getInt("width");
									final int height = imObj.getInt("height");
			
									photos.add(new Photo(width,height,link));
								}
			                	content = catdetObj.getString("content");
			                	latitude = catdetObj.getString("latitude");
			                	longitude = catdetObj.getString("longtitude");
			                	website = catdetObj.getString("web_site");
			                	address = catdetObj.getString("adress");
								title = catdetObj.getString("title");
								phone = catdetObj.getString("phone");
			                	sObj = new SectionObject(categoryChildTitle,title,content,address,imageListt,website,phone,latitude,longitude,photos);
			                	soAGenius.add(sObj);
							}
							// Same flat layout as in onSuccess: one entry per subcategory across
							// all categories.
							soAMain.add(soAGenius);
						}
						categoryChildTitleListS.add(categoryChildTitleList);
					}
				
			} catch (JSONException e) {
				// Parsing stops at the first error. The list is still built below from the
				// categories read up to that point, none when there is no cached copy.
				e.printStackTrace();
			}
			//(all kent rehberi start for listview)
			titles = new ArrayList<String>();
			childTitlesByCategory = new ArrayList<List<String>>();
			allSectionGroups = soAMain;
			categoryList = new ArrayList<String>();
			categoryList = getCategoryTitleList();
			categoryChildList = getCategoryChildTitleList();
	    	
			for(int l=0; l<categoryList.size();l++)
			{
				titles.add((categoryList.get(l).toString()));
			}
			for(int jo=0; jo < categoryChildTitleListS.size(); jo++)
			{
				currentChildTitleList = categoryChildTitleListS.get(jo);
				childTitles = new ArrayList<String>();
				for(int cek=0; cek<currentChildTitleList.size();cek++)
				{
					childTitles.add((currentChildTitleList.get(cek).toString()));
				}
				childTitlesByCategory.add(childTitles);
			}
			
			// The adapter and click listener replace any set by an earlier load.
			mla = new MyListViewAdapter(getApplicationContext(), R.layout.sectionrow, titles);
	    	sectionListView.setAdapter(mla);
	    	sectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				 @Override
				 public void onItemClick(AdapterView<?> arg0, View arg1,
						 int viewPosition, long arg3) {
					 catNum = viewPosition;
					 Intent intent = new Intent(KentRehberiActivity.this, KentRehberiChildActivity.class);
		    		 startActivity(intent);
		}		
	});
	pd.dismiss();
	}
	//-------------------------------------------------------------------------------------------------
	
	@Override
	protected void onDestroy() {
		// Stopping the timer keeps its onFinish from calling geniusFeed after the activity is
		// gone; cancelRequests with true also interrupts a request still running for this context.
		super.onDestroy();
		timer.cancel();
		client.cancelRequests(this, true);
		pd.dismiss();
	}
	
	/**
	 * Returns the field itself, not a copy, so changes made by a caller show in the category list.
	 */
	public List<String> getCategoryTitleList()
	{
		return categoryTitleList;
	}
	/**
	 * Holds the subcategory names of the last category parsed, not of all categories.
	 */
	public List<String> getCategoryChildTitleList()
	{
		return categoryChildTitleList;
	}
	}
