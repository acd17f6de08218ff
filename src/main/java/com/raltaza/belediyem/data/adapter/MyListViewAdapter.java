/*
 * Shows a list of category strings, one row per item, with a text size chosen from the screen's
 * pixel width. Each row is a RelativeLayout holding the inflated row layout, and the TextView with
 * id rowTextView in it receives the title. Recycled rows are reused as they are, so each call sets
 * only the text and its size.
 */
package com.raltaza.belediyem.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltaza.belediyem.R;

import java.util.ArrayList;

/**
 * @why Purpose is holds the all catagories details.
 */
public class MyListViewAdapter extends ArrayAdapter<String> {

	/** ***************** Variables ******************* */
	private ArrayList<String> categories;
	private int resource;
	private int screenWidth;
	private int screenHeight;

	/** ********************* CONSTRUCTOR ************************* */
	public MyListViewAdapter(Context context, int resource,
			ArrayList<String> catagories) {

		super(context, resource, catagories);

		this.resource = resource;
		this.categories = catagories;
		// The width is read once at construction, in pixels, and this class does not refresh it
		// later.
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;

	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String title = getItem(position);

		RelativeLayout categoriesView;
		// A new row wraps the inflated layout in a fresh RelativeLayout, so a recycled convertView
		// has to be that RelativeLayout wrapper.
		if (convertView == null) {
			categoriesView = new RelativeLayout(getContext());
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(resource, categoriesView, true);
		} else {
			categoriesView = (RelativeLayout) convertView;
		}

		float fontSize;

		System.out.println("Screen Width: " + this.screenWidth);

		TextView lblCatagories = (TextView) categoriesView
				.findViewById(R.id.rowTextView);

		// Width bands map to sp sizes: a width of 600 pixels falls in the 640 band and gets 18,
		// and anything over 800 gets 25.
		if (this.screenWidth <= 480) {
			fontSize = 16.0f;
		} else if (this.screenWidth <= 640) {
			fontSize = 18.0f;
		} else if (this.screenWidth <= 720) {
			fontSize = 20.0f;
		} else if (this.screenWidth <= 800) {
			fontSize = 22.0f;
		} else {
			fontSize = 25.0f;
		}
		lblCatagories.setText(title);
		lblCatagories.setTextSize(fontSize);

		if (this.screenWidth <= 480) {
		} else if (this.screenWidth <= 640) {
		} else if (this.screenWidth <= 720) {
		} else if (this.screenWidth <= 800) {
		}
		return categoriesView;

	}
	
}
