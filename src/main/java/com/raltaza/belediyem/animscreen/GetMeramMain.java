/*
 * Sizes the logo, sliding title strip, control section image, sliding panel, menu buttons and root
 * layout from the device's pixel size and the original pixel sizes of its images, all read from
 * the shared WindowsManager singleton. setViewSize first calls getScreenMenuButton to fetch that
 * singleton. It then scales each image to fill the screen width or height while keeping its aspect
 * ratio. It applies the results as layout params on the views passed in, and writes some values
 * back to the singleton, such as the title width, control section width and slider finish point.
 */
package com.raltaza.belediyem.animscreen;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class GetMeramMain {

	private  ArrayList<Button>btnList;

	
	/**
	 * Assigned only in getScreenMenuButton, so it stays null until that call at the top of
	 * setViewSize has run.
	 */
	private WindowsManager windowsManager;

	Context con;
	private int LOGO_HEİGHT_DENSITY;
	private int SLIDER_TITLE_HEIGHT_DENSITY;
	private double logo_oran;
	private int logo_w;
	private int logo_h;
	private int logo_leftMargin;
	private int logo_topMargin;
	
	private double slider_Title_oran;
	private int sliderTitle_w;
	private int sliderTitle_h;
	private int slider_Title_leftMargin;


    private   double controlSection_oran;
	private int controlSection_w;
	private int controlSection_h;
	private int controlSection_leftMargin;
	


    private double rootSlider_oran;
	private int rootSlider_w;
	private int rootSlider_h;
	private int rootSlider_topMargin;

	// menu button iç istatikler
	private double menuButton_Oran;
	private int menuButton_W;
	private int menuButton_H;

	/**
	 * Starting value only; getScreenMenuButton replaces it with 15 on tablets and 10 otherwise.
	 */
	private int menuButtonCount = 7;
	
	private int geniush;
	private int geniusw;
	
	private double geniusoran;

	private int rootLayout_w;
	private int rootLayout_h;
	
	private int jjj;


	  /**
	   * The singleton's screen size and original image sizes must be set first and be nonzero,
	   * since each scale ratio divides by one of them. Each view must sit in a parent that matches
	   * the params set on it: LinearLayout for the logo, title image and buttons, and FrameLayout
	   * for the rest.
	   */
	  public void setViewSize(LinearLayout rootLinearLayout,
				LinearLayout logoLineraLayout, ImageView logoImageView,
				FrameLayout controlSection,
				ImageView controlSectionImage, LinearLayout rootSliderLinearLayout,
				LinearLayout titleSliderLinearLayout, ImageView titleSliderImageView,LinearLayout linearOne,ArrayList<Button>btnList,Context con) {

		this.con = con;
		
		this.btnList = btnList; 
		// Must come first, because it assigns windowsManager, which every following line reads.
		getScreenMenuButton();

       geniush = windowsManager.getScreenHegihtSize();
		// For example, a screen height of 1280 and a stored geniush of 640 give 2.0, and a stored
		// geniusw of 300 then becomes 600.
		geniusoran      = (double)geniush / windowsManager.getGeniush();
		geniusw         = (int)(geniusoran * windowsManager.getGeniusw());

		
		float ww2=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				(float) (geniusoran * 206), con.getResources().getDisplayMetrics());


		// burada menüleri boyutlandırıyoruz
		// logo imageView  x ve  y  eksenindeki değerleri veriyoruz
		// logo için genişilik sabit kalacak ve ekranı kapsayacak 
        //logo için height ise ekran boyutları orjinal height oranına göre değiştirilecek (orginal height *((ekran boyutlarına oran)))
		// ilk önce oranı ekran boyu tunun, logonun orjinal boyutlarıyla karşılaştırarak oranını hesaplamalıyız
		logo_w = windowsManager.getScreenWidthSize();
		// For example, a 720-wide screen and a 1440x400 logo give a ratio of 0.5 and logo_h of
		// 200.
		logo_oran = (double)(logo_w) / windowsManager.getLogoImageOrginal_w();
		logo_h = (int)(logo_oran * windowsManager.getLogoImageOrginal_h());



		// slider title images
		// ilk önce oran belirleyeceğiz
		sliderTitle_h = windowsManager.getScreenHegihtSize();
		// A screen height of 1280 over an image 640 tall gives 2.0, so an image 100 wide becomes
		// 200 wide.
		slider_Title_oran = (double)(sliderTitle_h) / windowsManager.getSliderTitleImage_h();
		sliderTitle_w = (int)(slider_Title_oran * windowsManager.getSliderTitleImage_w());
        windowsManager.setTitileSliderMove_H(sliderTitle_w);


		// control section image
		// gene kendi oran h belirleyecek
		controlSection_h = windowsManager.getScreenHegihtSize();
		controlSection_oran = (double)(controlSection_h) / windowsManager.getControlSectionImage_h();
		controlSection_w = (int)(controlSection_oran * windowsManager.getControlSectionImage_w());
		controlSection_leftMargin = 100;
         // Screen width less the title strip plus 10, for example 720 - 200 + 10 = 530.
         windowsManager.setControleSectionMove_H(windowsManager.getScreenWidthSize() - sliderTitle_w + 10);

		// root slider image height
		rootSlider_h = windowsManager.getScreenHegihtSize();
		rootSlider_oran = (double)rootSlider_h / windowsManager.getRootSliderImage_h();
		rootSlider_w = (int)(rootSlider_oran * windowsManager.getRootSliderImage_w());
		rootSlider_w = windowsManager.getScreenWidthSize();


		// Ten density-independent pixels as a negative pixel value, for example -20 at density
		// 2.0, so subtracting it below adds that many pixels.
		float pxx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -10,
				con.getResources().getDisplayMetrics());
		windowsManager.setControlSectionWindow_H(controlSection_w);
		
		rootSlider_topMargin = 0;
		

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.height  = logo_h;
		layoutParams.width = logo_w;
		layoutParams.topMargin=logo_topMargin;
		logoImageView.setLayoutParams(layoutParams);
		
		
       // LINEAR LAYOUT IÇİNDEKİ SLİDER TİTTLE İMAGE VIEW
		LinearLayout.LayoutParams layoutParamsTitleSlider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParamsTitleSlider.height = sliderTitle_h;
		layoutParamsTitleSlider.width  = sliderTitle_w;
		layoutParamsTitleSlider.leftMargin = slider_Title_leftMargin;
		layoutParamsTitleSlider.gravity = Gravity.CENTER_VERTICAL;
		



		titleSliderImageView.setLayoutParams(layoutParamsTitleSlider);
		
		
		// menu buttonların boyutunu belirleyecegiz burada

		menuButton_W = (int)(windowsManager.getScreenWidthSize() - sliderTitle_w - pxx);
		menuButton_Oran = (double)(menuButton_W) / windowsManager.getMenuButton_W();
		menuButton_H = (int)(menuButton_Oran * windowsManager.getMenuButton_H());


		// ama burada bir kontrol edelim
		// buton ekran yüksekliğinin 1/9'undan büyükse 1/10'a indirip genişliği orana göre küçültüyoruz
		if(menuButton_H > windowsManager.getScreenHegihtSize()/9)
		{
			// On a 1280-high screen the limit is 1280/9 = 142 in integer division, so 200 becomes
			// 128, and the width follows: 128/100 = 1.28, times 270 gives 345.
			menuButton_H = windowsManager.getScreenHegihtSize()/10;
			menuButton_Oran = (double)(menuButton_H) / windowsManager.getMenuButton_H();
			menuButton_W = (int)(menuButton_Oran * windowsManager.getMenuButton_W());
		}



	
	    LinearLayout.LayoutParams lp = null;

		
             //FrameLayout OLUSTURULUYOR.

		FrameLayout.LayoutParams layoutParamControlSection = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParamControlSection.height  = controlSection_h;
		// For example, 720 - 200 = 520 wide, with a fixed 150-pixel left margin.
		layoutParamControlSection.width  = windowsManager.getScreenWidthSize() - sliderTitle_w  ;
		layoutParamControlSection.leftMargin = 150;

		int remainingWidth = (int) (windowsManager.getScreenWidthSize() - 				 
								pxx -
								sliderTitle_w -
								menuButton_W);
		
		layoutParamControlSection.gravity     = (Gravity.CENTER);
	
        controlSectionImage.setLayoutParams(layoutParamControlSection);




		FrameLayout.LayoutParams lpSlderLinearLayout = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
	    // The panel is the screen width plus the strip wide and starts at the screen width minus
	    // the strip. With 720 and 200, only 200 of its 920 pixels lie on screen, and the rest is
	    // past the right edge.
	    lpSlderLinearLayout.width  = windowsManager.getScreenWidthSize() + sliderTitle_w;
		lpSlderLinearLayout.height = rootSlider_h;
		lpSlderLinearLayout.topMargin = 0;
		lpSlderLinearLayout.leftMargin = windowsManager.getScreenWidthSize() - sliderTitle_w  ;
		// NO_GRAVITY matches ViewContainer.setX and setY, which move this view by its margins.
		lpSlderLinearLayout.gravity = Gravity.NO_GRAVITY;
		

       
		rootSliderLinearLayout.setLayoutParams(lpSlderLinearLayout);


		// slider bitis noktası
		// burda bitis noktalarını belirliyoruz; tablete ve ekran boyutuna göre değişiyor


		if(windowsManager.isTablet())
		{
			// For example, a 1200-wide tablet gets 1200/5.9, about 203.4.
			windowsManager.setSliderFinishPoint((float) (windowsManager.getScreenWidthSize()/5.9));
		}
		else if ( windowsManager.getScreenWidthSize() <= 575  ) {

			windowsManager.setSliderFinishPoint(pxx);


		} else {

			// Only an exact 800-wide, 1280-high screen takes this branch, and it ends with the
			// point at pxx + 50, for example 30 at density 2.0.
			if(windowsManager.getScreenHegihtSize() == 1280  && windowsManager.getScreenWidthSize() == 800  )
			{
				windowsManager.setSliderFinishPoint(windowsManager.getScreenWidthSize() - layoutParamControlSection.width - sliderTitle_w);
				windowsManager.setSliderFinishPoint((float) (windowsManager.getScreenWidthSize()/5.9));
				windowsManager.setSliderFinishPoint(pxx + 50);
			}else{
				windowsManager.setSliderFinishPoint(pxx);

			}


		}
		

	   int titleAndSliderWidth = controlSection_w + sliderTitle_w ;
		

		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "  + sliderTitle_w 
				+ " - :" +  layoutParamControlSection.width );
		System.out.println("MOTHERFUCKING WIDTH OF SCREEN : "  + windowsManager.getScreenWidthSize() );
		

		
		for (int i = 0 ;i <btnList.size(); i++)
		{
			 // A fresh params object for each button, so no two buttons share one, and all get the
			 // same size.
			 lp    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.height = menuButton_H;
			lp.width = menuButton_W  ;
			lp.gravity =  Gravity.CENTER;
		   btnList.get(i).setLayoutParams(lp);
			
		}


		FrameLayout.LayoutParams lpRootLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Control section height equals the screen height, so this gives, for example, 1280 * 2 +
		// 200 = 2760.
		lpRootLayout.height =    controlSection_h * 2 + logo_h  ;
		lpRootLayout.gravity = Gravity.NO_GRAVITY;
		rootLinearLayout.setLayoutParams(lpRootLayout);
	
	}
	
	
	/**
	 * Sets LOGO_HEİGHT_DENSITY and menuButtonCount to 140 and 15 on tablets, and to 70 and 10 on
	 * any other screen.
	 */
	public void getScreenMenuButton()
	{
		windowsManager = WindowsManager.getInstance();
	
		
		if(windowsManager.isTablet())
		{
			LOGO_HEİGHT_DENSITY = 140;
			menuButtonCount     = 15;
		}
		else 
		{
			
			if(windowsManager.getScreenWidthSize() <= 480)
			{
				
				LOGO_HEİGHT_DENSITY = 70  ;
				menuButtonCount     = 10;
			}
			else
			{
				
					LOGO_HEİGHT_DENSITY = 70;
					menuButtonCount     = 10;
			
			}
				
		}
		
	}

}
