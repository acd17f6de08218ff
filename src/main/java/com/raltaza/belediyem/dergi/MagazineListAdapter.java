/*
 * Binds a list of Magazine objects to rows inflated from the given layout, showing each magazine's
 * date, title and thumbnail and opening MagazineReadActivity from the row's read button. The
 * thumbnail loader is sized with the screen dimensions, which are read through an Activity, so the
 * context passed in must be an Activity.
 */
package com.raltaza.belediyem.dergi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltaza.belediyem.MagazineReadActivity;
import com.raltaza.belediyem.R;
import com.raltaza.belediyem.util.lazyload.ImageLoaderMagGenius;

import java.util.List;

public class MagazineListAdapter extends ArrayAdapter<Magazine> {

	private LayoutInflater inflater;
	private int resource;
	private List<Magazine> magazines;
	private int screenHeight, screenWidth;
	Context context;

	ImageLoaderMagGenius loader;

	public MagazineListAdapter(Context context, int textViewResourceId,
			List<Magazine> objects) {
		super(context, textViewResourceId, objects);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resource = textViewResourceId;
		magazines = objects;
		this.context = context;
		// Must run before the loader is built, because the loader receives the width and height
		// set here.
		getScreenSize();

		loader = new ImageLoaderMagGenius(context, screenWidth, screenHeight);
	}

	public void getScreenSize() {
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth(); // deprecated
		screenHeight = display.getHeight(); // deprecated
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		FrameLayout view = (FrameLayout) convertView;

		if (convertView == null) {
			// A recycled row keeps its old views, so everything below is rebound for the current
			// position.
			view = (FrameLayout) inflater.inflate(resource, null);
		}
		
		// The listener is replaced on every bind so a recycled row opens the magazine at its
		// current position, not the one it was first built for.
		view.findViewById(R.id.magazineRowBtnRead).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(context,MagazineReadActivity.class);
				// The link is appended as-is to the Google Docs viewer's url parameter.
				intent.putExtra("URL","http://docs.google.com/gview?embedded=true&url=" + magazines.get(position).getLink());
				context.startActivity(intent);
				System.out.println(position);
			}
		});
		

		ImageView thumb = (ImageView) view.findViewById(R.id.magazineThumb);
		TextView title = (TextView) view.findViewById(R.id.magazineRowTitle);
		TextView subTitle = (TextView) view
				.findViewById(R.id.magazineRowSubTitle);

		title.setText(magazines.get(position).getDate());
		subTitle.setText(magazines.get(position).getTitle());

		loader.DisplayImage(magazines.get(position).getImageUrl(), thumb);

		return view;
	}
}
