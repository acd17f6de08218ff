/*
 * One shared instance holding three online flags that other code sets and reads; no network check
 * happens here, and each flag is false until set.
 */
package com.raltaza.belediyem.classmanager;

public class InternetConnectionManager {
	private boolean online;
	private boolean onlinebaskan;
	private boolean onlinesection;
	private static InternetConnectionManager icm;


	/**
	 * Creates the instance on the first call and returns the same one after that.
	 */
	public static InternetConnectionManager getInstence()
	{
		if (icm==null) {
			icm=new InternetConnectionManager();
			return icm;
		}else{
			return icm;
		}
	}


	public boolean isOnline() {
		return online;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isOnlinebaskan() {
		return onlinebaskan;
	}
	public void setOnlinebaskan(boolean onlinebaskan) {
		this.onlinebaskan = onlinebaskan;
	}

	public boolean isOnlineSection() {
		return onlinesection;
	}
	public void setOnlineSection(boolean onlinesection) {
		this.onlinesection = onlinesection;
	}


}
