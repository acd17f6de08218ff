/*
 * One shared instance holding touch and tablet flags plus an int, written and read by other code;
 * nothing here computes them, so they stay false or 0 until set.
 */
package com.raltaza.belediyem.classmanager;

public class WindowsControll {
	private boolean onTouchClick;
	private int onTouck;
	private boolean tiklandi=false;
	/**
	 * Separate from WindowsManager's tablet flag; setting one does not change the other.
	 */
	private boolean tablet;
	private static WindowsControll windowsControll;


	public static WindowsControll getInstance()
	{
		if (windowsControll==null) {
			windowsControll=new WindowsControll();
			return windowsControll;
		}else{
			return windowsControll;
		}
	}

	public boolean isOnTouchClick() {
		return onTouchClick;
	}

	public void setOnTouchClick(boolean onTouchClick) {
		this.onTouchClick = onTouchClick;
	}

	public int getOnTouck() {
		return onTouck;
	}

	public void setOnTouck(int onTouck) {
		this.onTouck = onTouck;
	}

	public boolean getTiklandi() {
		return tiklandi;
	}

	public void setTiklandi(boolean tiklandi) {
		this.tiklandi = tiklandi;
	}

	public boolean isTablet() {
		return tablet;
	}

	public void setTablet(boolean tablet) {
		this.tablet = tablet;
	}


	
}
