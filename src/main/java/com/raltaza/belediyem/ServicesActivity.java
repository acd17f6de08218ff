/*
 * Shows a list of service titles read from an RSS feed. onCreate points RSSHandler's static URL at
 * the services feed, sizes the logo header from the screen width, opens a blocking progress dialog
 * and starts NewsRetriever. The background task parses the feed and appends each item's title to
 * the activity's titles list. onPostExecute then wraps that list in an adapter, attaches it to the
 * list view and dismisses the dialog, so titles must exist before the task is executed.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltaza.belediyem.classmanager.RSSObject;
import com.raltaza.belediyem.data.adapter.MyListViewAdapter;
import com.raltaza.belediyem.util.RSSHandler;

import java.util.ArrayList;
import java.util.List;

public class ServicesActivity extends Activity {
	
	ListView geniusListView;
	MyListViewAdapter mla;
	ArrayList<String> titles;
	
	private List<RSSObject> list;
	private List<RSSObject> ffslist;
	
	ProgressDialog dialog;
	
	LinearLayout brLogo;
	ImageView cigLogo;
	
	int screenWidth;
	int screenHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceslayout);
	
		// urlS is a static field of RSSHandler, so this value is shared by every user of that
		// class; it is assigned before the task below is started.
		RSSHandler.urlS = "http://www.municipality-sports.example/feeds/rss_hizmetler.xml";
		
		geniusListView = (ListView)findViewById(R.id.serviceList);
		
		brLogo = (LinearLayout)findViewById(R.id.hizmetlerLogoLAyout);
		cigLogo = (ImageView)findViewById(R.id.hizmetlerLogo);
		
		getScreenSize();
		// Integer arithmetic scales a 450:280 aspect ratio to half the screen width, e.g. width
		// 480 gives 240*280/450 = 149 px; the container gets 23 px more, 172 px.
		int logoHeight=(((screenWidth/2*280)/450));
		LinearLayout.LayoutParams layPar = new LinearLayout.LayoutParams(screenWidth,logoHeight+23);
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(screenWidth,logoHeight);
		brLogo.setLayoutParams(layPar);
		cigLogo.setLayoutParams(paramsImage);
				
		Log.e("JAMES DOAKES" , "SOME RSS MOTHERFUCKER");

		// Created before the task runs, because doInBackground appends to this list and
		// onPostExecute hands it to the adapter.
		titles = new ArrayList<String>();
		
		// Indeterminate and shown until onPostExecute dismisses it.
		dialog = ProgressDialog.show(ServicesActivity.this, "Veriler alınıyor", "Lütfen Bekleyin...", true);
		
		new ServicesActivity.NewsRetriever(ServicesActivity.this).execute(" ");
	}
	
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}
	
	
	    /**
	     * Inner class that writes straight into the outer activity's list and titles fields from
	     * the background thread, instead of passing data through its result.
	     */
	    class NewsRetriever extends AsyncTask<String, Void, List<RSSObject>>  {
	        private Exception exception;
	        private ServicesActivity haberOkuActivity;
	        
	        public NewsRetriever(ServicesActivity haber) {
	            this.haberOkuActivity= haber;
	        }
	        
	        @Override
	        protected List<RSSObject> doInBackground(String... params) {
	       
	        	 try {
	 				
					
					//RSSHandler kendi action hook'umuz SAX parse ettiğimiz, daha doğrusu
					//ettirdiğimiz yer.
	        		RSSHandler rssHandler = new RSSHandler();
	        		rssHandler.parseRSS();
					
					
					//Parse ettikden sonra sıra kendi kullanım ve kodlarımıza geldi bile :)
					list = rssHandler.getRSSList();
					
	        	    
	        	    //Log yerine adapter seti yapabilirsin buradan.
	        	    for(int j=0;j<list.size();j++) {
	        	        Log.i("title: ", list.get(j).getTitle());
	        	        titles.add(list.get(j).getTitle());
	        	    }
	        		
	        	} catch (Exception e) {
					e.printStackTrace();
				}
	        	
	            // The result is always null; the data reaches onPostExecute through the titles
	            // field.
	            return null;
	        }

	        
	        @Override
	        protected void onPostExecute(List<RSSObject> result) {
	        	// Runs on the UI thread after doInBackground finishes, so titles is complete when
	        	// the adapter is built from it.
	        	mla = new MyListViewAdapter(getApplicationContext(),R.layout.sectionrow,titles);
	        	mla.notifyDataSetChanged();
	        	geniusListView.setAdapter(mla);
	        	
	        	dialog.dismiss();
	        }	        
	    }
}
