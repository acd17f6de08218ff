package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raltaza.belediyem.classmanager.AppManager;
import com.raltaza.belediyem.data.fragmentadapter.NewsTouchObserver;
import com.raltaza.belediyem.gui.fragment.NewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void setUp() {
		AppHost.deviceDefaults();
	}

	/** Main menu -> "Etkinlikler" -> NewsActivity with the feed loaded. */
	private Activity openNews() {
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		main.findViewById(R.id.btnEtkinlik).performClick();
		Intent next = AppHost.nextStarted();
		assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
		return AppHost.follow(next, 1500);
	}

	private View page(Activity news) {
		return NewsTouchObserver.getInstance().getCurrentItem().getView();
	}

	@Test
	public void feedShowsOneItemAPageAndSwipingFollows() {
		Activity news = openNews();
		ViewPager pager = (ViewPager) news.findViewById(R.id.newsPager);
		assertEquals(2, pager.getAdapter().getCount());
		View page = page(news);
		assertEquals("Bahar Şenliği Cumartesi Başlıyor", ((TextView) page.findViewById(R.id.lblTitle)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.textSpot)).getText().toString().startsWith("Kent Meydanı"));
		assertNotNull(page.findViewById(R.id.imageHolder).getBackground());
		assertEquals(View.VISIBLE, page.findViewById(R.id.mmMap).getVisibility());
		assertEquals("7.4.2014", ((TextView) page.findViewById(R.id.mapDate)).getText().toString());
		pager.setCurrentItem(1);
		AppHost.settle(500);
		assertEquals("Kent Tiyatrosu'nda Yeni Sezon", ((TextView) page(news).findViewById(R.id.lblTitle)).getText().toString());
	}
}
