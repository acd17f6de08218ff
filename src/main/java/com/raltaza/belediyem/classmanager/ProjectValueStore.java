/*
 * One shared instance that holds a list of news items and a selected index, so values stored in
 * one place can be read back in another.
 */
package com.raltaza.belediyem.classmanager;

import com.raltaza.belediyem.data.model.NewsObject;

import java.util.List;

public class ProjectValueStore {

	List<NewsObject> proCVnews;
	int proCVselectedIndex;
	private static ProjectValueStore pvs;
	
	public static ProjectValueStore getInstance() {
		if (pvs==null) {
			pvs=new ProjectValueStore();
			return pvs;
		}else{
			return pvs;
		}
	}
	
	public void setProCVnews(List<NewsObject> news) {
		this.proCVnews =news;
	}

	public void setProCVselectedIndex(int selectedIndex) {
		this.proCVselectedIndex =selectedIndex;
		
	}
	/**
	 * Returns the index set by setProCVselectedIndex, or 0 before any set.
	 */
	public int getProCVjigglypuff() {
		return proCVselectedIndex;
	}
	
	public List<NewsObject> getProCVnews() {
		return proCVnews;
	}
}
