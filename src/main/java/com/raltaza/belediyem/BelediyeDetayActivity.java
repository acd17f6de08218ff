/*
 * Builds a menu screen of four buttons under a header image, sizes each one to the screen width,
 * and starts the services, sections, gallery or about screen from them. Services and sections open
 * when the device is online or a cached JSON copy exists, the gallery needs a connection, and the
 * about screen always opens. Connectivity comes from the shared InternetConnectionManager
 * instance, and a background check starts on create, pause and resume. The counter p counts taps
 * on the header; each button and each pause or resume resets it, so the hidden prompt needs taps
 * without interruption.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.raltaza.belediyem.animscreen.WindowsManager;
import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;
import com.raltaza.belediyem.data.adapter.MyListViewAdapter;
import com.raltaza.belediyem.util.SectionObject;
import com.raltaza.belediyem.util.SectionParser;
import com.raltaza.belediyem.util.SectionsFileHandler;
import com.raltaza.belediyem.util.ServicesFileHandler;

import java.util.ArrayList;
import java.util.List;

public class BelediyeDetayActivity extends Activity {

	public static List<List<String>> zobo;

	SectionObject po;
	SectionObject po2;

	public static int catNum;
	List<SectionObject> poA;
	List<SectionObject> poA2;
	List<SectionObject> poA3;
	List<List<SectionObject>> yoDawg;
	List<List<SectionObject>> yoDawg2;
	List<SectionObject> yoDawgI;
	List<String> bobo;
	MyListViewAdapter mla;

	private ArrayAdapter<String> listAdapter;

	List<String> categoryList;
	List<String> categoryChildList;
	List<String> stringList;
	ListView sectionListView;

	InternetConnectionManager icm;

	ArrayList<String> titles;
	SectionObject[] tempO;
	ImageView cigLogo;
	LinearLayout brLogo;
	
	Button hizmet,birim,hakkinda,gallery;

	/**
	 * Header tap counter; the hidden prompt appears only when it equals exactly 77.
	 */
	int p = 0;
	SectionParser sp;

	SectionParser pjp;

	int screenHeight, screenWidth;

	/**
	 * Kept as the activity itself because AlertDialog.Builder needs an activity context, not the
	 * application context, to show a dialog.
	 */
	Context conteXt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.belediyelayout);

		// getInstence returns one shared instance, and its isOnline result decides what the
		// buttons below do.
		icm = InternetConnectionManager.getInstence();
		new AsyncCheckInternet().execute();
		conteXt = this;
		
		cigLogo = (ImageView) findViewById(R.id.birimlerLogo);
		brLogo = (LinearLayout) findViewById(R.id.birimlerLogoLAyout);
		hizmet = (Button) findViewById(R.id.hizmetButtonBel);
		birim = (Button) findViewById(R.id.birimButtonBel);
		hakkinda = (Button) findViewById(R.id.hakkindaButtonBel);
		gallery = (Button) findViewById(R.id.galleryButtonBel);
		
		// Fills screenWidth and screenHeight, which the logo and button sizes below depend on.
		getScreenSize();
		int orheight = 431;
		int orwidth = 640;

		int width = screenWidth;

		// Scales 640x431 to the screen width. Example: a width of 720 gives an oran of 1.125 and a
		// height of 484 after truncation.
		double oran = ((double) width) / orwidth;
		int height = (int) (orheight * oran);

		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				width, height);
		cigLogo.setLayoutParams(logoParams);

		WindowsManager wm = WindowsManager.getInstance();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the header drawable's dimensions, without allocating its pixels, so the ratio
		// comes from the real image.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(getResources(),
				R.drawable.belediye_header_2, options);

		int header_ORGINAL_H = options.outHeight;
		int header_ORGINAL_W = options.outWidth;
		int header_W = wm.getScreenWidthSize();
		// The height follows the drawable's aspect ratio at the width reported by WindowsManager;
		// these params replace the ones set just above.
		double header_ORAN = (double) header_W / (double) header_ORGINAL_W;
		int header_H = (int) (header_ORGINAL_H * header_ORAN);

		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(
				header_W, header_H);
		cigLogo.setLayoutParams(paramsImage);
		
		// The image is set as the background, so the view's layout params, not the image, decide
		// its size.
		cigLogo.setBackgroundResource(R.drawable.belediye_header_2);
		
		int orheight2 = 108;
		int orwidth2 = 444;

		// The buttons get two thirds of the screen width and keep the 444x108 ratio. Example: a
		// width of 720 gives a butW of 480, an oran of about 1.081 and a height2 of 116.
		int butW = (int)(screenWidth/1.5);

		double oran2 = ((double) butW) / orwidth2;
		int height2 = (int) (orheight2 * oran2);

		LinearLayout.LayoutParams layParbut = new LinearLayout.LayoutParams(
				butW, height2);
		// One LayoutParams object is shared by all four buttons, so they all get the same size.
		hizmet.setLayoutParams(layParbut);
		birim.setLayoutParams(layParbut);
		hakkinda.setLayoutParams(layParbut);
		gallery.setLayoutParams(layParbut);
		
		hizmet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ServicesFileHandler servicesFileHandler = new ServicesFileHandler();
				p = 0;
				Intent intent = new Intent(BelediyeDetayActivity.this,RealServicesActivity.class);
						
						// When offline, a cached services JSON still lets the screen open. A
						// stored value of "empty" is treated as no cache, and only a toast is
						// shown.
						if(!icm.isOnline()){
							
							if(servicesFileHandler.readServicesJson(getApplicationContext()).equals("empty")){
								
								Toast.makeText(getApplicationContext(), "internet bağlantısı olmadan bu ekrana giremezsiniz", Toast.LENGTH_SHORT).show();
								
							}
							
							
							else {
							
								startActivity(intent);
							}
							
						}
						
						else if(icm.isOnline()){
							
							
							startActivity(intent);
							
						}
						
						
						
						
			}
		});
		

		birim.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SectionsFileHandler sectionsFileHandler = new SectionsFileHandler();
				p = 0;
				
				Intent intent = new Intent(BelediyeDetayActivity.this,RealSectionsActivity.class);
				
				
				
				
				// Same rule as the services button, but using the cached sections JSON.
				if(!icm.isOnline()){
					
					if(sectionsFileHandler.readSectionsJson(getApplicationContext()).equals("empty")){
						
						Toast.makeText(getApplicationContext(), "internet bağlantısı olmadan bu ekrana giremezsiniz", Toast.LENGTH_SHORT).show();
						
					}
					
					
					else {
						
							
							startActivity(intent);
							
					}
					
				}
				
				else if(icm.isOnline()){
					
					
					startActivity(intent);
					
				}
				
				
								
				
			}
		});
		
		gallery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
								
				p = 0;
				
				Intent intent = new Intent(BelediyeDetayActivity.this,GalleryGalleryActivity.class);
				
				
				
				
				// The gallery has no cached fallback: when offline it only shows a toast.
				if(!icm.isOnline()){
					
					
					
									
							Toast.makeText(getApplicationContext(), "internet bağlantısı olmadan bu ekrana giremezsiniz", Toast.LENGTH_SHORT).show();
							
							
				}
					
					
					else if(icm.isOnline()){
						
						
						startActivity(intent);
						
					}
					
				}
					
				
		});
		
		hakkinda.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		     Intent intent = new Intent(BelediyeDetayActivity.this,AboutActivity.class);
		     
		     startActivity(intent);
		     
		     // Reset after starting the activity; onPause also clears the count when this screen
		     // is covered.
		     p = 0;

			}
		});
		
		p = 0;
		
		// Hidden screen: after 77 taps on the logo a code prompt is shown
		cigLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				p++;
				
				Log.e("SURPRISE MOTHERFUCKER: " , "" + p);
				
				// Checked with ==, so taps past 77 do not show the prompt again until a button,
				// onPause or onResume resets p.
				if(p == 77){
					
					
					
					AlertDialog.Builder alert = new AlertDialog.Builder(conteXt);

					
					// The text field is built with the application context; only the trimmed text
					// is compared.
					final EditText input = new EditText(getApplicationContext());
					alert.setView(input);

					// The positive button's label is a single space, so the prompt shows no
					// readable button text.
					alert.setPositiveButton(" ", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					  
					  // A match cancels the dialog and opens CigliBelediyeActivity; any other
					  // input only closes it. In both cases p stays at 77.
					  if(input.getText().toString().trim().equals("YOUR_SECRET_CODE")){
						  
						  dialog.cancel();
						  Intent intent = new Intent(BelediyeDetayActivity.this,CigliBelediyeActivity.class);
						  startActivity(intent);
						  
						  
					  }else {
						  
						  dialog.cancel();
						  
					  }
					  
					  
					} // End of onClick(DialogInterface dialog, int whichButton)
					}); 

					
					alert.show();
				}

			}
		});
		
	}
	
	
	/**
	 * True for the large and xlarge screen-size buckets; the mask separates the size bits from the
	 * other screenLayout flags.
	 */
	public boolean isTablet(Context context) {
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}
	


	/**
	 * Reads the default display's width and height in pixels; it is called only from onCreate.
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause and each resume starts a new connectivity check and clears the tap count, so
		// the 77 taps have to happen while this screen stays in front.
		new AsyncCheckInternet().execute();
		p = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		new AsyncCheckInternet().execute();
		p = 0;
	}


}
