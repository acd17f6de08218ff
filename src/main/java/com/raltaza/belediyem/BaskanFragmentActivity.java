/*
 * Shows a profile (name, title, biography, message, social links and photos) in a paged view with
 * a title indicator. On first launch the profile JSON is copied from a bundled asset, and a
 * drawable is saved as both photo files. On later launches the JSON is downloaded, checked by
 * parsing it, stored, and its photos are saved to internal storage. Each path calls
 * baskanJsonParser to fill the static bJsnObject from the stored file before it builds the pager
 * adapter. A control flag stored next to the JSON tells the parser whether to drop the text's
 * first character.
 */
package com.raltaza.belediyem;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.BaskanJsonObject;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;
import com.raltaza.belediyem.data.fragmentadapter.BaskanPagerFragmentAdapter;
import com.raltaza.belediyem.data.model.Photo;
import com.raltaza.belediyem.util.FileHandler;
import com.raltaza.belediyem.util.SaveBitmapFromFile;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.viewpagerindicator.TitlePageIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaskanFragmentActivity extends FragmentActivity {

	private ViewPager pager;
	private TitlePageIndicator indicator;
	
	private AsyncHttpClient client;
	/**
	 * Collects the asset text read by loadBaskanJsonFromAsset. It stays empty if the asset cannot
	 * be read, and that text is what the first launch writes as the stored JSON.
	 */
	private String jsonWriteText = "";
	private ProgressDialog dialog;

	private FileHandler fileHandler;
	public static String image_Path;
	/**
	 * Holds the last successfully parsed profile; because it is static, other classes can read it
	 * by class name without a reference to this activity.
	 */
	public static BaskanJsonObject bJsnObject;
	/**
	 * Fallback timer started with each request; the request's onFinish callback cancels it.
	 */
	private CountDownTimer countDownTimer;

	// Bitmap region
	private SaveBitmapFromFile saveBitmapFromFile;
	private Bitmap bitmap;
	private int baskan_ID = 2;
	private int BASKAN_PHOTO_ID = R.drawable.baskan_metin_solak;

	// JSON Document
	private JSONObject jObject;
	Photo photoObj;
	List<Photo> phoList;

	/**
	 * Endpoint fetched on every launch after the first.
	 */
	private String str_URL = "http://api.example/app/index.php/api/objects/mayor";

	private String imageUrl;
	/**
	 * Value of the MERAM preference; empty means the first-launch setup has not run yet.
	 */
	private String strSavedAsset;
	
	private InternetConnectionManager intconn;
	private AsyncCheckInternet asyncCheckInternet;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baskan_activity_layout);
		
		// Decoded first because the first-launch branch saves this bitmap as the default for both
		// photo files.
		bitmap = BitmapFactory.decodeResource(getApplicationContext()
				.getResources(), BASKAN_PHOTO_ID);

		new AsyncCheckInternet().execute();
		
		saveBitmapFromFile = new SaveBitmapFromFile();

		fileHandler = new FileHandler();
		
		// The dialog is cancelable. The first-launch branch, the fallback timer and the request
		// callbacks also dismiss it.
		dialog = ProgressDialog.show(BaskanFragmentActivity.this, "Yükleniyor",
				"Lütfen bekleyin");
		dialog.setCancelable(true);

		// getPreferences is private to this activity, so the MERAM flag is not shared with other
		// activities.
		SharedPreferences preference = getPreferences(MODE_PRIVATE);
		strSavedAsset = preference.getString("MERAM", "");

		// An empty flag means first launch: the asset JSON and the drawable become the stored
		// data, so the pages have content without any download.
		if (strSavedAsset.equals("")) {
			// Eğer ilk defa açıyorsa bunları yapacak !
			// Resimi birinci dosyaya koydu (DAHİLİ HAFIZAYA/INTERNAL)
			loadBaskanJsonFromAsset();
			saveBitmapFromFile.saveImageToInternalStorage(bitmap,
					getApplicationContext(), "Başkan.jpg");
			saveBitmapFromFile.saveImageToInternalStorage(bitmap,
					getApplicationContext(), "BaşkanMesajPhoto.jpg");
			Log.e("Bitmap", "" + bitmap);

			// İlk başta ise assets klasöründen aldı.
			fileHandler.writeBaskanJson(getApplicationContext(), jsonWriteText);
			// Parsing has to come after the write because baskanJsonParser reads the stored file,
			// not jsonWriteText. The YES flag set during the asset load makes it drop the first
			// character.
			baskanJsonParser();

			// Set once the first-launch data is stored, so every later launch takes the download
			// branch.
			SavePreferences("MERAM", "VUSAL");

			pager = (ViewPager) findViewById(R.id.baskanPager);
			// Keeps up to ten pages on each side of the current one alive instead of recreating
			// them; only this branch sets it.
			pager.setOffscreenPageLimit(10);
			// Burada fragment adaptörleri başlıyor artık.
			pager.setAdapter(new BaskanPagerFragmentAdapter(
					getSupportFragmentManager()));

			indicator = (TitlePageIndicator) findViewById(R.id.indicator);
			indicator.setViewPager(pager);
			indicator.setSelectedColor(Color.GRAY);

			dialog.dismiss();

		} // if ifadesinin bittigi yer, yani eger ilk defa açtıysa

		else {
			// İlk defa açmıyorsa burası çalışacak ! download json et !
			downloadJson(str_URL);
		}

	}

	/**
	 * Writes one string to this activity's private preferences; commit writes synchronously.
	 */
	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 
	 * @param url
	 *            The link which will be downloaded.
	 * 
	 */
	public void downloadJson(final String url) {

		// The response handler is created on the main thread, so its callbacks can update views
		// directly.
		client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				
				
				// Eight-second fallback that ticks every second. If the request has not finished
				// by then, the pager is built from the JSON already stored, for example the asset
				// copy or the last good download. A response that arrives later builds the adapter
				// again in onSuccess or onFailure.
				countDownTimer = new CountDownTimer(8000, 1000) {

				     public void onTick(long millisUntilFinished) {
				         System.out.println("seconds remaining: " + millisUntilFinished / 1000);
				     }

				     public void onFinish() {
				         dialog.dismiss();
				    	 countDownTimer.cancel();
				    	 baskanJsonParser();
				    	 pager = (ViewPager) findViewById(R.id.baskanPager);
							pager.setAdapter(new BaskanPagerFragmentAdapter(getSupportFragmentManager()));
							indicator = (TitlePageIndicator) findViewById(R.id.indicator);
							indicator.setViewPager(pager);
							indicator.setSelectedColor(Color.GRAY);
				     }
				  }.start();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				
				// Cancelling here stops the fallback when the request ends within eight seconds;
				// once the timer has fired, cancel has no effect.
				countDownTimer.cancel();
				
				dialog.dismiss();
			}

			@Override
			public void onSuccess(String content) {

				// The stored JSON is kept so that content which does not parse can be put back.
				String savedJson = fileHandler.readBaskanJson(getApplicationContext());
				// The control flag is saved as well, because the stored JSON and its flag have to
				// be restored as a pair.
				String savedControl = fileHandler.readControlBaskanJson(getApplicationContext());
				// NO tells baskanJsonParser to parse the downloaded text whole, without dropping
				// its first character.
				fileHandler.writeControlBaskanJson(getApplicationContext(),
						"NO");
				// The download replaces the stored copy before parsing because baskanJsonParser
				// reads only from the file.
				fileHandler.writeBaskanJson(getApplicationContext(), content);

				Log.e("JSOn",
						fileHandler.readBaskanJson(getApplicationContext()));

				// Content that does not parse is a failure: the earlier JSON is stored again and the
				// pager is built from it.
				if (!baskanJsonParser()) {
					fileHandler.writeControlBaskanJson(getApplicationContext(), savedControl);
					fileHandler.writeBaskanJson(getApplicationContext(), savedJson);
					// onFailure with the restored data rebuilds the pager from the earlier profile
					// and dismisses the dialog; return skips the photo downloads.
					onFailure(null, content);
					return;
				}

				// The photos are downloaded off the main thread; the pager is built once they are
				// saved, so its pages read the new files.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Runs on a worker thread because DownloadImage makes a blocking HTTP
						// connection, which Android does not allow on the main thread.
						saveBitmapFromFile
								.saveImageToInternalStorage(
										DownloadImage(bJsnObject.getPhotos().get(0)
												.getLink()), getApplicationContext(),
										"Başkan.jpg");

						// The second photo is fetched only when the message is non-empty; with a single
						// photo, photo 0 is used, as the message page does.
						if (!bJsnObject.getMessage().equals("")) {
							saveBitmapFromFile.saveImageToInternalStorage(DownloadImage(
									bJsnObject.getPhotos().get(bJsnObject.getPhotos().size() > 1 ? 1 : 0).getLink()),
									getApplicationContext(), "BaşkanMesajPhoto.jpg");

						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// onPostExecute runs on the main thread after both saves, so the views can
						// be set up here.
						pager = (ViewPager) findViewById(R.id.baskanPager);
						pager.setAdapter(new BaskanPagerFragmentAdapter(
								getSupportFragmentManager()));
						indicator = (TitlePageIndicator) findViewById(R.id.indicator);
						indicator.setViewPager(pager);
						indicator.setSelectedColor(Color.GRAY);
					}
				}.execute();

				System.out.println(content);
				Log.e("Content", content);

			}

			@Override
			public void onFailure(Throwable throwable, String error) {
				super.onFailure(throwable, error);

				// Parses whatever is stored: the asset copy, the last good download, or the JSON
				// restored by onSuccess. The pager is built whatever the parse returns.
				baskanJsonParser();

				Log.e("JSONNN",
						fileHandler.readBaskanJson(getApplicationContext()));

				pager = (ViewPager) findViewById(R.id.baskanPager);
				pager.setAdapter(new BaskanPagerFragmentAdapter(
						getSupportFragmentManager()));
				indicator = (TitlePageIndicator) findViewById(R.id.indicator);
				indicator.setViewPager(pager);
				indicator.setSelectedColor(Color.GRAY);

				dialog.dismiss();
			}

		});
	}

	/**
	 * Read JSON from Asset < baskan > . <br/>
	 */

	public void loadBaskanJsonFromAsset() {
		try {

			InputStream is;
			is = getAssets().open("baskan.txt");
			// The available() count is taken as the whole asset length, and one read fills the
			// buffer. new String decodes it with the platform default charset.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			jsonWriteText += new String(buffer);
			// YES marks the stored JSON as coming from the asset, which makes baskanJsonParser
			// drop its first character. An IOException skips this write and leaves jsonWriteText
			// unchanged.
			fileHandler.writeControlBaskanJson(getApplicationContext(), "YES");

		} catch (IOException e) {

		}

	}

	/**
	 * Returns false when the stored JSON does not parse; bJsnObject then keeps its previous value.
	 */
	public boolean baskanJsonParser() {

		try {
			String json;

			json = fileHandler.readBaskanJson(getApplicationContext());


			// Example: with a YES flag and stored text that has one extra character before the
			// opening brace, substring(1) starts parsing at the brace; with NO the full text is
			// parsed.
			if (fileHandler.readControlBaskanJson(getApplicationContext())
					.equals("YES")) {
				jObject = new JSONObject(json.substring(1));

			} else {
				jObject = new JSONObject(json);
			}

			// Each photo needs link, width and height keys. Width and height must parse as
			// integers; otherwise the NumberFormatException is caught like a JSONException.
			JSONArray photoArray = jObject.getJSONArray("photos");

			// A fresh list is made on each call, so photos from an earlier parse are not carried
			// over. The list keeps the array order, which is what indexes 0 and 1 refer to in
			// onSuccess.
			phoList = new ArrayList<Photo>();

			for (int i = 0; i < photoArray.length(); i++) {
				Log.e("Photo",
						"" + photoArray.getJSONObject(i).getString("link")
								.toString());

				String linkP = photoArray.getJSONObject(i).getString("link")
						.toString();
				String widP = photoArray.getJSONObject(i).getString("width")
						.toString();
				String heiP = photoArray.getJSONObject(i).getString("height")
						.toString();

				// Example: a width of "640" and a height of "480" give new Photo(640, 480, link),
				// with width first.
				photoObj = new Photo(Integer.parseInt(widP),
						Integer.parseInt(heiP), linkP);
				phoList.add(photoObj);
			}

			// The id is fixed at 1. All six string keys must be present, or getString throws a
			// JSONException and the method returns false.
			bJsnObject = new BaskanJsonObject(1, jObject.getString("name"),
					jObject.getString("title"),
					jObject.getString("biography"),
					jObject.getString("message"),
					jObject.getString("twitter"),
					jObject.getString("facebook"), phoList);

			Log.e("Title", bJsnObject.getTitle());
			return true;

		} catch (JSONException e) {

			e.printStackTrace();
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}
		return false;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Dismisses the loading dialog in case a request is still pending when the user leaves.
		dialog.dismiss();
		finish();
	}
	
	//Resim linkini bitmape donusturen fonksiyonumuz
			private Bitmap DownloadImage(String URL) {        
		        // Returns null when the connection throws; the IOException is only printed.
		        Bitmap bitmap = null;
		        InputStream in = null;        
		        try {
		            in = OpenHttpConnection(URL);
		            bitmap = BitmapFactory.decodeStream(in);
		            if (in != null) {
		                in.close();
		            }
		        } catch (IOException e1) {
					e1.printStackTrace();
				}
		        return bitmap;                
		    }
		    
			//Yukarıda ki fonksiyonda kullanılan yardımcı fonksion
		    private InputStream OpenHttpConnection(String urlString) 
		            throws IOException
		    {
		        // Returns a null stream for any response code other than 200. Any exception during
		        // setup or connect is rethrown as a new IOException with no cause attached.
		        InputStream in = null;
		        int response = -1;
		               
		        URL url = new URL(urlString); 
		        URLConnection conn = url.openConnection();
		                 
		        // URLs with a non-HTTP scheme, such as file URLs, are rejected before any
		        // connection is made.
		        if (!(conn instanceof HttpURLConnection))                     
		            throw new IOException("Not an HTTP connection");
		        
		        try{
		            HttpURLConnection httpConn = (HttpURLConnection) conn;
		            httpConn.setAllowUserInteraction(false);
		            httpConn.setInstanceFollowRedirects(true);
		            httpConn.setRequestMethod("GET");
		            httpConn.connect(); 
		            response = httpConn.getResponseCode();                 
		            if (response == HttpURLConnection.HTTP_OK) {
		                in = httpConn.getInputStream();                                
		            }                     
		        }
		        catch (Exception ex)
		        {
		            throw new IOException("Error connecting");            
		        }
		        return in;     
		    }

}
