/*
 * Holds one shared store of screen metrics, device type, original image sizes and derived layout
 * values, reached through getInstance. It does no computing: each field has a plain getter and
 * setter, starts at zero, false or null, and keeps whatever was set last. GetMeramMain reads the
 * screen and image sizes from it, so those must be set before its setViewSize runs. It then writes
 * back the title width, the control section distance and width, and the slider finish point.
 */
package com.raltaza.belediyem.animscreen;

import android.content.Context;

public class WindowsManager {
	
	// bu pencere yöneticisini singleton kurucaz
	
	private static WindowsManager windowsManager = null;
	
	public int getGeniush() {
		return geniush;
	}

	public void setGeniush(int geniush) {
		this.geniush = geniush;
	}

	public int getGeniusw() {
		return geniusw;
	}

	public void setGeniusw(int geniusw) {
		this.geniusw = geniusw;
	}

	/**
	 * Screen size in pixels. GetMeramMain compares the width with 575 and 480, and tests for
	 * exactly 800 wide by 1280 high.
	 */
	private int ScreenWidthSize;
	private int ScreenHegihtSize;
	private float density;
	/**
	 * Reference height and width: setViewSize divides the screen height by geniush to get a scale
	 * factor, then multiplies geniusw by it.
	 */
	private int geniush;
	private int geniusw;
	/**
	 * Selects the tablet branches in GetMeramMain, both for the slider finish point and for the
	 * logo and button counts.
	 */
	private boolean tablet;
	
  
	/**
	 * Original pixel size of the logo image. Its width is the divisor when the logo is scaled to
	 * the screen width, so it must be nonzero.
	 */
	private int logoImageOrginal_h;
   	private int logoImageOrginal_w;
  
   	/**
   	 * Original sizes of the title strip, control section and panel images. In each case the height
   	 * is the divisor when scaling to the screen height.
   	 */
   	private int sliderTitleImage_h;
   	private int sliderTitleImage_w;
   	
   	private int controlSectionImage_h;
   	private int controlSectionImage_w;
   	
   	private int rootSliderImage_h;
   	private int rootSliderImage_w;
   	
    
    /**
     * Written by setViewSize: the screen width less the title width plus 10, then the title width,
     * the control section width and the finish point.
     */
    private float controleSectionMove_H;
 	private float titileSliderMove_H;
 	private int controlSectionWindow_H;
 	private float sliderFinishPoint;
 	
 	/**
 	 * GetMeramMain treats these as the original button image size and divides by them; they are
 	 * not the final button size on screen.
 	 */
 	private int menuButton_H;
 	private int menuButton_W;
 	private int fileHandel;
 	
 	
 	private int tileOrginalHeight;
 	private int tileOrginalWidth;
 	private int tileHeight;
 	
 	private Context contextInternetConnection;
 	private String file_Path;
 	
	
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so values
	 * set by one caller are seen by all others.
	 */
	public static WindowsManager getInstance()
	{
		if(windowsManager == null)
			windowsManager = new WindowsManager();
			return windowsManager;
	}

	public int getScreenWidthSize() {
		return ScreenWidthSize;
	}

	public void setScreenWidthSize(int screenWidthSize) {
		ScreenWidthSize = screenWidthSize;
	}

	public int getScreenHegihtSize() {
		return ScreenHegihtSize;
	}

	public void setScreenHegihtSize(int screenHegihtSize) {
		ScreenHegihtSize = screenHegihtSize;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public int getLogoImageOrginal_h() {
		return logoImageOrginal_h;
	}
	

	public void setLogoImageOrginal_h(int logoImageOrginal_h) {
		this.logoImageOrginal_h = logoImageOrginal_h;
	}

	public int getLogoImageOrginal_w() {
		return logoImageOrginal_w;
	}

	public void setLogoImageOrginal_w(int logoImageOrginal_w) {
		this.logoImageOrginal_w = logoImageOrginal_w;
	}

	public int getSliderTitleImage_h() {
		return sliderTitleImage_h;
	}

	public void setSliderTitleImage_h(int sliderTitleImage_h) {
		this.sliderTitleImage_h = sliderTitleImage_h;
	}

	public int getSliderTitleImage_w() {
		return sliderTitleImage_w;
	}

	public void setSliderTitleImage_w(int sliderTitleImage_w) {
		this.sliderTitleImage_w = sliderTitleImage_w;
	}

	public int getControlSectionImage_h() {
		return controlSectionImage_h;
	}

	public void setControlSectionImage_h(int controlSectionImage_h) {
		this.controlSectionImage_h = controlSectionImage_h;
	}

	public int getControlSectionImage_w() {
		return controlSectionImage_w;
	}

	public void setControlSectionImage_w(int controlSectionImage_w) {
		this.controlSectionImage_w = controlSectionImage_w;
	}

	public int getRootSliderImage_h() {
		return rootSliderImage_h;
	}

	public void setRootSliderImage_h(int rootSliderImage_h) {
		this.rootSliderImage_h = rootSliderImage_h;
	}

	public int getRootSliderImage_w() {
		return rootSliderImage_w;
	}

	public void setRootSliderImage_w(int rootSliderImage_w) {
		this.rootSliderImage_w = rootSliderImage_w;
	}
	
	
	
	public float getControleSectionMove_H() {
		return controleSectionMove_H;
	}

	public void setControleSectionMove_H(float controleSectionMove_H) {
		this.controleSectionMove_H = controleSectionMove_H;
	}

	public float getTitileSliderMove_H() {
		return titileSliderMove_H;
	}

	public void setTitileSliderMove_H(float titileSliderMove_H) {
		this.titileSliderMove_H = titileSliderMove_H;
	}

	public int getControlSectionWindow_H() {
		return controlSectionWindow_H;
	}

	public void setControlSectionWindow_H(int controlSectionWindow_H) {
		this.controlSectionWindow_H = controlSectionWindow_H;
	}

	public float getSliderFinishPoint() {
		return sliderFinishPoint;
	}

	/**
	 * Each call replaces the previous value.
	 */
	public void setSliderFinishPoint(float sliderFinishPoint) {
		this.sliderFinishPoint = sliderFinishPoint;
	}

	public int getMenuButton_H() {
		return menuButton_H;
	}

	public void setMenuButton_H(int menuButton_H) {
		this.menuButton_H = menuButton_H;
	}

	public int getMenuButton_W() {
		return menuButton_W;
	}

	public void setMenuButton_W(int menuButton_W) {
		this.menuButton_W = menuButton_W;
	}

	

  public boolean isTablet()
  {
	  return tablet;
  }
  
  public void setTablet(boolean tablet)
  {
	  this.tablet = tablet;
  }

	public int getTileOrginalHeight() {
		return tileOrginalHeight;
	}

	public void setTileOrginalHeight(int tileOrginalHeight) {
		this.tileOrginalHeight = tileOrginalHeight;
	}

	public int getTileOrginalWidth() {
		return tileOrginalWidth;
	}

	public void setTileOrginalWidth(int tileOrginalWidth) {
		this.tileOrginalWidth = tileOrginalWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public void setTileHeight(int tileHeight) {
		this.tileHeight = tileHeight;
	}

	public Context getContextInternetConnection() {
		return contextInternetConnection;
	}

	public void setContextInternetConnection(Context contextInternetConnection) {
		this.contextInternetConnection = contextInternetConnection;
	}

	public String getFile_PATH() {
		return file_Path;
	}

	public void setFile_PATH(String file_PATH) {
		this.file_Path = file_PATH;
	}

	public int getFileHandel() {
		return fileHandel;
	}
	public void setFileHandel(int fileHandel) {
		this.fileHandel = fileHandel;
	}
	

}
