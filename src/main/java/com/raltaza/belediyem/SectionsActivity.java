/*
 * Lists section titles parsed by SectionParser in a ListView under a header logo sized from the
 * screen width. Tapping a row copies that section's title, content, URL and image list into static
 * fields, then starts SectionDetailActivity, which reads them in its onCreate.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltaza.belediyem.data.adapter.MyListViewAdapter;
import com.raltaza.belediyem.util.SectionObject;
import com.raltaza.belediyem.util.SectionParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SectionsActivity extends Activity {

	SectionParser sp;

	ArrayList<String> titles;

	SectionParser pjp;
	SectionObject po, po2;
	List<SectionObject> poA, poA2;

	private ArrayAdapter<String> listAdapter;

	ListView sectionListView;

	int screenHeight, screenWidth;
	public static String[] imageUrl;
	public static String titleSt;
	public static String contentSt;
	public static String phoneSt;

	LinearLayout brLogo;

	SectionObject[] tempO;
	
	MyListViewAdapter mla;
	
	ImageView birimler, cigLogo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.sections);

		sectionListView = (ListView) findViewById(R.id.sectionsListView);
		
		cigLogo = (ImageView) findViewById(R.id.birimlerLogo);
		brLogo = (LinearLayout) findViewById(R.id.birimlerLogoLAyout);

		getScreenSize();
		
		// Header height is half the width scaled by 280/450, plus 23. On a 1080-wide screen: 540 *
		// 280 / 450 = 336, so the layout is 359 tall and the logo is 1080x336.
		LinearLayout.LayoutParams layPar = new LinearLayout.LayoutParams(
				screenWidth, ((screenWidth / 2) * 280 / 450) + 23);
		
		LinearLayout.LayoutParams imgLayPar = new LinearLayout.LayoutParams(
				screenWidth / 2, (screenWidth / 2) * 280 / 450);
		
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(screenWidth, (screenWidth / 2) * 280 / 450);
		
		brLogo.setLayoutParams(layPar);

		paramsImage.gravity = Gravity.TOP;
		cigLogo.setLayoutParams(paramsImage);
		
		titles = new ArrayList<String>();

		// 100 entries, grown below when the parsed list is longer.
		tempO = new SectionObject[100];

		try {
			// The instance is not kept; the constructor fills the static SectionParser.soA read
			// below. If it throws, the trace is printed and the list shows no titles.
			new SectionParser(getApplicationContext());

			poA = SectionParser.soA;

			int count = poA.size();
			// Keeps at least 100 slots but grows to the parsed count, so 150 sections get 150
			// slots and indexing never overflows.
			tempO = new SectionObject[Math.max(100, count)];

			for (int i = 0; i < count; i++) {

				po = poA.get(i);

				String settitle = po.getTitle();
				String setcontent = po.getContent();
				String setlink = po.getUrl();
				ArrayList<String> images = po.getIamgeList();
				
				
				
				// Titles are added in soA order, so a row position equals the index into soA.
				titles.add(settitle);

				System.out.println("title " + settitle);
				System.out.println("content " + setcontent);
				System.out.println("link " + setlink);

				tempO[i] = new SectionObject(settitle, setcontent, setlink, images);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		
		 mla = new MyListViewAdapter(getApplicationContext(),
				R.layout.sectionrow, titles);
		
		 sectionListView.setAdapter(mla);

		
		
		sectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int viewPosition, long id) {

				// soA is read again at click time, which relies on it still having the order used
				// to build the titles; SectionDetailActivity may rebuild it.
				poA2 = SectionParser.soA;

				po2 = poA2.get(viewPosition);

				String settitle = po2.getTitle();
				titleSt = po2.getTitle();
				contentSt = po2.getContent();
				phoneSt = po2.getUrl();
				
				ArrayList<String> images = po2.getIamgeList();

				System.out.println("title " + settitle);
				
				// All static fields must be set before startActivity, because the detail screen
				// reads them in onCreate.
				imageUrl = images.toArray(new String[images.size()]);

				Intent myIntent = new Intent(SectionsActivity.this,
						SectionDetailActivity.class);
				SectionsActivity.this.startActivity(myIntent);

			}
		});

	}

	/**
	 * Counts the large and xlarge screen-size buckets as tablets; other buckets return false.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * Fills screenWidth and screenHeight, which the header sizing in onCreate needs first.
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth(); // deprecated
	}

}
