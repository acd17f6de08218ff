/*
 * Loads a list of service titles from a JSON web endpoint into a ListView, with a copy of the last
 * good reply kept on disk as a fallback. onCreate scales the header image to the screen width and
 * then calls parseNewsObjectFeed, which shows a progress dialog, starts an 8-second timer and
 * sends an asynchronous GET. A successful parse saves the raw text and fills the list. A parse
 * error, a failed request or the timer running out calls geniusFeed, which parses the saved text
 * the same way. Tapping a row stores its position in static fields and opens
 * RealServicesDetailActivity. The inner NewsRetriever task builds the same kind of list from an
 * RSS feed through RSSHandler.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltaza.belediyem.animscreen.WindowsManager;
import com.raltaza.belediyem.classmanager.RSSObject;
import com.raltaza.belediyem.data.adapter.MyListViewAdapter;
import com.raltaza.belediyem.data.model.NewsObject;
import com.raltaza.belediyem.data.model.Photo;
import com.raltaza.belediyem.util.RSSHandler;
import com.raltaza.belediyem.util.ServicesFileHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class RealServicesActivity extends Activity {

	private List<RSSObject> ffslist;
	MyListViewAdapter mla;
	/**
	 * Filled by NewsRetriever from RSSHandler and read again in its click handler, so the
	 * description and title are looked up by row position.
	 */
	private List<RSSObject> list;
	int screenWidth;
	int screenHeight;

	LinearLayout brLogo;
	LinearLayout lytMaint;
	LinearLayout rootLayout;
	RealServicesActivity activity;

	/**
	 * Set to the tapped row's position just before the detail screen starts. Being static, it can
	 * be read without passing it in the Intent.
	 */
	public static int sectionNo;
	public static String[] sectionImageURL;

	/**
	 * Backing list for every adapter built here, shared by the network, cache and RSS loaders.
	 */
	ArrayList<String> titles;
	ArrayList<String> images;
	ArrayList<String> images2;

	/**
	 * Static and replaced with a fresh list at the start of each load and each parse, so it holds
	 * only the last parsed feed.
	 */
	static List<NewsObject> news;
	LayoutInflater inflater;
	Context context;
	View.OnClickListener cardViewOnClick;
	private Display display;
	private float density;
	ImageView cigLogo;
	List<NewsObject>cardItems = new ArrayList<NewsObject>();
	List photo = new ArrayList();
	ListView geniusListView;
	
	public static String URLFFS;
	public static int selectedIndex;
	public static String titleFFS;
	
	int cardIndex;
	int geniusFlag = 0;
	
	ServicesFileHandler servicesFileHandler;
	/**
	 * Assigned when parseNewsObjectFeed builds its response handler, which onCreate always calls,
	 * so onDestroy finds it set.
	 */
	CountDownTimer feedTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realserviceslayout);
		
		RSSHandler.urlS = "http://rss.example/feed/rss_birimler.xml";
		
		servicesFileHandler = new ServicesFileHandler();

		geniusListView = (ListView) findViewById(R.id.serviceList);
		
		// BirimlerLogo added with screen-based custom height value
		cigLogo = (ImageView) findViewById(R.id.birimlerLogo);

		// Must run before the ratio below, which reads screenWidth.
		getScreenSize();

		activity = RealServicesActivity.this;

		int orheight = 148;
		int orwidth = 640;

		int width = screenWidth;
		
		// Scales a 640x148 base to the screen width and keeps the aspect ratio: a 1080-pixel
		// screen gives 1080/640 = 1.6875 and a height of 148 × 1.6875 = 249.75, which is truncated
		// to 249.
		double oran = (double) width / (double) orwidth;
		int height = (int) (orheight * oran);
		
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				width, height);

		// These params are replaced below by ones worked out from the header drawable's real size.
		cigLogo.setLayoutParams(logoParams);

		WindowsManager wm = WindowsManager.getInstance();

		// GET ORIGINAL IMAGE SIZES WITHOUT LAGHT BITMAP
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeResource fills only outWidth and outHeight and
		// allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.getResources(),
				R.drawable.hizmetlerimiz_header, options);

		int header_ORGINAL_H = options.outHeight;
		int header_ORGINAL_W = options.outWidth;

		// GET MULTIPLIED TABLE HEADER HEIGHT AND WIDTH

		int header_W = wm.getScreenWidthSize();

		// Same scaling, using the drawable's own size: a drawable 640 pixels wide shown on a
		// 720-pixel screen gives 1.125, so a 148-pixel height becomes 166.
		double header_ORAN = (double) header_W / (double) header_ORGINAL_W;
		int header_H = (int) (header_ORGINAL_H * header_ORAN);

		// SET TABLE HEADER PARAMS
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(
				header_W, header_H);

		// SET HEADER IMAGE SIZES
		cigLogo.setLayoutParams(paramsImage);
		cigLogo.setBackgroundResource(R.drawable.hizmetlerimiz_header);

		// Both lists must exist before the load starts, because the callbacks clear and refill
		// titles.
		titles = new ArrayList<String>();
		images = new ArrayList<String>();

		parseNewsObjectFeed(activity);
		
		

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		feedTimer.cancel();
	}

	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	 /**
	  * Only the request is started here. The list is filled later on the callback paths, and the
	  * progress dialog is dismissed by whichever path ends first: success, failure, the handler's
	  * onFinish or the timer.
	  */
	 public void parseNewsObjectFeed(final RealServicesActivity context) {
	        news = new ArrayList<NewsObject>();
	        AsyncHttpClient client = new AsyncHttpClient();
			System.out.println("start");

			final ProgressDialog pd = ProgressDialog.show(context, "Yükleniyor",
					"Lütfen bekleyin");
			client.get("http://api.example/app/index.php/api/objects/bel_service", new AsyncHttpResponseHandler(){
				// Falls back to the cached list if the request takes longer than 8 seconds
				CountDownTimer timer = feedTimer = new CountDownTimer(8000, 1000) {

					public void onTick(long millisUntilFinished) {
						System.out.println("seconds remaining: " + millisUntilFinished / 1000);
					}

					// Runs only if the timer was not cancelled first. The cached list is then
					// shown while the request may still be pending.
					public void onFinish() {
						pd.dismiss();
						timer.cancel();
						try {
							geniusFeed(activity);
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
				}

				// Cancelling the timer when the request completes stops the cache fallback from
				// also running.
				public void onFinish() {
					super.onFinish();
					pd.dismiss();
					timer.cancel();
				};

				@Override
				public void onSuccess(String response) {
					try {
						System.out.println(response.getBytes("UTF-8"));						
						news = new ArrayList<NewsObject>();
				    	// The reply must be a JSON array of objects with id, title, content, video
				    	// and photos. A missing required key throws JSONException, which is routed
				    	// to onFailure and so to the cache.
				    	JSONArray rootArray = new JSONArray(response);
				    	int rootArrayLength = rootArray.length();
				
						for (int i = 0; i < rootArrayLength; i++) {
							int id = rootArray.getJSONObject(i).getInt("id");
							String title = rootArray.getJSONObject(i).getString("title");
							String content = rootArray.getJSONObject(i).getString("content");
							// date_added is optional. Without it aDate stays null, and
							// getDateFromString returns null.
							String aDate = null;
							try{
								 aDate = rootArray.getJSONObject(i).getString("date_added");
							}catch (Exception e){
								
							}
							Date date = getDateFromString(aDate);
							String video = rootArray.getJSONObject(i).getString("video");
							JSONArray photoArray = rootArray.getJSONObject(i).getJSONArray("photos");
							
							int photoArrayLength = photoArray.length(); 							
							List<Photo> photos = new ArrayList<Photo>();
							for (int j = 0; j < photoArrayLength; j++) {
								String link = photoArray.getJSONObject(j).getString("link");
								int width = photoArray.getJSONObject(j).getInt("width");								
								int height = photoArray.getJSONObject(j).getInt("height");
								photos.add(new Photo(width, height, link));
							}
		
							// Only the title is read on this screen. The date fills two slots, and
							// the unused text fields are empty strings.
							NewsObject news_object = new NewsObject(id,title,"","","","",date,date,"",video,
									photos,content);
							news.add(news_object);
						}
						// The raw response is saved once it has parsed, so a reply that fails to
						// parse leaves the last good text in the cache. geniusFeed reads back
						// exactly this text.
						servicesFileHandler.writeServicesJson(getApplicationContext(),response);
						cardIndex = 0;
						
						// The list created in onCreate is cleared first, so a reply that comes
						// after the cached list was shown does not add its rows twice.
						titles.clear();
						for (int i = 0; i < news.size(); i++) {
							titles.add(news.get(i).getTitle());
						}
						
						
						 // A new adapter is built over titles on each load, not an update of the
						 // old one.
						 mla = new MyListViewAdapter(
								getApplicationContext(), R.layout.sectionrow,
								titles);

						mla.notifyDataSetChanged();

						geniusListView.setAdapter(mla);

						geniusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {

										// The position equals the index in news, because titles is
										// filled in news order.
										RealServicesActivity.sectionNo = position;
										
										Intent intent = new Intent(
												RealServicesActivity.this,
												RealServicesDetailActivity.class);

										startActivity(intent);
									}
								});
		
					} catch (JSONException e) {	
						e.printStackTrace();
						// Sends a parse failure down the same path as a network failure, so the
						// cached list is shown.
						this.onFailure(e, "JSON PARSE ERROR!");
					} catch (UnsupportedEncodingException e) {
						this.onFailure(e, "JSON PARSE ERROR!");
						e.printStackTrace();
					}
					// Reached after success and after a caught parse error.
					pd.dismiss();
				}
				
				@Override
				public void onFailure(Throwable error, String content) {
					System.out.println(error.getMessage());
					System.out.println(content);
					System.out.println("FAIL");
					super.onFailure(error, content);
					pd.dismiss();
					// Cancelling the timer here stops a second geniusFeed call when it expires.
					timer.cancel();
					
					try {
						geniusFeed(activity);
					} catch (JSONException ee) {
						ee.printStackTrace();
					} catch (IOException eee) {
						eee.printStackTrace();
					}
					
					
				}
			});
	    }
	
	/**
	 * Rebuilds the list from the text saved by the last successful parse, using the same parse and
	 * adapter steps as onSuccess. It works on the calling thread, so its progress dialog is
	 * dismissed before it returns.
	 */
	public void geniusFeed(final RealServicesActivity context) throws JSONException, IOException{
		news = new ArrayList<NewsObject>();
        new AsyncHttpClient();
		System.out.println("start");

		final ProgressDialog pd = ProgressDialog.show(context, "Yükleniyor",
				"Lütfen bekleyin");
		
		// This text is exactly the last reply that parsed in onSuccess.
		String response = servicesFileHandler.readServicesJson(getApplicationContext());
		
		
		try {
			System.out.println(response.getBytes("UTF-8"));						
	    	JSONArray rootArray = new JSONArray(response);
	    	int rootArrayLength = rootArray.length();
	
			for (int i = 0; i < rootArrayLength; i++) {
				int id = rootArray.getJSONObject(i).getInt("id");
				String title = rootArray.getJSONObject(i).getString("title");
				String content = rootArray.getJSONObject(i).getString("content");
				String aDate = null;
				try{
					 aDate = rootArray.getJSONObject(i).getString("date_added");
				}catch (Exception e){
					
				}
				Date date = getDateFromString(aDate);
				String video = rootArray.getJSONObject(i).getString("video");
				JSONArray photoArray = rootArray.getJSONObject(i).getJSONArray("photos");
				
				int photoArrayLength = photoArray.length(); 							
				List<Photo> photos = new ArrayList<Photo>();
				for (int j = 0; j < photoArrayLength; j++) {
					String link = photoArray.getJSONObject(j).getString("link");
					int width = photoArray.getJSONObject(j).getInt("width");								
					int height = photoArray.getJSONObject(j).getInt("height");
					photos.add(new Photo(width, height, link));
				}

				NewsObject news_object = new NewsObject(id,title,"","","","",date,date,"",video,
						photos,content);
				news.add(news_object);
			}
			cardIndex = 0;
			
			// Cleared for the same reason as in onSuccess: this path can run after rows from
			// another load are already in titles.
			titles.clear();
			for (int i = 0; i < news.size(); i++) {
				titles.add(news.get(i).getTitle());
			}

			

			 mla = new MyListViewAdapter(
					getApplicationContext(), R.layout.sectionrow,
					titles);

			mla.notifyDataSetChanged();

			geniusListView.setAdapter(mla);

			geniusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(
								AdapterView<?> parent, View view,
								int position, long id) {

							RealServicesActivity.sectionNo = position;
							
							Intent intent = new Intent(
									RealServicesActivity.this,
									RealServicesDetailActivity.class);

							startActivity(intent);
						}
					});

		} catch (JSONException ee) {	
			ee.printStackTrace();			
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}
		// Dismissed whether the cached text parsed or not.
		pd.dismiss();
		
	
		
	}
	
	/**
	 * Expects "yyyy-MM-dd HH:mm:ss". For example, "2014-03-05 10:20:30" gives 5 March 2014,
	 * 10:20:30, passed to the Date constructor as years since 1900 and a zero-based month. Null
	 * returns null; a value without the space or with a missing field throws.
	 */
	public static Date getDateFromString(String date) {
		Date dateToReturn = null;
		
		if(date != null){
			System.out.println(date);
			String [] dateRoot = date.split(" ");
			String ymd = dateRoot[0];
			String hms = dateRoot[1];
			
			
			String[] calRoot = ymd.split("-");
			int year = Integer.parseInt(calRoot[0]);
			int month = Integer.parseInt(calRoot[1]);
			int day = Integer.parseInt(calRoot[2]);
			
			String[] timeRoot = hms.split(":");
			int hour = Integer.parseInt(timeRoot[0]);
			int min = Integer.parseInt(timeRoot[1]);
			int sec = Integer.parseInt(timeRoot[2]);
			
			// This Date constructor reads its fields in the device's default time zone.
			dateToReturn = new Date(year - 1900, month - 1, day, hour, min, sec);
			
			System.out.println(dateToReturn.toString());
			
		}
		return dateToReturn;
	}

	/**
	 * Parses an RSS feed in the background, appending each item's title and description to titles
	 * and images. On the UI thread it then binds the list, and a tap publishes the item's image
	 * URL and title through static fields.
	 */
	class NewsRetriever extends AsyncTask<String, Void, List<RSSObject>> {

		private Exception exception;
		private RealServicesActivity haberOkuActivity;

		public NewsRetriever(RealServicesActivity haberOkuActivity) {
			this.haberOkuActivity = haberOkuActivity;
		}

		protected List<RSSObject> doInBackground(String... urls) {
			try {

				RSSHandler rssHandler = new RSSHandler();
				rssHandler.parseRSS();
				// Stored in the activity field, not a local, so the click handler can reach an
				// item by row position.
				list = rssHandler.getRSSList();

				String imageLink = "";

				for (int j = 0; j < list.size(); j++) {

					Log.i("title: ", (list.get(j)).getTitle());
					Log.i("image : ", (list.get(j)).getDescription());

					String baseUrl = "http://rss.example/feed/";

					imageLink = list.get(j).getDescription();

					Pattern MY_PATTERN = Pattern
							.compile("<img src=\"([^\"]+)");
					Matcher m = MY_PATTERN.matcher(imageLink);
					// Keeps the src of the last img tag. With two images, the second one wins.
					// With none, imageLink stays the whole description.
					while (m.find()) {

						imageLink = m.group(1);
					}

					Log.e("image : ", baseUrl + imageLink);
					// titles and images grow in step, so index j in images matches row j in the
					// list. Nothing is cleared first, so each run appends.
					titles.add((list.get(j)).getTitle());
					images.add(list.get(j).getDescription());
				}
			}

			catch (Exception e) {
				e.printStackTrace();

			}
			// The result is always null. onPostExecute reads the shared fields instead, and an
			// exception partway through leaves only the rows added before it.
			return null;
		}

		protected void onPostExecute(List<RSSObject> result) {

			mla = new MyListViewAdapter(
					getApplicationContext(), R.layout.sectionrow,
					titles);

			mla.notifyDataSetChanged();

			geniusListView.setAdapter(mla);

			geniusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// Holds just the tapped row's description, published as a one-element
							// array.
							images2 = new ArrayList<String>();
							images2.add(images.get(position));

							sectionImageURL = images2
									.toArray(new String[images2.size()]);

							String baseUrl = "http://rss.example/feed/";

							String imageLink = list.get(position).getDescription();

							Pattern MY_PATTERN = Pattern
									.compile("<img src=\"([^\"]+)");
							Matcher m = MY_PATTERN.matcher(imageLink);
							while (m.find()) {

								imageLink = m.group(1);
							}
							
							// With no img tag in the description, imageLink stays the whole
							// description, so URLFFS becomes the base URL followed by that text.
							URLFFS = baseUrl + imageLink;
							titleFFS = list.get(position).getTitle();

							Intent intent = new Intent(
									RealServicesActivity.this,
									RealServicesDetailActivity.class);

							startActivity(intent);
						}
					});
		}

	}

}
