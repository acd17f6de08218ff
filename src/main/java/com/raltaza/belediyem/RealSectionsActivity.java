/*
 * Loads the list of sections and shows their titles in a ListView. parseNewsObjectFeed fetches a
 * JSON array over HTTP with AsyncHttpClient, parses each element's title, content and photos into
 * NewsObject entries in the static news list, and caches the raw response through
 * SectionsFileHandler. If the request fails, the JSON is unparsable, or an 8-second timer runs
 * out, geniusFeed rebuilds the same list from the cached JSON instead. Tapping a row stores its
 * position in the static sectionNo and starts RealSectionDetailActivity, which reads news and
 * sectionNo. NewsRetriever is a separate AsyncTask that fills titles from an RSS feed.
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
import com.raltaza.belediyem.util.SectionsFileHandler;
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

public class RealSectionsActivity extends Activity
{

    /**
     * Index into news of the row last tapped; it is set immediately before the detail activity
     * starts.
     */
    public static int sectionNo;

    public static String[] sectionImageURL;


	private List<RSSObject> list;

	private List<RSSObject> ffslist;

	LinearLayout lytMaint;

    ListView geniusListView;

    RealSectionsActivity activity;

    /**
     * Package-visible so RealSectionDetailActivity can read it; each parse replaces it with a new
     * list instead of mutating the old one.
     */
    static List<NewsObject> news;
	
	MyListViewAdapter mla;
	int cardIndex;
	
	ArrayList<String> titles;
	ArrayList<String> images;
	
	ArrayList<String> images2;
	Context context;

    List<NewsObject> cardItems=new ArrayList<NewsObject>();
	
	List photo = new ArrayList();
	
	private Display display;

    public static String URLFFS;
	
	private float density;


    LinearLayout rootLayout;

    public static String titleFFS;
    public static int selectedIndex;
	
	int screenWidth;
	int screenHeight;

    ImageView cigLogo;
    LayoutInflater inflater;

    View.OnClickListener cardViewOnClick;

    int geniusFlag=0;

    /**
     * Assigned when the response handler is constructed in parseNewsObjectFeed; onDestroy cancels
     * it, which relies on onCreate having already called that method.
     */
    CountDownTimer feedTimer;

	
	LinearLayout brLogo;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realsectionslayout);
        // Sets the static feed address that RSSHandler reads, before any RSS parse can run.
        RSSHandler.urlS="http://www.city-sports.example/city/rss_birimler.xml";
        sectionsFileHandler=new SectionsFileHandler();

        geniusListView=(ListView)findViewById(R.id.serviceList);
        cigLogo=(ImageView)findViewById(R.id.hizmetlerLogo);

        getScreenSize();


        activity=this;
        // First sizing of the logo from fixed 640x148 proportions (width 1080 gives height 249);
        // this is replaced a few lines later by sizing from the drawable's real bounds.
        int orheight=148;
        int orwidth=640;
        int width=screenWidth;

        double oran = (double) width / (double) orwidth;
        int height = (int) (orheight * oran);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(width, height);
        cigLogo.setLayoutParams(logoParams);

        //Use WindowsManager for image size settings (header)
        WindowsManager wm =WindowsManager.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeResource only fills outWidth and outHeight and allocates
        // no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(),R.drawable.birimlerimiz_header, options);
        int header_ORGINAL_H = options.outHeight;
        int header_ORGINAL_W = options.outWidth;
        int header_W =wm.getScreenWidthSize();
        double header_ORAN = (double) header_W / (double) header_ORGINAL_W;
        // Same width-to-height scaling as above: a 720x160 drawable on a 1080-wide screen gives
        // ratio 1.5 and height 240.
        int header_H = (int) (header_ORGINAL_H * header_ORAN);
        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(header_W, header_H);
        cigLogo.setLayoutParams(paramsImage);
        cigLogo.setBackgroundResource(R.drawable.birimlerimiz_header);

        titles = new ArrayList<String>();
        images=new ArrayList<String>();

        parseNewsObjectFeed(activity);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the fallback timer so it cannot load the cache and show a dialog after the
        // activity is gone.
        feedTimer.cancel();
    }



    private void getScreenSize(){
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight=display.getHeight();
        screenWidth=display.getWidth();

    }

    SectionsFileHandler sectionsFileHandler;

    public void parseNewsObjectFeed(final RealSectionsActivity context) {

        // Emptied before the request so no entries from an earlier load remain while the new one
        // is pending.
        news=new ArrayList<>();

        final AsyncHttpClient client = new AsyncHttpClient();

        System.out.println("start");

        final ProgressDialog pd = ProgressDialog.show
                (context,"Yükleniyor" , "Lütfen bekleyin");

        client.get("http://www.app-vendor.example/city_app/index.php/api/objects/units", new AsyncHttpResponseHandler() {
            // Falls back to the cached JSON if the request has not finished within 8 seconds
            final CountDownTimer timer=feedTimer=new CountDownTimer(8000, 1000) {
                public void onTick(long millisUntilFinished) {

                    System.out.println("seconds remaining: " + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    pd.dismiss();
                    this.cancel();
                    try {
                        // geniusFeed shows and dismisses its own progress dialog.
                        geniusFeed(activity);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                }
            }.start();


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                pd.dismiss();
                // Runs once the request completes, so a network result cancels the cache fallback.
                // If the timer already fired, a late success still replaces news and rebinds the
                // list.
                timer.cancel();
            }
            @Override
            public void onSuccess(String response) {

                try {
                    System.out.println(response.getBytes("UTF-8"));

                    // A new list replaces anything the cache fallback may already have filled.
                    news=new ArrayList<NewsObject>();

                    JSONArray objectJsonArray = new JSONArray(response);
                    int count = objectJsonArray.length();



                    for(int i=0;i<count;i++){

                        String objectTitle=objectJsonArray.getJSONObject(i).getString("title");
                        String objectContent=objectJsonArray.getJSONObject(i).getString("content");

                        // Every entry gets the same fixed date; no date is read from the JSON.
                        Date stringDate = getDateFromString("2013-02-27 06:46:04");

                        // Each element needs "title", "content" and "photos", and each photo needs
                        // "link", "width" and "height"; any missing key throws JSONException,
                        // which is routed to onFailure and then to the cache.
                        JSONArray photosJsonArray = objectJsonArray.getJSONObject(i).getJSONArray("photos");
                        int photoJsonArrayLength = photosJsonArray.length();
                        String photolink;
                        int photoWidht;
                        int photoHeight;

                        List<Photo> photoList=new ArrayList<Photo>();
                        for(int j=0;j<photoJsonArrayLength;j++){
                            photolink=photosJsonArray.getJSONObject(j).getString("link");
                            photoWidht=photosJsonArray.getJSONObject(j).getInt("width");
                            photoHeight=photosJsonArray.getJSONObject(j).getInt("height");
                            photoList.add(new Photo(photoWidht, photoHeight, photolink));
                        }
                        news.add(new NewsObject(0,objectTitle,"", "","", "",stringDate, stringDate, "", "", photoList,objectContent));
                    }

                    // The response is written to the cache only after every element parsed, so
                    // malformed JSON never overwrites a good cached copy.
                    sectionsFileHandler.writeSectionsJson(getApplicationContext(), response);

                    cardIndex=0;
                    titles.clear();
                    // titles is built in the same order as news, so list row i corresponds to
                    // news.get(i).
                    for(int titleCount=0;titleCount< news.size();titleCount++){

                        titles.add(news.get(titleCount).getTitle());

                    }

                    mla = new MyListViewAdapter(getApplicationContext(),
                            R.layout.sectionrow, titles);
                    mla.notifyDataSetChanged();
                    geniusListView.setAdapter(mla);
                    geniusListView.setOnItemClickListener(
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int viewPosition, long id) {

                                    // The row position is used directly as the index into news by
                                    // the detail screen.
                                    sectionNo=viewPosition;
                                    Intent intentA = new Intent(RealSectionsActivity.this,
                                            RealSectionDetailActivity.class);
                                    startActivity(intentA);
                                }

                            });


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Calling onFailure manually cancels the timer and loads the cached JSON; the
                    // dismiss after the catch still runs.
                    onFailure(e,"JSON PARSE ERROR!");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                pd.dismiss();
            }
            @Override
            public void onFailure(Throwable error, String content) {
                System.out.println(error.getMessage());
                System.out.println(content);
                System.out.println("FAIL");
                super.onFailure(error, content);
                pd.dismiss();
                timer.cancel();
                try {
                    // The network path failed, so the list is rebuilt from the JSON cached by the
                    // last successful response.
                    geniusFeed(activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });


    }


    /**
     * Parses the JSON last saved by writeSectionsJson with the same schema as the network path and
     * binds the titles in the same way. Parse errors are printed and the list is left as far as it
     * was filled.
     */
    public void geniusFeed(RealSectionsActivity context) throws JSONException, IOException {


        news = new ArrayList<NewsObject>();

        System.out.println("start");

        final ProgressDialog pd = ProgressDialog.show
                (context, "Yükleniyor", "Lütfen bekleyin");


        String response=sectionsFileHandler.readSectionsJson(getApplicationContext());



        try {
            System.out.println(response.getBytes("UTF-8"));

            JSONArray objectJsonArray = new JSONArray(response);
            int count = objectJsonArray.length();



            for (int i = 0; i < count; i++) {

                String objectTitle = objectJsonArray.getJSONObject(i).getString("title");
                String objectContent = objectJsonArray.getJSONObject(i).getString("content");

                Date stringDate = getDateFromString("2013-02-27 06:46:04");

                JSONArray photosJsonArray = objectJsonArray.getJSONObject(i).getJSONArray("photos");
                int photoJsonArrayLength = photosJsonArray.length();
                String photolink;
                int photoWidht;
                int photoHeight;

                List<Photo> photoList = new ArrayList<Photo>();
                for (int j = 0; j < photoJsonArrayLength; j++) {
                    photolink = photosJsonArray.getJSONObject(j).getString("link");
                    photoWidht = photosJsonArray.getJSONObject(j).getInt("width");
                    photoHeight = photosJsonArray.getJSONObject(j).getInt("height");
                    photoList.add(new Photo(photoWidht, photoHeight, photolink));
                }
                news.add(new NewsObject(0, objectTitle, "", "", "", "", stringDate, stringDate, "", "",photoList,objectContent));
            }

            cardIndex=0;
             titles.clear();
             for(int titleCount=0;titleCount< news.size();titleCount++){

                 titles.add(news.get(titleCount).getTitle());

             }

             mla = new MyListViewAdapter(getApplicationContext(),
                     R.layout.sectionrow, titles);
             mla.notifyDataSetChanged();
             geniusListView.setAdapter(mla);
             geniusListView.setOnItemClickListener(
                     new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> parent,
                                                 View view, int viewPosition, long id) {

                             sectionNo=viewPosition;
                             Intent intentA = new Intent(RealSectionsActivity.this,
                                     RealSectionDetailActivity.class);
                             startActivity(intentA);
                         }

                     });


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        pd.dismiss();


    }
    /**
     * Expects "yyyy-MM-dd HH:mm:ss": the string is split on the space, then on '-' and ':'. Date's
     * constructor takes years since 1900 and a zero-based month, so "2013-02-27 06:46:04" becomes
     * Date(113, 1, 27, 6, 46, 4) in the local time zone. A null input returns null; missing parts
     * throw ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    public static Date getDateFromString(String date) {

        Date returnDate;

        if(date !=null){

            System.out.println(date);
            String[] dateRoot = date.split(" ");

            String yearMonthDay = dateRoot[0];

            String hourMinuteSecond = dateRoot[1];

            String[] calendarRoot = yearMonthDay.split("-");

            int year = Integer.parseInt(calendarRoot[0]);
            int month = Integer.parseInt(calendarRoot[1]);
            int day = Integer.parseInt(calendarRoot[2]);

            String[] timeRoot = hourMinuteSecond.split(":");

            int hour = Integer.parseInt(timeRoot[0]);
            int minutes = Integer.parseInt(timeRoot[1]);
            int second = Integer.parseInt(timeRoot[2]);


            returnDate=new Date(year-1900,month-1,day,hour,minutes,second);

            System.out.println(returnDate.toString());
        }
        else{

            returnDate=null;
        }



        return returnDate;
    }




	/**
	 * Parses the RSS feed in the background and appends each item's title and raw description to
	 * titles and images; onPostExecute then binds titles to a new adapter. doInBackground always
	 * returns null, and any exception is printed and stops the loop.
	 */
	class NewsRetriever extends AsyncTask<String, Void,List<RSSObject> > 
	{
		private RealSectionsActivity haberOkuActivity;
		private Exception exception;

		public NewsRetriever(RealSectionsActivity haberOkuActivity)
		{
			this.haberOkuActivity=haberOkuActivity;
		}

		protected List<RSSObject>  doInBackground(String... urls) 
		{
			try
			{
				RSSHandler rssHandler = new RSSHandler();

					rssHandler.parseRSS();
					list = rssHandler.getRSSList();

					for(int j=0;j<list.size();j++){
						Log.i("title: ", list.get(j).getTitle());

						Log.i("image : ", list.get(j).getDescription());


					String baseUrl = "http://www.city-sports.example/city/";
					String imageLink = list.get(j).getDescription();


				// Captures the value of each img src attribute; the while loop keeps the last
				// match, so a description containing `<img src="a.jpg"><img src="b.jpg">` yields
				// "b.jpg". The match is only logged with the base prefix, while images receives
				// the full description.
				Pattern regex = Pattern.compile("<img src=\"([^\"]+)");

				Matcher m = regex.matcher(imageLink);

				while(m.find()){
					imageLink = m.group(1);
				}
				Log.e("image : ",baseUrl+imageLink );
					titles.add(list.get(j).getTitle());
					images.add(list.get(j).getDescription());
					}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<RSSObject> result) 
		{

			// The adapter is rebuilt on the UI thread from whatever titles the background step
			// collected.
			mla = new MyListViewAdapter(getApplicationContext(),
					R.layout.sectionrow, titles);
			mla.notifyDataSetChanged();
			geniusListView.setAdapter(mla);
		}
	}

}
