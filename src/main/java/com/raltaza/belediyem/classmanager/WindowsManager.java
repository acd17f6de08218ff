/*
 * One shared store of screen and layout measurements: screen width and height, density, logo,
 * slider, section, menu, tile and button sizes, movement offsets, a tablet flag and a Context. It
 * does no measuring or arithmetic itself. Other code computes the values, writes them through the
 * setters and reads them back elsewhere. Every number is 0 and the Context null until set, so
 * callers must run the matching setter first.
 */
package com.raltaza.belediyem.classmanager;

import android.content.Context;

public class WindowsManager {
	private int ScreenWidthSize;
	private int ScreenHegihtSize;
	/**
	 * Density, the two move offsets and the slider finish point are floats while the sizes are
	 * ints, so fractional values are kept as given.
	 */
	private float density;
	//acilis ekrani logo boyutlari
	private  int logoImageOrginal_h;
	private  int logoImageOrginal_w;
	//basliklarin ekranda gozukecek hali
	private  int sliderTitleImage_h;
	private  int sliderTitleImage_w;
	//butonlara basilani anlamak icin buyutu ayarlniyor
	private  int controlSectionImage_h;
	private  int controlSectionImage_w;
	//her butona ait resim boyutlari
	private  int rootSliderImage_h;
	private  int rootSliderImage_w;
	//kontorl sectionin kac px ilerleyebilecegi
	private  float controleSectionMove_H;
	//title yani baslik kac px yukari hareket etmesi gerektigi belli ediliyor 
	//(default title konumu + titileSliderMove_H)
	private  float titileSliderMove_H;
	//scrolview boyutu
	private  int controlSectionWindow_H;
	//hotizont kaydiricidaki son eleman icin
	private float sliderFinishPoint;
	private int deneme;
	/**
	 * This width and the menu, tile and button sizes below are plain ints set from outside; none
	 * is derived from the screen size here.
	 */
	private int sliderButtonWidth;
	private int menuButton_H;
	private int menuButton_W;
	/**
	 * Separate from WindowsControll's tablet flag; the two are not kept in step here.
	 */
	private boolean tablet;
	
	/**
	 * The original tile height and width and tileHeight are independent fields with no ratio
	 * enforced between them, so a caller that changes one must update the others itself.
	 */
	private int  tileOrginalHeight;
	private int  tileOrginalWidth;
	private int  tileHeight;
	private int buttonHeight;
	private int buttonWidth;
	
	
	/**
	 * Held by the static singleton, so the referenced Context stays reachable for as long as this
	 * field points to it.
	 */
	private Context contextInternetConnection;

	private static WindowsManager windowsManager;


	/**
	 * Creates the instance on the first call and returns it afterwards, so values set through it
	 * stay until overwritten.
	 */
	public static WindowsManager getInstance()
	{
		if (windowsManager==null) {
			windowsManager=new WindowsManager();
			return windowsManager;
		}else{
			return windowsManager;
		}
	}


	public int getDeneme() {
		return deneme;
	}

	public void setDeneme(int deneme) {
		this.deneme = deneme;
	}

	public int getSliderButtonWidth() {
		return sliderButtonWidth;
	}

	public void setSliderButtonWidth(int sliderButtonWidth) {
		this.sliderButtonWidth = sliderButtonWidth;
	}


	public int getScreenWidthSize() {
		return ScreenWidthSize;
	}

	/**
	 * The capitalized field differs from the parameter only in case, so it is assigned without
	 * this.
	 */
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


	public boolean isTablet() {
		return tablet;
	}


	public void setTablet(boolean tablet) {
		this.tablet = tablet;
	}


	public int getTileOrginalHeight() {
		return tileOrginalHeight;
	}


	/**
	 * The parameter name drops the tile prefix, but the value goes to tileOrginalHeight.
	 */
	public void setTileOrginalHeight(int orginalHeight) {
		this.tileOrginalHeight = orginalHeight;
	}


	public int getTileOrginalWidth() {
		return tileOrginalWidth;
	}


	public void setTileOrginalWidth(int orginalWidth) {
		this.tileOrginalWidth = orginalWidth;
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


	/**
	 * Stores the reference as given; getContextInternetConnection returns that same object, or
	 * null if never set.
	 */
	public void setContextInternetConnection(Context contextInternetConnection) {
		this.contextInternetConnection = contextInternetConnection;
	}


	public int getButtonHeight() {
		return buttonHeight;
	}


	public void setButtonHeight(int buttonHeight) {
		this.buttonHeight = buttonHeight;
	}


	public int getButtonWidth() {
		return buttonWidth;
	}


	public void setButtonWidth(int buttonWidth) {
		this.buttonWidth = buttonWidth;
	}
	
	
}
