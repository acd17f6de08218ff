package edu.mit.mobile.android.maps;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for MIT Mobile's GoogleStaticMapView (edu.mit.mobile.android.maps): the view that shows
 * a static map, here only the type that OnMapUpdateListener names.
 */
public class GoogleStaticMapView extends ImageView {
	public GoogleStaticMapView(Context context) {
		super(context);
	}
}
