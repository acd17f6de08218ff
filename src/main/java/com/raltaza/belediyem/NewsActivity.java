/*
 * Downloads the news feed as a JSON array and builds one gui.fragment.NewsObject per item, using
 * its photo links, title, spot, place, date and content. Only after the whole list parses does it
 * attach a ViewPager with one NewsFragment per item and a title indicator. A progress dialog
 * covers the request and is dismissed on both the success and the failure path.
 */
package com.raltaza.belediyem;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.raltaza.belediyem.data.fragmentadapter.NewsTouchObserver;
import com.raltaza.belediyem.gui.fragment.NewsFragment;
import com.raltaza.belediyem.gui.fragment.NewsObject;
import com.raltaza.belediyem.util.ApiConstants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * News pager: one NewsFragment per item of the news feed. The page in view is kept in
 * NewsTouchObserver, which gets every touch of the screen.
 */
public class NewsActivity extends FragmentActivity {

	private ViewPager pager;
	private TitlePageIndicator indicator;
	private ProgressDialog dialog;
	/**
	 * Filled only in onSuccess. The adapter reads it by position, so it must be complete before
	 * setAdapter.
	 */
	private List<NewsObject> news = new ArrayList<NewsObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are built again from the feed below: a restored page would have no news item.
		super.onCreate(null);
		setContentView(R.layout.activity_news);

		dialog = ProgressDialog.show(NewsActivity.this, "Yükleniyor", "Lütfen bekleyin");

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(ApiConstants.ROOTNEW + ApiConstants.NEWS, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONArray rootArray = new JSONArray(response);
					for (int i = 0; i < rootArray.length(); i++) {
						JSONObject item = rootArray.getJSONObject(i);
						// Items must have "photos", "title" and "content". Without any of them a
						// JSONException ends the loop and goes to onFailure. Items already added
						// stay in the list, but no pager is built.
						JSONArray photoArray = item.getJSONArray("photos");
						List<String> images = new ArrayList<String>();
						for (int j = 0; j < photoArray.length(); j++) {
							images.add(photoArray.getJSONObject(j).getString("link"));
						}
						// A missing place leaves "", which NewsFragment takes as "no map".
						news.add(new NewsObject(i, item.getString("title"), item.optString("spot"), "",
								item.optString("latitude"), item.optString("longtitude"),
								ProjectCardViewActivity.getDateFromString(item.optString("date_added", null)),
								null, null, "", images, item.getString("content")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// The failure path dismisses the dialog and shows the toast; the return skips
					// the pager setup.
					onFailure(e, "JSON PARSE ERROR!");
					return;
				}

				pager = (ViewPager) findViewById(R.id.newsPager);
				pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

					@Override
					public Fragment getItem(int position) {
						// FragmentPagerAdapter calls this only when it holds no fragment for that
						// position, so each item's fragment is built once and reused.
						return NewsFragment.getNewInstance(news.get(position));
					}

					@Override
					public int getCount() {
						return news.size();
					}

					@Override
					public CharSequence getPageTitle(int position) {
						return news.get(position).getTitle();
					}

					@Override
					public void setPrimaryItem(ViewGroup container, int position, Object object) {
						super.setPrimaryItem(container, position, object);
						// object is the fragment that getItem returned, so the cast holds. The
						// observer always has the page in view.
						NewsTouchObserver.getInstance().setCurrentItem((NewsFragment) object);
					}
				});
				indicator = (TitlePageIndicator) findViewById(R.id.newsIndicator);
				indicator.setViewPager(pager);
				indicator.setSelectedColor(Color.GRAY);
				dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable throwable, String error) {
				// Also reached from the JSON catch, with the parse exception and a fixed message.
				super.onFailure(throwable, error);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "Haberler yüklenemedi", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The page in view moves its panels with the vertical drags; the pager still gets the
		// swipes.
		NewsTouchObserver.getInstance().notifyCurrnetItem(ev);
		// The event is always passed on, so the observer only watches touches and never consumes
		// them.
		return super.dispatchTouchEvent(ev);
	}
}
