package com.raltaza.belediyem.animscreen;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Tween target that moves a view by changing the margins of its
 * FrameLayout layout params.
 * 
 * @see ViewContainerAccessor
 */
public class ViewContainer {

	/** The view whose position is tweened. */
	public View view;

	private float x, y;

	// x konumu sol margin'den okunuyor
	public float getX() {
		// The view must sit in a FrameLayout, or this cast throws ClassCastException.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
	    return lp.leftMargin;

	}

	/**
	 * Returns the last value set, not the view's current top margin.
	 */
	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
    	// The fraction is dropped, e.g. 12.7 becomes 12.
    	lp.leftMargin = (int) x;
		lp.gravity = Gravity.NO_GRAVITY;
		view.setLayoutParams(lp);

	}

	public void setY(float y) {
		this.y = y;

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		lp.topMargin = (int) y;
		lp.gravity = Gravity.NO_GRAVITY;
		view.setLayoutParams(lp);

	}
}
