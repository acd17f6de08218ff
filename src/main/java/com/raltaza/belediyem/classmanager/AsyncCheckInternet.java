package com.raltaza.belediyem.classmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.raltaza.belediyem.animscreen.WindowsManager;

/**
 * Sets InternetConnectionManager's online flag from the active network, checked with the Context
 * that MeramMainActivity stores in WindowsManager. Until that Context is stored the flag is left
 * as it is.
 */
public class AsyncCheckInternet extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		Context context = WindowsManager.getInstance().getContextInternetConnection();
		if (context != null) {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			InternetConnectionManager.getInstence().setOnline(info != null && info.isConnected());
		}
		return null;
	}
}
