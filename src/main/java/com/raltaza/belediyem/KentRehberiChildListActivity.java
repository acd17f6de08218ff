/*
 * Builds a list of places whose child category matches the static titleName, gathered from every
 * group in KentRehberiActivity.soAMain, and sizes the header image to the screen width. Matching
 * places are copied into the static soAGenius list, and their titles fill a parallel titles list
 * for the adapter, so row position i and soAGenius index i name the same place. A row tap stores
 * its position in the static catDetNum and opens the detail screen. Other screens, such as the map
 * view, read soAGenius.get(catDetNum), so both statics must be set here first. titleName must be
 * assigned before this screen is created.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltaza.belediyem.animscreen.WindowsManager;
import com.raltaza.belediyem.data.adapter.MyListViewAdapter;
import com.raltaza.belediyem.data.model.Photo;
import com.raltaza.belediyem.util.SectionObject;
import com.raltaza.belediyem.util.SectionParser;

import java.util.ArrayList;
import java.util.List;

public class KentRehberiChildListActivity extends Activity {

    /**
     * Filled in pixels by getScreenSize and zero until then.
     */
    int screenWidth;
    int screenHeight;

    public static String[] imageUrl;
    public static String titleName, titleSt, phoneSt, contentSt;
    public static List<SectionObject> soAGenius;
    ListView sectionListView;
    /**
     * Index into soAGenius of the tapped row, shared with the detail and map screens.
     */
    public static int catDetNum;
    ImageView cigLogo, birimler;
    Button showAllinMap;
    ArrayList<String> titles;
    public static List<List<SectionObject>> soANew;

    public static int childTitleCount;

    public static List<List<SectionObject>> zobo;
    List<List<SectionObject>> allSectionGroups;

    List<String> categoryList;

    SectionParser sectionParser;
    SectionParser secondSectionParser;

    SectionObject secondSelectedSection;

    SectionObject selectedSection;

    SectionObject[] tempSectionObjects;

    List<SectionObject> sections;
    List<SectionObject> sectionListA;
    List<SectionObject> sectionListB;
    List<SectionObject> sectionListC;
    List<SectionObject> sectionObjectsCopy;

    private ArrayAdapter<String> listAdapter;
    MyListViewAdapter listViewAdapter;
    SectionObject currentSectionObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kentrehberimshowlayout);

        sectionListView = (ListView) findViewById(R.id.sectionsListView);
        cigLogo = (ImageView) findViewById(R.id.birimlerLogo);
        showAllinMap = (Button) findViewById(R.id.showAllInMapBut);

        // Must run first, since the sizes below divide the screen width. For a 720-pixel width, j
        // = (360 * 280) / 450 = 224.
        getScreenSize();
        int j = ((screenWidth / 2) * 280) / 450;
        LinearLayout.LayoutParams layPars = new LinearLayout.LayoutParams(screenWidth, j + 23);
        LinearLayout.LayoutParams imageViikPars = new LinearLayout.LayoutParams(screenWidth / 2, j);

        int ORGINAL_W;
        int ORGINAL_H;
        int header_H;
        int header_W;

        ORGINAL_W = 640;
        ORGINAL_H = 148;

        header_W = screenWidth;
        // Scales the 640 x 148 reference header to full width. A 720-pixel screen gives oran 1.125
        // and header_H = (int) 166.5 = 166.
        double oran = (double) header_W / ORGINAL_W;
        header_H = (int) (ORGINAL_H * oran);

        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(header_W, header_H);
        cigLogo.setLayoutParams(logoParams);

        WindowsManager wm = WindowsManager.getInstance();

        // CHECKING ORIGINAL WIDTH AND HEIGHT OF HEADER PICTURE
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are decoded, so outWidth and outHeight are filled without
        // allocating a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.kent_rehberi_header, options);
        int header_ORGINAL_H = options.outHeight;
        int header_ORGINAL_W = options.outWidth;
        // get width of screen
        header_W = wm.getScreenWidthSize();
        // ratio
        double header_ORAN = (double) header_W / header_ORGINAL_W;
        // new height ..header_H;
        header_H = (int) (header_ORGINAL_H * header_ORAN);
        // setting the parameters for the current size of screen
        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(header_W, header_H);
        // Replaces the params set from the fixed 640 x 148 size, so the header's real pixel size
        // and WindowsManager's width decide its final height.
        cigLogo.setLayoutParams(paramsImage);

        // setting the background of header
        cigLogo.setBackgroundResource(R.drawable.kent_rehberi_header);
        this.titles = new ArrayList<String>();
        int sumOfChildren = 0;
        allSectionGroups = KentRehberiActivity.soAMain;

        categoryList = new ArrayList<String>();
        // Recreated on every onCreate, so coming back to this screen rebuilds soAGenius from
        // scratch for the current titleName.
        soAGenius = new ArrayList<SectionObject>();
        soANew = new ArrayList<List<SectionObject>>();

        for (int jj = 0; jj < KentRehberiActivity.soAMain.size(); jj++) {

            for (int jjj = 0; jjj < KentRehberiActivity.soAMain.get(jj).size(); jjj++) {

                // Exact string match. Every group is scanned, so matches from several groups are
                // all kept, in scan order.
                if (KentRehberiActivity.soAMain.get(jj).get(jjj).getCatChild().equals(titleName)) {
                    titles.add(KentRehberiActivity.soAMain.get(jj).get(jjj).getTitle());
                    String title = KentRehberiActivity.soAMain.get(jj).get(jjj).getTitle();
                    String address = KentRehberiActivity.soAMain.get(jj).get(jjj).getAddress();
                    String content = KentRehberiActivity.soAMain.get(jj).get(jjj).getContent();
                    ArrayList<String> iamgeListt = KentRehberiActivity.soAMain.get(jj).get(jjj).getIamgeList();
                    String latitude = KentRehberiActivity.soAMain.get(jj).get(jjj).getLatitude();
                    String longitude = KentRehberiActivity.soAMain.get(jj).get(jjj).getLongitude();
                    String phone = KentRehberiActivity.soAMain.get(jj).get(jjj).getPhone();
                    List<Photo> photos = KentRehberiActivity.soAMain.get(jj).get(jjj).getPhotos();
                    String website = KentRehberiActivity.soAMain.get(jj).get(jjj).getWebsite();
                    // Builds a new SectionObject from the fields instead of adding the original,
                    // so soAGenius holds its own instances.
                    currentSectionObject = new SectionObject(title, content, address, iamgeListt, website, phone, latitude, longitude, photos);
                    soAGenius.add(currentSectionObject);

                }
            }
        }

        // The index is the sum of two statics set by other screens. get throws
        // IndexOutOfBoundsException if that sum reaches soAMain.size().
        sumOfChildren = KentRehberiActivity.soAMain.get(KentRehberiChildActivity.catDetNum + KentRehberiActivity.catNum).size();


        listViewAdapter = new MyListViewAdapter(getApplicationContext(), R.layout.sectionrow, titles);
        sectionListView.setAdapter(listViewAdapter);
        sectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int viewPosition, long arg3) {

                // Set before startActivity so the detail screen reads the tapped place. Because
                // titles and soAGenius are filled in step, viewPosition is a valid soAGenius
                // index.
                catDetNum = viewPosition;
                Intent intent = new Intent(KentRehberiChildListActivity.this, KentRehberiChildDetailActivity.class);
                startActivity(intent);


            }
        });

        showAllinMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KentRehberiChildListActivity.this, MapViewMapsTwoActivity.class);
                startActivity(intent);
            }
        });


    }


    /**
     * True when the screen-size bits equal large or xlarge. Normal and small screens give false.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }


    /**
     * Reads the default display's width and height into the fields. Call it before any size math.
     */
    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
    }

}
