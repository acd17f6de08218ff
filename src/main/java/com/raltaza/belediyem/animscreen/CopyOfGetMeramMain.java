/*
 * Computes pixel sizes for the main screen's logo, title slider, control section, root slider and
 * menu buttons. It uses the WindowsManager singleton's screen size and the original image sizes,
 * scaling each image to the screen width or height while keeping its aspect ratio. Some results
 * are written back into WindowsManager as slider move distances, finish point and window height,
 * and the rest are applied to the given views as LayoutParams. setViewSize is the entry point and
 * fetches the singleton through getScreenMenuButton before reading anything from it.
 */
package com.raltaza.belediyem.animscreen;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CopyOfGetMeramMain {

	/**
	 * Null until getScreenMenuButton assigns the singleton.
	 */
	private WindowsManager windowsManager;
	Context con;

	private ArrayList<Button> btnList;

	private int logo_h;
	private int logo_w;
	private int logo_leftMargin;
	private int logo_topMargin;
	private double logo_oran;

	private int LOGO_HEİGHT_DENSITY;

	private int sliderTitle_h;
	private int sliderTitle_w;
	private double slider_Title_oran;
	private int slider_Title_leftMargin;

	private int controlSection_h;
	private int controlSection_w;
	private double controlSection_oran;
	private int controlSection_leftMargin;

	private int rootSlider_w;
	private int rootSlider_h;
	private double rootSlider_oran;
	private int rootSlider_topMargin;

	private int SLIDER_TITLE_HEIGHT_DENSITY;

	private int menuButton_W;
	private int menuButton_H;
	private double menuButton_Oran;

	private int rootLayout_w;
	private int rootLayout_h;

	/**
	 * Overwritten with 15 or 10 by getScreenMenuButton.
	 */
	private int menuButtonCount = 7;



	public void setViewSize(LinearLayout rootLinearLayout,
			LinearLayout logoLineraLayout, ImageView logoImageView,
			FrameLayout controlSection, ImageView controlSectionImage,
			LinearLayout rootSliderLinearLayout,
			LinearLayout titleSliderLinearLayout,
			ImageView titleSliderImageView,

			LinearLayout linearOne, ArrayList<Button> btnList, Context con) {

		this.con = con;
		this.btnList = btnList;

		// Must run first: it assigns windowsManager, which every calculation below reads.
		getScreenMenuButton();

		// LOGO IMAGE SET
		logo_w = windowsManager.getScreenWidthSize();
		// Casting before dividing keeps the ratio fractional, e.g. screen width 480 and a 600x200
		// logo give 0.8, so logo_h = 160.
		logo_oran = (double) logo_w / (windowsManager.getLogoImageOrginal_w());
		logo_h = (int) (logo_oran * windowsManager.getLogoImageOrginal_h());

		// TITLE SLİDER SET
		sliderTitle_h = windowsManager.getScreenHegihtSize();

		// The title strip fills the screen height, e.g. height 800 and a 100x1000 image give 0.8
		// and a width of 80.
		slider_Title_oran = (double) sliderTitle_h
				/ (windowsManager.getSliderTitleImage_h());

		sliderTitle_w = (int) (windowsManager.getSliderTitleImage_w() * slider_Title_oran);

		// The scaled title width is stored as the slider's move distance.
		windowsManager.setTitileSliderMove_H(sliderTitle_w);

		// CONTROL SECTION SET
		controlSection_h = windowsManager.getScreenHegihtSize();

		controlSection_oran = (double) controlSection_h
				/ (windowsManager.getControlSectionImage_h());

		controlSection_w = (int) (controlSection_oran * (windowsManager
				.getControlSectionImage_w()));

		controlSection_leftMargin = 100;

		// E.g. 480 - 80 + 10 = 410.
		windowsManager.setControleSectionMove_H(windowsManager
				.getScreenWidthSize() - sliderTitle_w + 10);

		// ROOT SLIDER
		rootSlider_h = windowsManager.getScreenHegihtSize();

		rootSlider_oran = (double) rootSlider_h
				/ (windowsManager.getRootSliderImage_h());

		rootSlider_w = (int) (rootSlider_oran * (windowsManager
				.getRootSliderImage_w()));

		int move_sliderleri_dp_cevir = -10;

		// Converts -10 dp to pixels with the display density, e.g. -15 px at density 1.5.
		float pxx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				move_sliderleri_dp_cevir, this.con.getResources()
						.getDisplayMetrics());

		// Tablets stop the slider at a fifth-ish of the width, e.g. 1280 / 5.9 ≈ 216.9 px; other
		// devices use the negative pxx offset.
		if (windowsManager.isTablet()) {
			windowsManager.setSliderFinishPoint((float) ((windowsManager.getScreenWidthSize()) / 5.9));
		} else {
			windowsManager.setSliderFinishPoint(pxx);
		}

		// CONTROL SECTİON WINDOW SET HEİGHT
		windowsManager.setControlSectionWindow_H(controlSection_w);

		rootSlider_topMargin = 0;

		// *** LOGO İMAGE LAYOUT *** //
		LinearLayout.LayoutParams logoImageLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		logoImageLp.height = logo_h;
		logoImageLp.width = logo_w;
		// logo_topMargin is not assigned anywhere in this class, so it stays at the int default of
		// 0.
		logoImageLp.topMargin = logo_topMargin;

		logoImageView.setLayoutParams(logoImageLp);

		// *** SLİDER TITLE IMAGE LAYOUT *** //
		LinearLayout.LayoutParams sliderTitleImageLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		sliderTitleImageLp.height = sliderTitle_h;
		sliderTitleImageLp.width = sliderTitle_w;
		sliderTitleImageLp.leftMargin = slider_Title_leftMargin;
		sliderTitleImageLp.gravity = Gravity.CENTER_VERTICAL;

		titleSliderImageView.setLayoutParams(sliderTitleImageLp);

		// pxx is negative on a -10 dp basis, so subtracting it widens the button, e.g. 480 - 80 -
		// (-15) = 415.
		menuButton_W = (int) (windowsManager.getScreenWidthSize()
				- sliderTitle_w - pxx);

		menuButton_Oran = (double) menuButton_W
				/ (windowsManager.getMenuButton_W());

		menuButton_H = (int) (menuButton_Oran * windowsManager.getMenuButton_H());

		// cap the button height and rescale the width to keep the aspect ratio
		if (menuButton_H > windowsManager.getScreenHegihtSize() / 9) {
			menuButton_H = windowsManager.getScreenHegihtSize() / 10;

			menuButton_Oran = (double) menuButton_H
					/ (windowsManager.getMenuButton_H());

			menuButton_W = (int) (menuButton_Oran * windowsManager
					.getMenuButton_W());
		}
		// *** CONTROL SECTION İMAGE LAYOUT *** //

		FrameLayout.LayoutParams controlSectionImageLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		controlSectionImageLp.height = controlSection_h;
		// The image spans whatever the title strip leaves of the screen width, with a fixed 150 px
		// left margin.
		controlSectionImageLp.width = windowsManager.getScreenWidthSize()
				- sliderTitle_w;
		controlSectionImageLp.leftMargin = 150;

		int remainingWidth = (int) (windowsManager.getScreenWidthSize() - pxx
				- sliderTitle_w - menuButton_W);

		// OR-ing a constant with itself is just Gravity.CENTER.
		controlSectionImageLp.gravity = Gravity.CENTER | Gravity.CENTER;

		controlSectionImage.setLayoutParams(controlSectionImageLp);

		// *** ROOT SLİDER LAYOUT *** //

		FrameLayout.LayoutParams rootSliderLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		// Width is screen plus title and the left edge is screen minus title, e.g. 560 px starting
		// at x = 400, so only the 80 px title strip is on screen and the rest lies past the right
		// edge.
		rootSliderLp.width = windowsManager.getScreenWidthSize() + sliderTitle_w;

		rootSliderLp.height = rootSlider_h;
		rootSliderLp.topMargin = 0;

		rootSliderLp.leftMargin = windowsManager.getScreenWidthSize()
				- sliderTitle_w;

		rootSliderLp.gravity = Gravity.NO_GRAVITY;

		rootSliderLinearLayout.setLayoutParams(rootSliderLp);

		int titleAndSliderWidth = sliderTitle_w + controlSection_w;

		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);
		System.out.println("MOTHERFUCKING WIDTH OF TITLE AND SLIDER : "
				+ titleAndSliderWidth);

		// *** LOGO BUTTON LAYOUT *** //

		LinearLayout.LayoutParams btnLp;

		// Every button gets the same computed width and height, centered; the list's size decides
		// how many are resized.
		for (int index = 0; index < btnList.size(); index++) {

			btnLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);

			btnLp.height = menuButton_H;
			btnLp.width = menuButton_W;
			btnLp.gravity = Gravity.CENTER;

			btnList.get(index).setLayoutParams(btnLp);

		}
		

		// *** ROOT LAYOUT *** //

		FrameLayout.LayoutParams rootLayoutLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Two control-section heights plus the logo, e.g. 2*800 + 160 = 1760 px.
		rootLayoutLp.height = controlSection_h * 2 + logo_h;
		rootLayoutLp.gravity = Gravity.NO_GRAVITY;

		rootLinearLayout.setLayoutParams(rootLayoutLp);

	}

	/**
	 * Fetches the WindowsManager singleton and picks the logo density and button count by device
	 * class: tablet, width up to 480, or other. The last two branches set the same values.
	 */
	public void getScreenMenuButton() {

		this.windowsManager = WindowsManager.getInstance();

		if (windowsManager.isTablet()) {
			LOGO_HEİGHT_DENSITY = 140;
			menuButtonCount = 15;
		} else if (windowsManager.getScreenWidthSize() <= 480) {
			LOGO_HEİGHT_DENSITY = 70;
			menuButtonCount = 10;
		} else {
			LOGO_HEİGHT_DENSITY = 70;
			menuButtonCount = 10;
		}

	}

}
