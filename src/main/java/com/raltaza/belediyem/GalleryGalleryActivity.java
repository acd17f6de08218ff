/*
 * Fetches a JSON array of image links from the gallery endpoint and shows them in a swipeable
 * GalleryViewPager. onCreate resets the static galleryList and starts the request. The success
 * callback refills galleryList, copies it into a new list for a GeniusAdapter and attaches that
 * adapter, so the pager stays empty until the response arrives. A progress dialog covers the wait
 * and closes in onFinish.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.raltaza.belediyem.util.GeniusAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class GalleryGalleryActivity extends Activity{
	private GalleryViewPager mViewPager;
	ProgressDialog dialog;
	/**
	 * Static, replaced in every onCreate and cleared on every response, so it holds only the
	 * latest response's links.
	 */
	public static ArrayList<String> galleryList;

	    @Override
	    public void onCreate (Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.gallery);

			galleryList = new ArrayList<String>();
			
			parseNewsObjectFeed(this);
	        
	    }
	    
	    

	/**
	 * Start loading the gallery image list.
	 * 
	 */
	public void parseNewsObjectFeed(final GalleryGalleryActivity context) {
		AsyncHttpClient client = new AsyncHttpClient();
		System.out.println("start");
		
		final ProgressDialog pd = ProgressDialog.show(context, "Yükleniyor",
				"Lütfen bekleyin");

		client.get(
				"http://www.vendor.example/city_app/index.php/api/objects/gallery",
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
							// getBytes("UTF-8") declares UnsupportedEncodingException, which is
							// why a second catch follows.
							System.out.println(response.getBytes("UTF-8"));
							JSONArray rootArray = new JSONArray(response ); 
							int rootArrayLength = rootArray.length();
							galleryList.clear();
							for (int i = 0; i < rootArrayLength; i++) {
								// Each array element is taken as one link; ["a.jpg","b.jpg"] gives
								// two pages in that order.
								galleryList.add(rootArray.getString(i));
							}
							
							List<String> items = new ArrayList<String>();
							Collections.addAll(items, galleryList.toArray(new String[galleryList.size()]));
					        
					        // Set up image adapter.
					        GeniusAdapter pagerAdapter = new GeniusAdapter(getApplicationContext(), items);
					        // Set up GalleryViewPager.
					        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
					        mViewPager.setOffscreenPageLimit(1);
					        mViewPager.setAdapter(pagerAdapter);

						} catch (JSONException e) {
							e.printStackTrace();
							// A parse error goes through onFailure, which logs it and dismisses
							// pd.
							onFailure(e, "JSON PARSE ERROR!");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// pd is also dismissed in onFinish. dismiss can throw
						// IllegalArgumentException when the dialog's window is no longer attached,
						// for example once the activity is gone, so that exception is caught here.
						try {
							pd.dismiss();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						System.out.println(error.getMessage());
						System.out.println(content);
						System.out.println("FAIL");
						super.onFailure(error, content);
						pd.dismiss();
					}

				});

	}
	}
