/*
 * Adapts ViewContainer to the tween engine's TweenAccessor so that tweens can animate a view's
 * position. The tween type picks x, y or both. getValues copies the current values into
 * returnValues and returns how many it wrote, and setValues passes new values to ViewContainer's
 * setters, which change the view's margins.
 */
package com.raltaza.belediyem.animscreen;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Methods to get and set values of a view container
 * 
 * @see ViewContainer
 */
public class ViewContainerAccessor implements TweenAccessor<ViewContainer> {
	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int POSITION_XY = 3;

	/**
	 * X is read back from the view's left margin, while Y is the value last passed to setY.
	 */
	@Override
	public int getValues(ViewContainer target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_X:
			returnValues[0] = target.getX();
			return 1;
		case POSITION_Y:
			returnValues[0] = target.getY();
			return 1;
		case POSITION_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public void setValues(ViewContainer target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_X:
			target.setX(newValues[0]);
			break;
		case POSITION_Y:
			target.setY(newValues[0]);
			break;
		case POSITION_XY:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
		default:
			assert false;
			break;
		}
	}
}
