/*
 * Shows the about screen: it inflates the activity layout and, in one replace transaction, puts a
 * new AboutFragment in the holder view, replacing any fragment already there, including one
 * restored after recreation.
 */
package com.raltaza.belediyem;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.raltaza.belediyem.gui.fragment.AboutFragment;

public class AboutActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bout);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		ft.replace(R.id.boutFragmentHolder, new AboutFragment()).commit();

	}
}
