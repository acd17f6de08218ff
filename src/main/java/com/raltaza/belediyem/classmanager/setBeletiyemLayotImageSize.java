/*
 * Sizes a ten-row menu screen from dimensions read off the WindowsManager singleton: ten
 * FrameLayouts, the slider and slider-background Buttons inside them, a logo ImageView and a
 * background LinearLayout. setFrameLayoutArray must be called first, because it is the only place
 * the windowsManager field is assigned and every other method dereferences it. Each frame gets the
 * shared button size with a top margin of one sixth of the button height. The background height is
 * derived from that same spacing so that it covers all ten rows.
 */
package com.raltaza.belediyem.classmanager;

import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.util.ArrayList;

public class setBeletiyemLayotImageSize {

	/**
	 * Each list is rebuilt on every call, so a second call replaces the earlier views instead of
	 * adding to them.
	 */
	private ArrayList<FrameLayout> arrayFrameLayout;
	private ArrayList<Button> arraySlider;
	private ArrayList<Button> arraySliderBackground;
	private WindowsManager windowsManager;
	
	public void setFrameLayoutArray(FrameLayout frameOne,FrameLayout frameTwo,
			FrameLayout frameThree,FrameLayout frameFour,FrameLayout frameFive,
			FrameLayout frameSix,FrameLayout frameSeven,FrameLayout frameEight,
			FrameLayout frameNine,FrameLayout frameTen)
	{
		windowsManager = WindowsManager.getInstance();
		
		arrayFrameLayout = new ArrayList<FrameLayout>();
		
		arrayFrameLayout.add(frameOne);
		arrayFrameLayout.add(frameTwo);
		arrayFrameLayout.add(frameThree);
		arrayFrameLayout.add(frameFour);
		arrayFrameLayout.add(frameFive);
		arrayFrameLayout.add(frameSix);
		arrayFrameLayout.add(frameSeven);
		arrayFrameLayout.add(frameEight);
		arrayFrameLayout.add(frameNine);
		arrayFrameLayout.add(frameTen);
		
		setFrameLayoutSize(arrayFrameLayout);
	}
	
	public void setFrameLayoutSize(ArrayList<FrameLayout> frameLayoutArray)
	{
		// Every frame gets an identical, freshly built params object, and the WRAP_CONTENT values
		// passed to the constructor are overwritten by the explicit sizes.
		for (int i = 0; i < frameLayoutArray.size(); i++) {
			LayoutParams frLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			frLayoutParams.height = windowsManager.getButtonHeight();
			frLayoutParams.width = windowsManager.getButtonWidth();
			// Integer division applies here, so a 125 px button height gives a 20 px margin, not
			// 20.8. setLogoAndBackgroundImageSize repeats this exact expression, so the two must
			// change together.
			frLayoutParams.topMargin = windowsManager.getButtonHeight()/6;
			frLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			frameLayoutArray.get(i).setLayoutParams(frLayoutParams);
		}
	}
	
	
	public void setSliderImageSize(Button baskanSlider,Button bildirimSlider,
			Button galerySlider,Button projelerSlider,Button newsSlider,
			Button hizmetSlider,Button onlineSlider,Button rehberSlider,
			Button anketSlider,Button acilSlider)
	{
		arraySlider = new ArrayList<Button>();
		
		arraySlider.add(baskanSlider);
		arraySlider.add(bildirimSlider);
		arraySlider.add(galerySlider);
		arraySlider.add(projelerSlider);
		arraySlider.add(newsSlider);
		arraySlider.add(hizmetSlider);
		arraySlider.add(onlineSlider);
		arraySlider.add(rehberSlider);
		arraySlider.add(anketSlider);
		arraySlider.add(acilSlider);
		
		 for (int i  = 0; i < arraySlider.size(); i++) 
		 {
			 // These are FrameLayout params built for a FrameLayout parent. The height equals the
			 // frame height, so the slider is as tall as its row, while its width comes from the
			 // separate slider width.
			 FrameLayout.LayoutParams sliderLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 sliderLp.height = windowsManager.getButtonHeight();
			 sliderLp.width = windowsManager.getSliderButtonWidth();
			 sliderLp.gravity = Gravity.CENTER_VERTICAL;
			 arraySlider.get(i).setLayoutParams(sliderLp);
		}
		 
		 
	}
	
	public void setSliderBackgroundImageSize(Button baskanSliderBackground,Button bildirimSliderBackground, 
			Button galerySliderBackground,Button projelerSliderBackground,Button newsSliderBackground,
			Button hizmetSliderBackground,Button onlineSliderBackground,Button rehberSliderBackground,
			Button anketSliderBackground,Button acilSliderBackground
	)
	{
		arraySliderBackground = new ArrayList<Button>();
		
		arraySliderBackground.add(baskanSliderBackground);
		arraySliderBackground.add(bildirimSliderBackground);
		arraySliderBackground.add(galerySliderBackground);
		arraySliderBackground.add(projelerSliderBackground);
		arraySliderBackground.add(newsSliderBackground);
		arraySliderBackground.add(hizmetSliderBackground);
		arraySliderBackground.add(onlineSliderBackground);
		arraySliderBackground.add(rehberSliderBackground);
		arraySliderBackground.add(anketSliderBackground);
		arraySliderBackground.add(acilSliderBackground);
		
		for (int i  = 0; i < arraySliderBackground.size(); i++) 
		 {
			 // The background takes the full parent width and the frame's height, so it spans the
			 // whole row.
			 FrameLayout.LayoutParams SliderBackgroundLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			 SliderBackgroundLp.height = windowsManager.getButtonHeight();
			 SliderBackgroundLp.gravity = Gravity.CENTER_HORIZONTAL;
			 arraySliderBackground.get(i).setLayoutParams(SliderBackgroundLp);
		}
		
	}
	public void setLogoAndBackgroundImageSize(int logoWidth,int logoHeight,int backgroundWidth,int backgroundHeight,ImageView logo,LinearLayout backgroundLayout)
	{
		// Scales the logo to the screen width and keeps its aspect ratio. With a 1080 px screen
		// and a 540x100 logo, the ratio is 2.0 and the height is 200 px.
		double oranLogo = (double)windowsManager.getScreenWidthSize() / (double) logoWidth;
		LinearLayout.LayoutParams lpLogo = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpLogo.height = (int)((double) logoHeight * oranLogo);
		logo.setLayoutParams(lpLogo);
		
		// Height of the ten buttons plus their top margins
		int layoutHeight = (windowsManager.getButtonHeight()*10) + ((windowsManager.getButtonHeight()/6) *10);
		// The width is scaled by the ratio that maps the image's height onto the layout height,
		// which keeps the aspect ratio. A 300x700 image and a 1400 px layout give a ratio of 2.0
		// and a width of 600 px.
		double oranBackground = (double)layoutHeight / (double) backgroundHeight;
		
		LinearLayout.LayoutParams lpBackground = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpBackground.width = (int) ((double) backgroundWidth * oranBackground);
		lpBackground.height = layoutHeight;
		backgroundLayout.setLayoutParams(lpBackground);
	}
	
}
