/*
 * Lists the subcategory titles of the category chosen in KentRehberiActivity, reading them from
 * the static childTitlesByCategory at index catNum. onCreate sizes the header the same way as the
 * category screen and then fills the list. A tap stores the row's position in catDetNum and its
 * title in KentRehberiChildListActivity.titleName, then opens KentRehberiChildListActivity.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltaza.belediyem.animscreen.WindowsManager;
import com.raltaza.belediyem.data.adapter.MyListViewAdapter;
import com.raltaza.belediyem.util.SectionObject;
import com.raltaza.belediyem.util.SectionParser;

import java.util.ArrayList;
import java.util.List;

public class KentRehberiChildActivity extends Activity{
    ListView sectionListView; 
    SectionObject[] tempO;
    MyListViewAdapter mla;
    private ArrayAdapter<String> listAdapter;
    SectionParser sp;
    SectionParser pjp;
    List<SectionObject> poA,poA2,poA3;
    ImageView birimler;
    ImageView cigLogo;
	ArrayList<String> titles;
    List<String> categoryList;
    /**
     * Position of the tapped row within this category's subcategory list, starting at 0; set just
     * before the next screen opens.
     */
    public static int catDetNum;
    public static String titleSt,contentSt,phoneSt;
    int screenHeight,screenWidth;
    LinearLayout brLogo;
    List<List<SectionObject>> yoDawg;
    SectionObject po,po2;
    public static String[] imageUrl;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kentrehberimainlayout); 
		this.sectionListView = (ListView) findViewById(R.id.sectionsListView);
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
		double oran = (double) screenWidth / ORGINAL_W;
		H = (int) (ORGINAL_H * oran);
		LinearLayout.LayoutParams logoParams =  new LinearLayout.LayoutParams(screenWidth,H);
		cigLogo.setLayoutParams(logoParams);
		//===========================================================================
		WindowsManager wm = WindowsManager.getInstance();
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded, so the header's width and height give its aspect ratio
		// without loading pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.getResources(), R.drawable.kent_rehberi_header, options);
		final int header_ORGINAL_H = options.outHeight;
		final int header_ORGINAL_W = options.outWidth;
		final int header_W = wm.getScreenWidthSize();
		final double header_ORAN = (double) header_W / header_ORGINAL_W;
		final int header_H = (int) (header_ORGINAL_H * header_ORAN);
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(header_W, header_H);		
		cigLogo.setLayoutParams(paramsImage);
		cigLogo.setBackgroundResource(R.drawable.kent_rehberi_header);
		//headar

	    titles = new ArrayList<String>();
	    categoryList = new ArrayList<String>();
	    // Requires KentRehberiActivity to have filled the static childTitlesByCategory and set catNum
	    // before this screen starts.
	    for(int i=0;i<KentRehberiActivity.childTitlesByCategory.get(KentRehberiActivity.catNum).size();i++)
	    {
	    	// Each listed title adds one to childTitleCount, which KentRehberiActivity resets to 0
	    	// on each load; opening a 3-title category twice without a reload leaves it at 6.
	    	titles.add(KentRehberiActivity.childTitlesByCategory.get(KentRehberiActivity.catNum).get(i).toString());
	    	KentRehberiChildListActivity.childTitleCount++;
	    }
	    mla = new MyListViewAdapter(getApplicationContext(), R.layout.sectionrow, titles);
    	sectionListView.setAdapter(mla);
    	sectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			 @Override
			 public void onItemClick(AdapterView<?> arg0, View arg1,
					 int viewPosition, long arg3) {
				 // viewPosition counts within this category only, not across the flat soAMain
				 // list.
				 catDetNum = viewPosition;
				 // Set as a static field before startActivity so the next screen finds the title
				 // when it is created.
				 KentRehberiChildListActivity.titleName = titles.get(viewPosition).toString();
				 Intent intent = new Intent(KentRehberiChildActivity.this, KentRehberiChildListActivity.class);
	    		 startActivity(intent);
			}		
		});
    }	
    
/**
 * Returns true for the large and xlarge size classes only.
 */
public boolean isTablet(Context context) {
 	    // Same masking as in KentRehberiActivity.isTablet: only the size bits decide the result.
 	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
 	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
 	    return (xlarge || large);
 	}
	
	/**
	 * Reads the default display size into the fields that the logo math in onCreate uses.
	 */
	private void getScreenSize()
	{
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

}
