/*
 * Builds a vertical list of tappable cards from a JSON project feed. onCreate reads the screen
 * density, opens a progress dialog and calls parseNewsObjectFeed. That method fetches the array
 * asynchronously, turns each element into a NewsObject in the static news list, then appends one
 * CardView per item to lytMaint, with spacer views between them. parseProjectFeed, which reads
 * another JSON endpoint, and the NewsRetriever task, which reads RSS through RSSHandler, load into
 * cardItems instead and build their cards the same way. Every path adds views to lytMaint and
 * calls getPaddingView, so onCreate must set lytMaint and density before any response arrives.
 */
package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.raltaza.belediyem.classmanager.RSSObject;
import com.raltaza.belediyem.data.adapter.MyListViewAdapter;
import com.raltaza.belediyem.data.model.NewsObject;
import com.raltaza.belediyem.data.model.Photo;
import com.raltaza.belediyem.gui.model.CardView;
import com.raltaza.belediyem.util.RSSHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class CardViewTestActivity extends Activity {

	public static String URLFFS;
	public static String titleFFS;

	private Display display;
	private float density;

	ArrayList<String> titles;
	ArrayList<String> images;
	ArrayList<String> images2;
	
	public static String[] sectionImageURL;

	
	LinearLayout rootLayout;
	LinearLayout lytMaint;
	
	/**
	 * Filled by getScreenSize from the default display, in pixels.
	 */
	int screenWidth, screenHeight;

	/**
	 * Only ever appended to. Both parseProjectFeed and NewsRetriever add to it, so running either
	 * twice shows duplicate cards.
	 */
	List<NewsObject> cardItems = new ArrayList<NewsObject>();
	MyListViewAdapter mla;
	LayoutInflater inflater;
	private List<RSSObject> list;

	ProgressDialog dialog;
	/**
	 * Static, and replaced with an empty list on each parseNewsObjectFeed call, so it holds only
	 * the latest response's items.
	 */
	static List<NewsObject> news;
	Context context;
	/**
	 * Reset to 0 before each card loop and stored as each card's tag, so tags are zero-based
	 * positions in that pass.
	 */
	int cardIndex;
	
	View.OnClickListener cardViewOnClick;
	
	List photo = new ArrayList<Photo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_view_test);
		
		// NewsRetriever creates its own RSSHandler and calls parseRSS, so this static address is
		// set before any such task runs.
		RSSHandler.urlS = "http://www.sportsclub.example/club/rss_projeler.xml";

		rootLayout = (LinearLayout) findViewById(R.id.rootTest);
		// Density must be known before getPaddingView runs, because spacer heights are 15 *
		// density pixels and would be 0 without it.
		getScreenSize();

		// Cards and spacers are appended to this layout inside rootLayout, not to rootLayout
		// itself.
		lytMaint = (LinearLayout) rootLayout.findViewById(R.id.lytScrl);
		
		getScreenSize();

		titles = new ArrayList<String>();
		images = new ArrayList<String>();

		// This dialog is dismissed after the cards are built in parseNewsObjectFeed's success path,
		// or when the feed fails. The feed's own dialog closes separately in onFinish.
		dialog = ProgressDialog.show(this, "Veriler alınıyor",
				"Lütfen Bekleyin...", true);

		// Returns at once; the cards are added later by the HTTP callbacks on the main thread.
		parseNewsObjectFeed(this);
	}

	

	/**
	 * Reads id, title, spot, content, event_title, video and photos with getString or
	 * getJSONArray, which throw if a key is missing. One missing key sends the whole response to
	 * onFailure, leaving the items parsed so far in cardItems but adding no cards. The two dates
	 * and the coordinates are optional and stay null when absent.
	 */
	private void parseProjectFeed() {

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(
				"http://www.association.example/mobile/index.php/api/product/objects/project",
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String response) {

						try {
							JSONArray rootArray = new JSONArray(response);
							int rootArrayLength = rootArray.length();
							for (int i = 0; i < rootArrayLength; i++) {
								int id = rootArray.getJSONObject(i).getInt(
										"id");
								String title = rootArray.getJSONObject(i)
										.getString("title");
								String spot = rootArray.getJSONObject(i)
										.getString("spot");
								String content = rootArray.getJSONObject(i)
										.getString("content");
								String aDate = null;
								String eDate = null;
								try {
									aDate = rootArray.getJSONObject(i)
											.getString("date_added");
								} catch (Exception e) {
								}
								try {
									eDate = rootArray.getJSONObject(i)
											.getString("eventDate");

								} catch (Exception e) {

								}
								Date date = getDateFromString(aDate);
								Date eventDate = getDateFromString(eDate);
								String activityTitle = rootArray
										.getJSONObject(i).getString(
												"event_title");
								String latitude = null;
								String longtude = null;
								// Both coordinates share one try: if latitude is missing both stay
								// null, and if only longitude is missing latitude is kept.
								try {
									latitude = rootArray.getJSONObject(i)
											.getString("latitude");
									longtude = rootArray.getJSONObject(i)
											.getString("longitude");
								} catch (Exception e) {
									System.out.println("bah");
								}
								String video = rootArray.getJSONObject(i)
										.getString("video");

								JSONArray photoArray = rootArray
										.getJSONObject(i).getJSONArray("photos");
								int photoArrayLength = photoArray.length();
								List<Photo> photos = new ArrayList<Photo>();
								for (int j = 0; j < photoArrayLength; j++) {
									String image = photoArray.getJSONObject(j)
											.getString("link");
									int width = photoArray.getJSONObject(j)
											.getInt("width");
									int height = photoArray.getJSONObject(j)
											.getInt("height");
									photos.add(new Photo(width, height, image));
								}
								cardItems.add(new NewsObject(id,
										title, spot, "", latitude, longtude,
										date, eventDate, activityTitle, video,
										photos));

							}

							// A leading spacer, then one card and one spacer per item, so n items
							// add 2n + 1 views.
							lytMaint.addView(getPaddingView());
							for (NewsObject item : cardItems) {
								// An item without photos gets a 300×200 card with no image.
								Photo image = item.getPhotos().isEmpty() ? new Photo(300, 200, "")
										: item.getPhotos().get(0);
								// The card takes the first photo's own width and height.
								lytMaint.addView(new CardView(
										CardViewTestActivity.this, item, image
												.getWidth(), image.getHeight()));
								lytMaint.addView(getPaddingView());
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// A parse error goes through the same logging and dialog dismissal as
							// a network failure.
							onFailure(e, "JSON PARSE ERROR!");
						}

						dialog.dismiss();

					}

					@Override
					public void onFailure(Throwable error, String content) {
						System.out.println(error.getMessage());
						System.out.println(content);
						System.out.println("FAIL");
						super.onFailure(error, content);
						dialog.dismiss();
					}

				});

	}

	/**
	 * Returns an empty full-width view used as vertical spacing; the int cast truncates, so at
	 * density 1.5 the height is 22 px, not 22.5.
	 */
	public View getPaddingView() {
		View ll = new View(getApplicationContext());
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int) (15 * density)));

		return ll;
	}
	
	/**
	 * Returns null for null input, a JSON null or a date without its time part. For well-shaped
	 * input that SimpleDateFormat rejects, it returns the fallback from new Date(0,0,0,0,0,0),
	 * which is local midnight of 31 December 1899.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date getDateFromString(String date) {
		Date dtStartU = null;

		if (date != null) {
			System.out.println(date);
			
			// Parsing the parts fails fast on strings not shaped like "yyyy-MM-dd HH:mm:ss".
			String[] dateRoot = date.split(" ");
			// A JSON null ("null") or a date without its time part is read as no date
			if (dateRoot.length < 2)
				return null;
			String ymd = dateRoot[0];
			String hms = dateRoot[1];
			
			String[] calRoot = ymd.split("-");
			int year = Integer.parseInt(calRoot[0]);
			int monthOfYear = Integer.parseInt(calRoot[1]) - 1;
			int dayOfMonth = Integer.parseInt(calRoot[2]);		
			
			String[] timeRoot = hms.split(":");
			int hourOfDay = Integer.parseInt(timeRoot[0]);
			int minute =  Integer.parseInt(timeRoot[1]);
			int seconds =  Integer.parseInt(timeRoot[2]);
			
			String dtStart = date;
			dtStartU = new Date(0,0,0,0,0,0);

			// The quoted space matches the single separator, and parsing uses the default time
			// zone. The parser is lenient, so "2014-13-01 00:00:00" rolls over to 1 January 2015.
			// Text after the seconds is ignored, because parse(String) need not consume the whole
			// string.
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd' 'HH:mm:ss");
			try {
				dtStartU = format.parse(dtStart);
				System.out.println(dtStartU);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		return dtStartU;
	}
	
	/**
	 * Must run after setContentView, because it asks the window manager for the default display.
	 */
	public void getScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);

		density = metrics.density;
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	/**
	 * Loads the RSS feed off the main thread and appends one NewsObject per entry to cardItems.
	 * onPostExecute then builds cards on the main thread. doInBackground returns null in every
	 * case, so onPostExecute works from cardItems, not from its argument.
	 */
	class NewsRetriever extends AsyncTask<String, Void, List<RSSObject>> {

		private Exception exception;
		private CardViewTestActivity haberOkuActivity;

		public NewsRetriever(CardViewTestActivity haberOkuActivity) {
			this.haberOkuActivity = haberOkuActivity;
		}

		@Override
		protected List<RSSObject> doInBackground(String... args) {
			
			try {

				RSSHandler rh = new RSSHandler();
				rh.parseRSS();
				list = rh.getRSSList();
				
				List<Photo> photos = new ArrayList<Photo>();

				for (int i = 0; i < list.size(); i++) {

					Log.i("title: ", list.get(i).getTitle());

					Log.i("image : ", list.get(i).getDescription());
					String baseUrl = "http://www.sportsclub.example/club/";
					String s = list.get(i).getDescription();
					String patternStr = "<img src=\"([^\"]+)";

					// Keep the last image source found in the description.
					Matcher m = Pattern.compile(patternStr).matcher(s);

					while (m.find())
						s = m.group(1);
					Log.e("image : ", baseUrl + s);

					titles.add(list.get(i).getTitle());
					images.add(list.get(i).getDescription());
					
					photos.add(new Photo(300, 200, baseUrl + s));
					
					cardItems.add(new NewsObject(list.get(i).getTitle(),
							baseUrl + s, list.get(i).getContent(),list.get(i).getSpot(),list.get(i).getLatitude(),list.get(i).getLongitude()));

				}

				return null;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<RSSObject> result) {

			lytMaint.addView(getPaddingView());
			cardIndex = 0;
			cardViewOnClick = new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					// Shows the tapped card's tag, its zero-based position.
					Toast.makeText(getApplicationContext(), "" +v.getTag(), Toast.LENGTH_SHORT).show();						
				}
			};
			for (NewsObject item : cardItems) {
				String image = item.getImage();
				Photo cardPhoto = new Photo(300, 200, image);
				CardView cv = new CardView(CardViewTestActivity.this, item,
						cardPhoto.getWidth(), cardPhoto.getHeight());
				cv.setTag(cardIndex);
				Log.e("",item.getTitle());
				cv.setOnClickListener(cardViewOnClick);
				lytMaint.addView(cv);
				// A card whose image is the literal text "null" keeps its place and index tag but
				// is hidden and shrunk to 1×1 px. Its spacer is still added.
				if(item.getImage().equals("null")){
					cv.setVisibility(View.INVISIBLE);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1,1);
					cv.setLayoutParams(params);
				}

				lytMaint.addView(getPaddingView());
				cardIndex++;
			}

			dialog.dismiss();
		}
	}

	/**
	 * Start parsing NewsObject.
	 * 
	 */
	public void parseNewsObjectFeed(final CardViewTestActivity context) {
		news = new ArrayList<NewsObject>();
		AsyncHttpClient client = new AsyncHttpClient();
		System.out.println("start");
		
		final ProgressDialog pd = ProgressDialog.show(context, "Yükleniyor",
				"Lütfen bekleyin");

		// Same element format as parseProjectFeed, except that the activity title key here is
		// activity_title and content is passed to NewsObject as a twelfth argument.
		client.get(
				"http://www.vendor.example/city_app/index.php/api/objects/project",
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						pd.dismiss();
					}

					@Override
					public void onSuccess(String response) {
						try {
							System.out.println(response);
							JSONArray rootArray = new JSONArray(response);
							int rootArrayLength = rootArray.length();
							for (int i = 0; i < rootArrayLength; i++) {
								int id = rootArray.getJSONObject(i).getInt(
										"id");
								String title = rootArray.getJSONObject(i)
										.getString("title");
								String spot = rootArray.getJSONObject(i)
										.getString("spot");
								String content = rootArray.getJSONObject(i)
										.getString("content");

								String aDate = null;
								String eDate = null;
								try {
									aDate = rootArray.getJSONObject(i)
											.getString("date_added");
								} catch (Exception e) {
								}
								try {
									eDate = rootArray.getJSONObject(i)
											.getString("eventDate");

								} catch (Exception e) {

								}
								Date date = getDateFromString(aDate);
								Date eventDate = getDateFromString(eDate);
								String activityTitle = rootArray
										.getJSONObject(i).getString(
												"activity_title");
								String latitude = null;
								String longitude = null;
								try {
									latitude = rootArray.getJSONObject(i)
											.getString("latitude");
									longitude = rootArray.getJSONObject(i)
											.getString("longitude");
								} catch (Exception e) {
									System.out.println("bah");
								}
								String video = rootArray.getJSONObject(i)
										.getString("video");

								JSONArray photoArray = rootArray
										.getJSONObject(i).getJSONArray("photos");
								int photoArrayLength = photoArray.length();
								List<Photo> photos = new ArrayList<Photo>();
								for (int j = 0; j < photoArrayLength; j++) {
									String image = photoArray.getJSONObject(j)
											.getString("link");
									int width = photoArray.getJSONObject(j)
											.getInt("width");
									int height = photoArray.getJSONObject(j)
											.getInt("height");
									photos.add(new Photo(width, height, image));
								}
								
								news.add(new NewsObject(id,
										title, spot,"",
										latitude, longitude, date, eventDate,
										activityTitle, video, photos,content));
							}

							lytMaint.addView(getPaddingView());
							cardIndex = 0;
							cardViewOnClick = new View.OnClickListener() {					
								@Override
								public void onClick(View v) {
									Toast.makeText(getApplicationContext(), ""+v.getTag(), Toast.LENGTH_SHORT).show();
								}
							};
							for (NewsObject item : news) {
								// An item without photos gets a card with no image.
								Photo image = item.getPhotos().isEmpty() ? new Photo(300, 200, "")
										: item.getPhotos().get(0);
								
								
								// Keeps only the link, so every card is 300×200 whatever the
								// photo's size; a 1024×768 photo still gives a 300×200 card.
								image = new Photo(300,200,image.getLink());
								
								CardView cv = new CardView(CardViewTestActivity.this, item,
										image.getWidth(), image.getHeight());
								cv.setTag(cardIndex);
								Log.e("",item.getTitle());
								cv.setOnClickListener(cardViewOnClick);
								lytMaint.addView(cv);
								
								lytMaint.addView(getPaddingView());
								cardIndex++;
							}

							// Reached only after every card is added. A JSON error jumps to the
							// catch instead, and onFailure dismisses the dialog.
							dialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
							onFailure(e, "JSON PARSE ERROR!");
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						System.out.println(error.getMessage());
						System.out.println(content);
						System.out.println("FAIL");
						super.onFailure(error, content);
						dialog.dismiss();
					}

				});

	}
}
