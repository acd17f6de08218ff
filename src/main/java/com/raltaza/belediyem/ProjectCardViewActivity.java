/*
 * Shows the project list as a column of cards built from a JSON array fetched over HTTP, falling
 * back to a locally cached copy of that JSON when the request fails, when the response does not
 * parse, or when no answer arrives within eight seconds. onCreate sizes the header image to the
 * screen width and then starts parseNewsObjectFeed, whose response handler owns a countdown timer
 * kept in feedTimer. The network path (onSuccess) and the cache path (geniusFeed) parse entries
 * the same way into the static news list, add the first entry twice, and add one card per list
 * item to lytMaint, hiding the card at index 0. A card click stores its tag in the static
 * selectedIndex and opens ProjectCardViewDetailActivity. The cache is written only after every
 * entry of a response has parsed.
 */
package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltaza.belediyem.animscreen.WindowsManager;
import com.raltaza.belediyem.classmanager.RSSObject;
import com.raltaza.belediyem.data.adapter.MyListViewAdapter;
import com.raltaza.belediyem.data.model.NewsObject;
import com.raltaza.belediyem.data.model.Photo;
import com.raltaza.belediyem.gui.model.CardView;
import com.raltaza.belediyem.util.ProjectsFileHandler;
import com.raltaza.belediyem.util.RSSHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProjectCardViewActivity extends Activity {

	ImageView cigLogo;
	ProjectCardViewActivity c;
	public static String URLFFS;
	/**
	 * Set by a card click to that card's tag, which counts the hidden duplicate at 0, so with
	 * entries A, B, C a click on B stores 2.
	 */
	public static int selectedIndex;
	ArrayList<String> titles;
	ArrayList<String> images, images2;
	private Display display;
	private float density;
	/**
	 * cardIndex numbers cards as they are added and is reset to 0 before each build; screenWidth
	 * and screenHeight are pixels filled by getScreenSize.
	 */
	int cardIndex, screenHeight, screenWidth;
	/**
	 * lytMaint receives the spacers and cards; the shown code never clears it, so each build
	 * appends to what is already there.
	 */
	LinearLayout rootLayout, lytMaint;
	public static String titleFFS;

	private List<RSSObject> list;
	Context context;
	List<NewsObject> cardItems = new ArrayList<NewsObject>();
	/**
	 * Static, and replaced by each parse with a new list whose positions match the card tags.
	 */
	static List<NewsObject> news;
	List photo = new ArrayList();
	MyListViewAdapter mla;
	/**
	 * Rebuilt on every card pass; a card gets the value this field holds at the moment the card is
	 * added.
	 */
	View.OnClickListener cardViewOnClick;

	LayoutInflater inflater;
	InputStream inputStream;
	public static String[] sectionImageURL;

	private ProjectsFileHandler projectsFileHandler;
	/**
	 * client and feedTimer are only set inside parseNewsObjectFeed, so onDestroy depends on that
	 * call having run in onCreate.
	 */
	AsyncHttpClient client;
	CountDownTimer feedTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_view_test);
		c = this;
		// RSS URL
		RSSHandler.urlS = "http://www.rss-host.example/feeds/rss_projeler.xml";

		projectsFileHandler = new ProjectsFileHandler();

		rootLayout = (LinearLayout) findViewById(R.id.rootTest);

		// Fills density and screenWidth, which the logo sizing below and getPaddingView need; the
		// second call repeats the same reads.
		getScreenSize();

		lytMaint = (LinearLayout) rootLayout.findViewById(R.id.lytScrl);

		cigLogo = (ImageView) findViewById(R.id.hizmetlerLogo);

		getScreenSize();
		titles = new ArrayList<String>();
		images = new ArrayList<String>();

		int i = ((screenWidth / 2) * 280) / 450;

		int ORGINAL_W = 640;
		int ORGINAL_H = 148;
		// Scales the logo to the full screen width at a 640×148 ratio: on a 1080-pixel screen oran
		// is 1.6875 and H is (int) 249.75 = 249.
		int W = screenWidth;

		double oran = (double) W / ORGINAL_W;
		int H = (int) (ORGINAL_H * oran);

		android.widget.LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				W, H);
		cigLogo.setLayoutParams(logoParams);
		WindowsManager wm = WindowsManager.getInstance();

		// Only read the header image bounds to scale it to the screen width
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.projeler_header, options);

		final int header_ORGINAL_H = options.outHeight;
		final int header_ORGINAL_W = options.outWidth;
		// These params replace the ones set above, so the header's decoded bounds decide the final
		// size; for example bounds of 720×180 with a width of 1080 give a ratio of 1.5 and a
		// height of 270.
		final int header_W = wm.getScreenWidthSize();
		final double header_ORAN = (double) header_W / header_ORGINAL_W;
		final int header_H = (int) (header_ORGINAL_H * header_ORAN);

		android.widget.LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(
				header_W, header_H);
		cigLogo.setLayoutParams(paramsImage);
		cigLogo.setBackgroundResource(R.drawable.projeler_header);

		// Must come last: it needs lytMaint and projectsFileHandler, and it sets client and
		// feedTimer for onDestroy.
		parseNewsObjectFeed(c);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A timer or answer that ends after the screen is gone would show its dialog and cards on it
		feedTimer.cancel();
		client.cancelRequests(c, true);
	}

	/**
	 * Builds a full-width spacer 15 density-independent pixels tall, converted with the density
	 * from getScreenSize: at density 2.0 it is 30 pixels. One goes above the first card and one
	 * after each card.
	 */
	@SuppressWarnings("deprecation")
	public View getPaddingView() {
		View padding = new View(getApplicationContext());
		android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (15 * density));
		padding.setLayoutParams(params);
		return padding;
	}

	/**
	 * Returns null for null input or for a string with no space-separated time part, and the
	 * parsed date for a well-formed "yyyy-MM-dd HH:mm:ss" string. It returns the fallback date
	 * only when SimpleDateFormat rejects a string whose six fields all passed the integer checks.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date getDateFromString(String date) {

		Date parsed = null;
		if (date != null) {
			System.out.println(date);
			String[] dateRoot = date.split(" ");
			// A JSON null ("null") or a date without its time part is read as no date
			if (dateRoot.length < 2)
				return null;

			String ymd = dateRoot[0];
			String hms = dateRoot[1];

			String[] calRoot = ymd.split("-");

			// The results are discarded; these calls only check that each field is an integer.
			Integer.parseInt(calRoot[0]);
			Integer.parseInt(calRoot[1]);
			Integer.parseInt(calRoot[2]);

			String[] timeRoot = hms.split(":");
			Integer.parseInt(timeRoot[0]);
			Integer.parseInt(timeRoot[1]);
			Integer.parseInt(timeRoot[2]);

			// The input must be "yyyy-MM-dd HH:mm:ss". A missing or non-numeric field throws from
			// the calls above and is not caught here. Only a ParseException falls back to the value
			// below.
			String dtStart = date;
			// Fallback value returned when the string cannot be parsed
			parsed = new Date(0, 0, 0, 0, 0, 0);
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd' 'HH:mm:ss");
			try {
				parsed = format.parse(dtStart);
				System.out.println(parsed);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

		}

		return parsed;
	}

	// Get the screen size
	public void getScreenSize() {
		// Width and height are in pixels; density is the factor that getPaddingView uses to turn
		// dp into pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		density = metrics.density;
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	/**
	 * Resets news, shows the dialog pd and issues the GET. The handler's field initializer starts
	 * the eight-second timer as soon as the handler object is built, before the request is sent.
	 */
	public void parseNewsObjectFeed(final ProjectCardViewActivity context) {
		news = new ArrayList<NewsObject>();
		client = new AsyncHttpClient();
		System.out.println("start");
		final ProgressDialog pd = ProgressDialog.show(context, "Yükleniyor",
				"Lütfen bekleyin");
		client.get(context, "http://www.api-host.example/app/index.php/api/objects/project",
				new AsyncHttpResponseHandler() {

					// Falls back to the cached JSON if no response arrives within 8 seconds
					CountDownTimer timeout = feedTimer = new CountDownTimer(8000, 1000) {
						// Ticks once a second only to log the seconds left.
						public void onTick(long millisUntilFinished) {
							System.out.println("seconds remaining: "
									+ millisUntilFinished / 1000);
						}

						public void onFinish() {
							pd.dismiss();
							timeout.cancel();
							// The cache is shown now, so a later answer must not add its cards too
							client.cancelRequests(c, true);
							try {
								geniusFeed(c);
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

					// Runs after onSuccess or onFailure, so the timer is cancelled once the
					// request ends either way.
					@Override
					public void onFinish() {
						super.onFinish();
						pd.dismiss();
						timeout.cancel();

					}

					// Parses every array entry into news, and only after all of them parse does it
					// cache the response and build the cards. A JSONException at any entry skips
					// both the cache write and all cards, and hands over to onFailure.
					@Override
					public void onSuccess(String response) {

						try {

							System.out.println(response.getBytes("UTF-8"));
							JSONArray rootArray = new JSONArray(response);
							int rootArrayLength = rootArray.length();

							for (int i = 0; i < rootArrayLength; i++) {

								// id, title, content, video and photos are required: a missing one
								// throws JSONException and sends the whole response to the
								// fallback. The date and location keys are optional and stay null
								// when absent.
								int id = rootArray.getJSONObject(i).getInt("id");
								String title = rootArray.getJSONObject(i)
										.getString("title");
								String content = rootArray.getJSONObject(i)
										.getString("content");

								String aDate = null;
								String eDate = null;
								
								try {
									aDate = rootArray.getJSONObject(i).getString(
											"date_added");
								} catch (Exception e) {
								}

								
								try {
									eDate = rootArray.getJSONObject(i).getString(
											"eventDate");
								} catch (Exception e) {
								}
								
								Date date = getDateFromString(aDate);
								Log.e("SURPRISE MOTHERFUCKER: ", "or date : " + aDate
										+ " ; date: " + date);

								Date eventDate = getDateFromString(eDate);

								String eventTitle = null;
								String latitude = null;
								String longitude = null;
								// Latitude and longitude share one try, so a missing latitude
								// leaves both null, while a missing longtitude keeps the latitude
								// already read.
								try {
									latitude = rootArray.getJSONObject(i).getString(
											"latitude");
									longitude = rootArray.getJSONObject(i).getString(
											"longtitude");
								} catch (Exception e) {
									System.out.println("bah");
								}
								String video = rootArray.getJSONObject(i).getString(
										"video");

								JSONArray photoArray = rootArray.getJSONObject(i)
										.getJSONArray("photos");
								int photoArrayLength = photoArray.length();
								List<Photo> photos = new ArrayList<Photo>();
								// Every photo needs link, width and height, or the whole response
								// goes to the fallback.
								for (int j = 0; j < photoArrayLength; j++) {
									String link = photoArray.getJSONObject(j)
											.getString("link");
									int width = photoArray.getJSONObject(j).getInt(
											"width");
									int height = photoArray.getJSONObject(j).getInt(
											"height");

									photos.add(new Photo(width, height, link));
								}

								// The first entry is added twice; its first card is hidden below
								if (geniusFlag == 0) {
									news.add(new NewsObject(id, title, "", "",
											latitude, longitude, date, eventDate,
											eventTitle, video, photos, content));
								}

								news.add(new NewsObject(id, title, "", "", latitude,
										longitude, date, eventDate, eventTitle,
										video, photos, content));

								geniusFlag = 1;

							}
							// Only a response that parsed replaces the cache that geniusFeed reads
							projectsFileHandler.writeProjectsJson(
									getApplicationContext(), response);
							// One spacer sits above the first card.
							lytMaint.addView(getPaddingView());
							cardIndex = 0;
							for (NewsObject item : news) {

								// An entry without photos gets a card with no image. Cards are
								// always sized 300×200, whatever size the feed gives.
								Photo dummy = new Photo(300, 200, item.getPhotos().isEmpty() ? ""
										: item.getPhotos().get(0).getLink());
								final CardView cv = new CardView(
										ProjectCardViewActivity.this, item,
										dummy.getWidth(), dummy.getHeight());
								// The tag is the card's index in news, with the hidden card at 0.
								// The click handler copies it into selectedIndex.
								cv.setTag(cardIndex);

								Log.e("", item.getTitle());

								// The listener attached here is the one built on the previous
								// pass, so card 0 gets whatever cardViewOnClick held before (null
								// on the first build). Every later card gets a listener that reads
								// the clicked view's own tag.
								cv.setOnClickListener(cardViewOnClick);

								lytMaint.addView(cv);

								// Example: entries A, B, C give news A, A, B, C; card 0 is shrunk
								// to 1×1 and made invisible, leaving A, B, C visible with tags 1,
								// 2, 3.
								if (cardIndex == 0) {
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1,
											1);
									cv.setLayoutParams(layoutParams);
									cv.setVisibility(View.INVISIBLE);
								}

								cardViewOnClick = new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										selectedIndex = Integer
												.parseInt(v.getTag().toString());
										Intent intent = new Intent(
												ProjectCardViewActivity.this,
												ProjectCardViewDetailActivity.class);
										startActivity(intent);
									}

								};

								// With n entries the layout gains n + 1 cards and n + 2 spacers.
								lytMaint.addView(getPaddingView());

								cardIndex++;

							}

							pd.dismiss();

						} catch (JSONException e) {
							e.printStackTrace();
							
							// The fallback in onFailure reads the cache of the last response that
							// parsed.
							onFailure(e, "JSON PARSE ERROR!");
							pd.dismiss();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					}

					// Also reached from onSuccess on a parse error. It cancels the timer so that
					// the timer's onFinish does not load the cache a second time, then loads the
					// cache.
					@Override
					public void onFailure(Throwable error, String content) {
						System.out.println(error.getMessage());
						System.out.println(content);
						System.out.println("FAIL");
						super.onFailure(error, content);
						pd.dismiss();
						timeout.cancel();

						try {
							geniusFeed(c);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * 0 means the next parsed entry is the first of its list and is added twice; both parse loops
	 * set it to 1 after the first entry. Only geniusFeed resets it, so the network path relies on
	 * its initial 0.
	 */
	int geniusFlag = 0;

	/**
	 * Builds the same cards from the JSON that projectsFileHandler returns, with no network
	 * request. It opens its own dialog pdd, which is dismissed on success and in both catch
	 * blocks.
	 */
	public void geniusFeed(final ProjectCardViewActivity context) throws JSONException, IOException {
		// Replaces the static list, so news holds only what this parse produced, its first entry
		// added twice again.
		news = new ArrayList<NewsObject>();
		geniusFlag = 0;
		AsyncHttpClient client = new AsyncHttpClient();
		System.out.println("start");
		final ProgressDialog pdd = ProgressDialog.show(context, "Yükleniyor",
				"Lütfen bekleyin");

		String jsonTxt = projectsFileHandler
				.readProjectsJson(getApplicationContext());

		try {

			System.out.println(jsonTxt.getBytes("UTF-8"));
			JSONArray rootArray = new JSONArray(jsonTxt);
			int rootArrayLength = rootArray.length();

			// Same required and optional keys as onSuccess: an entry missing a required key ends
			// the loop before any card is added, and only the dialog is dismissed.
			for (int i = 0; i < rootArrayLength; i++) {

				int id = rootArray.getJSONObject(i).getInt("id");
				String title = rootArray.getJSONObject(i).getString("title");
				String content = rootArray.getJSONObject(i).getString("content");

				String aDate = null;
				String eDate = null;
				
				try {
					aDate = rootArray.getJSONObject(i).getString("date_added");
				} catch (Exception e) {
				}

				
				try {
					eDate = rootArray.getJSONObject(i).getString("eventDate");
				} catch (Exception e) {
				}
				
				Date date = getDateFromString(aDate);
				Log.e("SURPRISE MOTHERFUCKER: ", "or date : " + aDate
						+ " ; date: " + date);

				Date eventDate = getDateFromString(eDate);

				String eventTitle = null;
				String latitude = null;
				String longitude = null;
				try {
					latitude = rootArray.getJSONObject(i).getString("latitude");
					longitude = rootArray.getJSONObject(i)
							.getString("longtitude");
				} catch (Exception e) {
					System.out.println("bah");
				}
				String video = rootArray.getJSONObject(i).getString("video");

				JSONArray photoArray = rootArray.getJSONObject(i)
						.getJSONArray("photos");
				int photoArrayLength = photoArray.length();
				List<Photo> photos = new ArrayList<Photo>();
				for (int j = 0; j < photoArrayLength; j++) {
					String link = photoArray.getJSONObject(j).getString("link");
					int width = photoArray.getJSONObject(j).getInt("width");
					int height = photoArray.getJSONObject(j).getInt("height");

					photos.add(new Photo(width, height, link));
				}

				// The first entry is added twice; its first card is hidden below
				if (geniusFlag == 0) {
					news.add(new NewsObject(id, title, "", "", latitude,
							longitude, date, eventDate, eventTitle, video,
							photos, content));
				}

				news.add(new NewsObject(id, title, "", "", latitude, longitude,
						date, eventDate, eventTitle, video, photos, content));

				geniusFlag = 1;

			}
			lytMaint.addView(getPaddingView());
			cardIndex = 0;
			for (NewsObject item : news) {

				// As in onSuccess, an entry without photos gets a card with no image. Cards are
				// always sized 300×200.
				Photo dummy = new Photo(300, 200, item.getPhotos().isEmpty() ? ""
						: item.getPhotos().get(0).getLink());
				final CardView cv = new CardView(ProjectCardViewActivity.this,
						item, dummy.getWidth(), dummy.getHeight());
				// Tags restart at 0, so they match positions in the freshly rebuilt news.
				cv.setTag(cardIndex);

				Log.e("", item.getTitle());

				cv.setOnClickListener(cardViewOnClick);

				lytMaint.addView(cv);

				// As in onSuccess, the duplicate first entry stays in the layout but takes 1×1
				// pixel and is invisible.
				if (cardIndex == 0) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, 1);
					cv.setLayoutParams(layoutParams);
					cv.setVisibility(View.INVISIBLE);
				}

				cardViewOnClick = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectedIndex = Integer
								.parseInt(v.getTag().toString());
						Intent intent = new Intent(
								ProjectCardViewActivity.this,
								ProjectCardViewDetailActivity.class);
						startActivity(intent);
					}

				};

				// A spacer after each card keeps the same n + 2 spacers for n entries.
				lytMaint.addView(getPaddingView());

				cardIndex++;

			}

			pdd.dismiss();

		} catch (JSONException e) {
			e.printStackTrace();
			pdd.dismiss();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			pdd.dismiss();
		}


	}

}
