/*
 * Keeps one shared holder of the active NewsFragment and forwards touch events to it; events are
 * dropped while none is set.
 */
package com.raltaza.belediyem.data.fragmentadapter;

import android.view.MotionEvent;

import com.raltaza.belediyem.gui.fragment.NewsFragment;

/**
 * Singleton that forwards touch events to the current news fragment.
 */
public class NewsTouchObserver {

	
	private static NewsTouchObserver instance = null;
	
	private NewsFragment oldItem;
	private NewsFragment currentItem;

	
	private NewsTouchObserver(){  }
	
	public static NewsTouchObserver getInstance() {
		
		if (instance == null) {
			instance = new NewsTouchObserver();
		}
		return instance;
		
	}
	
	public void notifyCurrnetItem(MotionEvent ev){
		
		if(currentItem!=null){
		
			currentItem.dispatchTouchEvent(ev);
		}
		
	}
	
	public NewsFragment getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(NewsFragment currentItem) {
		
		// Switching to a different fragment clears NewsFragment.titleDockedTop, while setting the
		// same fragment again leaves it as it is.
		this.oldItem = this.currentItem;
		
		this.currentItem = currentItem;
		
		if(this.currentItem!=this.oldItem){
			
			NewsFragment.titleDockedTop = false;
		}
		
		
		
	}
	
	

	
}
