/*
 * Runs as a started service that polls a notice endpoint and posts a status-bar notification when
 * a new notice appears. Each start goes through handleIntent. It takes a partial wake lock and
 * gives up at once if background data is disabled. Otherwise it issues an asynchronous GET whose
 * success callback reads the first notice and compares its id with the one stored under
 * NOTIFICATIONID in the default shared preferences, notifying only for a changed id. The no-data
 * branch and both callbacks call stopSelf, which leads to onDestroy releasing the wake lock. The
 * string constants are relative API paths meant to be appended to ROOT.
 */
package com.raltaza.belediyem.data.notificationservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.raltaza.belediyem.MeramMainActivity;
import com.raltaza.belediyem.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service {

	/**
	 * PREFS and editor are assigned on each handleIntent call and read later by the HTTP callbacks
	 * and by PollTask, so those must not run before handleIntent has set them.
	 */
	SharedPreferences PREFS;

	SharedPreferences.Editor editor;

	// new url
	public final static String ROOTNEW = "http://www.service-host.example/mobile/index.php/api/";
	public final static String ROOT = "http://www.service-host.example/mobile/index.php/api/";

	// notification
	public final static String NOTIFICATION = "daily_public/notice";
	
	// paketler
	public static final String DAILY_PUBLIC = "daily_public/daily";
	public static final String NEWS = "daily_public/news/";
	public static final String MAGAZINE = "daily_public/magazine";
	public static final String DAILY_BULLETIN = "daily_public/journal";
	public static final String ANNOUNCEMENT = "daily_public/announcement";
	
	// login
	public static final String LOGIN = "login/logged_in";
	public static final String LOGOUT = "login/logged_out";
	
	//suggession servisinin adi
	public static final String SUGGESTION = "post_objects/suggestion_mail";
	
	public static final String DAILY= "product/daily";
	public static final String PERSONAL="product/personal_record";
	public static final String P_BY_ID = "product/product_by_id";
	public static final String DAILY_ALL = "product/all_products_daily";
	public static final String SOLD_INCOME = "product/sold_daily_income";
	public static final String DAILY_ON_SALE = "product/selling_daily_income";
	public static final String NOT_SOLD_INCOME = "product/not_sold_daily_income";

	/**
	 * Created and acquired once per service instance on the first handleIntent call, then held
	 * across later starts until onDestroy.
	 */
	private PowerManager.WakeLock mWakeLock;

	/**
	 * Simply return null, since our Service will not be communicating with any
	 * other components. It just does its work silently.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * This is where we initialize. We call this when onStart/onStartCommand is
	 * called by the system. We won't do anything with the intent here.
	 */
	private void handleIntent(Intent intent) {
		// obtain the wake lock
		// A start while an earlier one is still running keeps the lock already held.
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			// A partial wake lock keeps the CPU running with the screen off, so the asynchronous
			// request and its callback can finish before the service stops.
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FITI");
			mWakeLock.acquire();
		}
		// check the global background data setting
		PREFS = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		editor = PREFS.edit();
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With background data disabled no request is made; stopSelf still leads to onDestroy,
		// which releases the lock taken above.
		if (!cm.getBackgroundDataSetting()) {
			stopSelf();
			return;
		} else {
			System.out.println("BENI SEN MI ITTIN?");
			AsyncHttpClient client = new AsyncHttpClient();
			client.get("http://www.notice-host.example/app/index.php/api/objects/notice", new
			AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					
					try {
						
						// Only element 0 of the reply is read; an empty array, a non-array body or
						// a missing id or title throws JSONException, which is printed and falls
						// through to stopSelf.
						JSONArray jA = new JSONArray(response);
						
						JSONObject jO = jA.getJSONObject(0);
						
						int id = jO.getInt("id");
						String title = jO.getString("title");
						// The -1 default makes the first poll notify for any real id. Example:
						// stored 7, server 8 gives a notification and stores 8; a later reply of 8
						// matches and shows nothing.
						if (PREFS.getInt("NOTIFICATIONID", -1) != id){
							
							// commit writes synchronously, so the new id is already stored when
							// the next start compares against it.
							editor.putInt("NOTIFICATIONID", id).commit();
							System.out.println(id);
							String ns = Context.NOTIFICATION_SERVICE;
							NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
									.getSystemService(ns);

							int icon = R.drawable.ic_launcher;
							CharSequence tickerText = title;
							long when = System.currentTimeMillis();

							Notification notification = new Notification(icon,
									tickerText, when);

							// default sound and vibrate
							CharSequence contentTitle = "Ornek Kent";
							CharSequence contentText = tickerText;
							Intent notificationIntent = new Intent(
									getApplicationContext(),
									MeramMainActivity.class);
							// SINGLE_TOP reuses MeramMainActivity if it is already on top of its
							// task instead of stacking a new copy; the action and category give
							// the intent the same form a launcher start has.
							notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							notificationIntent.setAction(Intent.ACTION_MAIN);
							notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							PendingIntent contentIntent = PendingIntent
									.getActivity(getApplicationContext(), 0,
											notificationIntent, 0);
							
							notificationIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
							notification.defaults |= Notification.DEFAULT_SOUND;
							notification.defaults |= Notification.DEFAULT_VIBRATE;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;

							notification.setLatestEventInfo(
									getApplicationContext(), contentTitle,
									contentText, contentIntent);
							// The server id doubles as the notification id, so distinct notices
							// stay as separate entries while a repeated id replaces its entry.
							int SERVER_DATA_RECEIVED = id;

							mNotificationManager.notify(SERVER_DATA_RECEIVED,
									notification);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						
					}
				// Runs whether or not parsing succeeded, so the service stops and onDestroy
				// releases the wake lock.
				stopSelf();
					
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// A failed request also stops the service, so the wake lock is not held until
					// the next start.
					stopSelf();
				}
			});
		}
		
	}

	@Override
	public void onStart(Intent intent, int startId) {
		handleIntent(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Not calling super here means the platform's default does not forward to onStart, so
		// handleIntent runs once per start.
		handleIntent(intent);

		// If the process is killed the service is not recreated until something starts it again.
		return START_NOT_STICKY;
	}

	/**
	 * In onDestroy() we release our wake lock. This ensures that whenever the
	 * Service stops (killed for resources, stopSelf() called, etc.), the wake
	 * lock will be released.
	 */
	public void onDestroy() {
		super.onDestroy();
		// The lock is acquired only once per instance, so this single release balances it.
		mWakeLock.release();
	}

	
	
	/**
	 * Background-thread variant of the same poll. It targets ROOT plus NOTIFICATION and applies
	 * the NOTIFICATIONID check in onPostExecute on the main thread.
	 */
	private class PollTask extends AsyncTask<Void, Void, Void> {

		HttpClient client = new DefaultHttpClient();
		HttpGet method;

		String url;
		String page;

		/**
		 * Reads the response body line by line into page, appending the platform line separator
		 * after each line.
		 */
		public void executeHttpGet() throws Exception {
			BufferedReader in = null;
			try {
				client = new DefaultHttpClient();
				HttpGet request = new HttpGet();

				request.setURI(new URI(url));

				HttpResponse response = client.execute(method);
				in = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));

				StringBuffer sb = new StringBuffer("");
				String line = "";
				String NL = System.getProperty("line.separator");
				while ((line = in.readLine()) != null) {
					sb.append(line + NL);
				}
				in.close();
				page = sb.toString();
				System.out.println(page);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			url = "http://www.service-host.example/mobile/index.php/api/"+ NOTIFICATION;

			method = new HttpGet(url);
			try {
				client.execute(method);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				JSONArray jA = new JSONArray(page);
				
				JSONObject jO = jA.getJSONObject(0);
				
				int id = jO.getInt("id");
				String title = jO.getString("title");
				// Uses the same NOTIFICATIONID key as handleIntent's callback, so an id shown by
				// either path is not shown again by the other; PREFS and editor must already have
				// been set by handleIntent.
				if (PREFS.getInt("NOTIFICATIONID", -1) != id){
					
					editor.putInt("NOTIFICATIONID", id).commit();
					System.out.println(id);
					String ns = Context.NOTIFICATION_SERVICE;
					NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
							.getSystemService(ns);

					int icon = R.drawable.ic_launcher;
					CharSequence tickerText = title;
					long when = System.currentTimeMillis();

					Notification notification = new Notification(icon,
							tickerText, when);

					// default sound and vibrate
					CharSequence contentTitle = "Ornek Kent";
					CharSequence contentText = tickerText;
					// Unlike the callback in handleIntent, this intent carries no flags, action or
					// category, and the notification below is not auto-cancelled.
					Intent notificationIntent = new Intent(
							getApplicationContext(),
							MeramMainActivity.class);
					
					PendingIntent contentIntent = PendingIntent
							.getActivity(getApplicationContext(), 0,
									notificationIntent, 0);
					notification.defaults |= Notification.DEFAULT_SOUND;
					notification.defaults |= Notification.DEFAULT_VIBRATE;

					notification.setLatestEventInfo(
							getApplicationContext(), contentTitle,
							contentText, contentIntent);
					int SERVER_DATA_RECEIVED = id;

					mNotificationManager.notify(SERVER_DATA_RECEIVED,
							notification);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				
			}
			stopSelf();
		}

	}

}
