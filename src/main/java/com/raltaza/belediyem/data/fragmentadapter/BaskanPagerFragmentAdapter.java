/*
 * Supplies the pages of a tabbed pager. Indices 0 and 1 are always present, and a third message
 * page appears only when the static BaskanJsonObject held by BaskanFragmentActivity has a
 * non-empty message. getCount reads that object again on every call, and getPageTitle uses the
 * field it sets, so the titles and the count stay in step.
 */
package com.raltaza.belediyem.data.fragmentadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.raltaza.belediyem.BaskanFragmentActivity;
import com.raltaza.belediyem.classmanager.BaskanJsonObject;
import com.raltaza.belediyem.gui.fragment.BaskanFragment;
import com.raltaza.belediyem.gui.fragment.BaskanSuggestionsFragment;
import com.raltaza.belediyem.gui.fragment.BaskaninMesajiFragment;
import com.viewpagerindicator.IconPagerAdapter;

public class BaskanPagerFragmentAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {

	protected static String[] CONTENT;

	private int countNumber;
	private BaskanJsonObject baskanJsonObject;
	
	
	public BaskanPagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public Fragment getItem(int position) {
		Log.e("Position", position + "");
		// Index 0 and any index above 2 give BaskanFragment, 1 gives BaskanSuggestionsFragment
		// with a null argument, and 2 gives BaskaninMesajiFragment.
		return position == 0 ? BaskanFragment.newInstance() : position == 1 ? BaskanSuggestionsFragment.newInstance(null) : position == 2 ? BaskaninMesajiFragment.newInstance() : BaskanFragment.newInstance();
	}


	@Override
	public int getCount() {
		// BaskanFragmentActivity.bJsnObject must be set before the pager asks for its count, or
		// the getMessage call hits a null reference.
		baskanJsonObject = BaskanFragmentActivity.bJsnObject;
		if(baskanJsonObject.getMessage().equals("")){
			countNumber = 2;
		}else{
			countNumber = 3;
		}
		return countNumber;
	}
	
	@Override
	public int getIconResId(int index) {
		return 0;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Relies on getCount having already assigned baskanJsonObject.
		if(baskanJsonObject.getMessage().equals("")){
			this.CONTENT = new String[] { "BAŞKAN", "BAŞKANA YAZ"};
		}else{
			this.CONTENT = new String[] { "BAŞKAN", "BAŞKANA YAZ", "BAŞKAN'IN MESAJ"};
		}
		
		return this.CONTENT[position % this.CONTENT.length];
	}

}
