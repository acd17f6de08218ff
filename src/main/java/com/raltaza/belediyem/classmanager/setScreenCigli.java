/*
 * Sizes a ten-row menu by scaling each frame from the original image dimensions to fit the screen
 * width less side margins, which are larger on tablets. setFrameLayoutArray must run first,
 * because it assigns windowsManager and windowsControll, the scale factor oranFrame and the stored
 * original height that setSliderImageSize and setSliderBackgroundImageSize read. The frame width
 * is passed to WindowsManager as the button width, and a derived section height is passed through
 * setDeneme. setItemLinearLayout stands apart and only resets the layouts it is given.
 */
package com.raltaza.belediyem.classmanager;

import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.util.ArrayList;

public class setScreenCigli {
	
	
	private ArrayList<FrameLayout> arrayFrameLayout;
	private ArrayList<Button> arraySlider;
	private ArrayList<Button> arraySliderBackground;
	private ArrayList<LinearLayout> arrayItemLineraLayout;
	private WindowsManager windowsManager;
	private WindowsControll windowsControll;
	
	private int controlSectionHeight;
	private int imageWidth;
	/**
	 * This is the ratio of the frame width to the original image width. The slider methods reuse
	 * it, so their heights match the frame height.
	 */
	private double oranFrame;
	
	private int orjinalSliderImageHegiht;
	private int orjinalSliderImageWidth;
	
	public void setFrameLayoutArray(FrameLayout frameOne,FrameLayout frameTwo,
			FrameLayout frameThree,FrameLayout frameFour,FrameLayout frameFive,
			FrameLayout frameSix,FrameLayout frameSeven,FrameLayout frameEight,
			FrameLayout frameNine,FrameLayout frameTen,float density, int orjinaImageWidth,int orjinaImageHeight)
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
		
		
		setFrameLayoutSize(arrayFrameLayout,density,orjinaImageWidth,orjinaImageHeight);
	}
	
	public void setFrameLayoutSize(ArrayList<FrameLayout> frameLayoutArray,float density,int orginaImageWidth,int orginaImageHeight)
	{
    	windowsControll = WindowsControll.getInstance();    
    	
    	// Tablets lose 75 dp per side and other devices 10 dp per side, matching the left and
    	// right margins set below, so a frame plus its margins spans the screen width. With a 1080
    	// px screen at density 2.0, a phone gets 1080 - 40 = 1040 px.
    	if (windowsControll.isTablet()) 
    	{
    		imageWidth = (int) (windowsManager.getScreenWidthSize() - (150 * density));
    		windowsManager.setButtonWidth(imageWidth);
    		Log.e("image Width Tablet", imageWidth +"");
		}
    	else
    	{
    		imageWidth = (int) (windowsManager.getScreenWidthSize() - (20 * density));
    		windowsManager.setButtonWidth(imageWidth);
    		Log.e("image Width Normal", imageWidth +"");
    	}
    	
    	
    	
    	// The division is done in double, so nothing is truncated until the height cast. A 520x200
    	// original at 1040 px gives 2.0, which makes each frame 400 px tall.
    	oranFrame = imageWidth / (double) orginaImageWidth;
		
		for (int i = 0; i < frameLayoutArray.size(); i++) 
		{
			LayoutParams frLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			Log.e("image Width",imageWidth + "");
			frLayoutParams.width = imageWidth; 
			frLayoutParams.height = (int) (oranFrame * orginaImageHeight);
			
			
    		// Tablets get a 20 dp top margin instead of 10 dp, and their section height adds 60 dp
    		// instead of 10 dp. In the phone example the section height is 400*5 + 20 = 2020 px.
    		if (windowsControll.isTablet()) 
    		{
    			frLayoutParams.leftMargin = (int)(75 * density);
    			frLayoutParams.rightMargin = (int)(75 * density);
    			frLayoutParams.topMargin = (int)(20 * density);
    			
    			
    			// Height of five scaled frames plus spacing
    			controlSectionHeight = (int)((oranFrame * (double) orginaImageHeight * 5.0) + (60 * density));
			}
    		else
    		{
    			frLayoutParams.leftMargin = (int)(10 * density);
    			frLayoutParams.rightMargin = (int)(10 * density);
    			frLayoutParams.topMargin = (int)(10 * density);
    			
    			
    			controlSectionHeight = (int)((oranFrame * (double) orginaImageHeight * 5.0) + (10 * density));
    		}
    		
			// The loop recomputes the same value on every pass, so setDeneme receives the same
			// value ten times.
			windowsManager.setDeneme(controlSectionHeight);
			
			frameLayoutArray.get(i).setLayoutParams(frLayoutParams);
		
			// Stored for the slider methods, which read these fields instead of taking the frame
			// size as arguments again.
			orjinalSliderImageHegiht = orginaImageHeight;
			orjinalSliderImageWidth = orginaImageWidth;
		}
	}
	
	
	public void setSliderImageSize(Button baskanSlider,Button bildirimSlider,
			Button galerySlider,Button newsSlider,Button projelerSlider,
			Button hizmetSlider,Button onlineSlider,Button rehberSlider,
			Button anketSlider,Button acilSlider,int orginalImageWidth, int orginalImageHeight,float density)
	{
		arraySlider = new ArrayList<Button>();
		
		arraySlider.add(baskanSlider);
		arraySlider.add(bildirimSlider);
		arraySlider.add(galerySlider);
		arraySlider.add(newsSlider);
		arraySlider.add(projelerSlider);
		arraySlider.add(hizmetSlider);
		arraySlider.add(onlineSlider);
		arraySlider.add(rehberSlider);
		arraySlider.add(anketSlider);
		arraySlider.add(acilSlider);
		
		 for (int i  = 0; i < arraySlider.size(); i++) 
		 {
			// The slider takes the frame height and keeps its own image's aspect ratio. With a 400
			// px frame and a 100x200 slider image, the ratio is 2.0 and the width is 200 px. Every
			// pass yields the same size.
			int imageSliderHeight = (int) (oranFrame * orjinalSliderImageHegiht); 
			double imagewidthOran = imageSliderHeight / (double) orginalImageHeight; 
			
			 FrameLayout.LayoutParams sliderLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 
			 sliderLp.height = imageSliderHeight;
			 sliderLp.width = (int) (orginalImageWidth * imagewidthOran);
			 
			 arraySlider.get(i).setLayoutParams(sliderLp);
		}

	}
	
	public void setSliderBackgroundImageSize(Button baskanSliderBackground,Button birimSliderBackground,
			Button galerySliderBackground,Button newsSliderBackground,Button projelerSliderBackground,
			Button hizmetSliderBackground,Button onlineSliderBackground,Button rehberSliderBackground,
			Button anketSliderBackground,Button acilSliderBackground,float density
	)
	{
		arraySliderBackground = new ArrayList<Button>();
		
		arraySliderBackground.add(baskanSliderBackground);
		arraySliderBackground.add(birimSliderBackground);
		arraySliderBackground.add(galerySliderBackground);
		arraySliderBackground.add(newsSliderBackground);
		arraySliderBackground.add(projelerSliderBackground);
		arraySliderBackground.add(hizmetSliderBackground);
		arraySliderBackground.add(onlineSliderBackground);
		arraySliderBackground.add(rehberSliderBackground);
		arraySliderBackground.add(anketSliderBackground);
		arraySliderBackground.add(acilSliderBackground);
		
		
		for (int i  = 0; i < arraySliderBackground.size(); i++) 
		{
			FrameLayout.LayoutParams SliderBackgroundLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			// This is the same height as the frame. Before setFrameLayoutSize has run, oranFrame
			// is 0.0 and windowsControll is still null.
			SliderBackgroundLp.height = (int) (oranFrame * orjinalSliderImageHegiht);
			
			
			
			// Repeats the width formula from setFrameLayoutSize instead of reading imageWidth, so
			// both must change together to keep the backgrounds as wide as the frames.
			if (windowsControll.isTablet()) 
			{
				SliderBackgroundLp.width = (int) (windowsManager.getScreenWidthSize() - (150 * density));
			}
			else 
			{
				SliderBackgroundLp.width = (int) (windowsManager.getScreenWidthSize() - (20 * density));
				
			}
			
			
			
			arraySliderBackground.get(i).setLayoutParams(SliderBackgroundLp);
		}
			
	}
	
	public void setItemLinearLayout(ArrayList<LinearLayout> arrayItemLinearLayout,int orginaBackTitleHeight,int orginalBackTitleWidth,float density)
	{
		
		for (int i = 0; i < arrayItemLinearLayout.size(); i++) 
		{
			// Each layout gets full parent width and content height, with nothing scaled. An empty
			// list leaves every layout unchanged.
			LinearLayout.LayoutParams arryItemLinearLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			arrayItemLinearLayout.get(i).setLayoutParams(arryItemLinearLayoutLp); 
		}
		
	}
	
}
