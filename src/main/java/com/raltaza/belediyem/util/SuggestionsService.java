/*
 * Runs a background service that, on each start, posts a status notice and then checks every ten
 * seconds whether a pending suggestion form can be sent. onStart picks a notice from two checks:
 * the system's active-network state and the InternetConnectionManager flag. It then starts a
 * ten-second CountDownTimer. When the timer ends, it stops the service. If CoreClass reports a
 * connection, it asks the SuggestionsActivity held by CoreClass to upload and posts a sent notice;
 * otherwise it starts the service again, so onStart runs anew with a fresh timer. Every notice
 * uses id 1, so each one replaces the previous.
 */
package com.raltaza.belediyem.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.raltaza.belediyem.R;
import com.raltaza.belediyem.SuggestionsActivity;
import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.CoreClass;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;

public class SuggestionsService extends Service {
	InternetConnectionManager icm;
	Notification notification, notificationSuccess;
	NotificationManager mng;
	/**
	 * Shared CoreClass singleton; the timer reads the connection state from it and gets the
	 * activity that performs the upload.
	 */
	CoreClass genius;
	/**
	 * Fetched from genius only at send time, not kept from an earlier start.
	 */
	SuggestionsActivity sugA;
	@Override
	public void onCreate() {
		super.onCreate();
		genius = CoreClass.getInstance(getApplicationContext());
		System.out.println("Service Created");
	}

	@Override
	public void onDestroy() {
		System.out.println("Service Stopped");
		// retryTimer is assigned in onStart, and cancelling here keeps onFinish from running on a
		// stopped service.
		retryTimer.cancel();
	}

	 /**
	  * onStart replaces this with a new timer on each start, so onDestroy cancels only the most
	  * recent one.
	  */
	 CountDownTimer retryTimer;
	@Override
	public void onStart(Intent intent, int startid) {
		System.out.println("Service Started");

		icm = InternetConnectionManager.getInstence();
		// The check runs asynchronously and is not awaited, so the checks below read whatever
		// state is current at this moment.
		new AsyncCheckInternet().execute();

		// Runs for 10000 ms with a tick every 1000 ms. onTick prints whole seconds by integer
		// division, so 8700 ms left prints 8.
		retryTimer = new CountDownTimer(10000, 1000) {
			public void onTick(long millisUntilFinished) {
				System.out
						.println("seconds remaining: " + millisUntilFinished
								/ 1000);
			}

			public void onFinish() {
				System.out.println("done");
				stopService(new Intent(SuggestionsService.this,
						SuggestionsService.class));
				// The connected branch hands the upload to the activity. The other branch calls
				// startService after the stopService above, which repeats the whole check-and-wait
				// cycle every ten seconds until a connection is reported.
				if (genius.getConnectionState()) {
					stopService(new Intent(SuggestionsService.this,
							SuggestionsService.class));
					// connectAndUpload is called on this result directly, so CoreClass must
					// already hold the activity when the timer ends.
					sugA = genius.getSugA();
					sugA.connectAndUpload();
					System.out
							.println("TTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT");

					mng = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					int icon = R.drawable.ic_launcher;
					CharSequence tickerText = "Gonderildi";
					long when = System.currentTimeMillis();
					notification = new Notification(icon, tickerText, when);
					Context context = getApplicationContext();
					CharSequence contentTitle = "Örnekköy Yerel Yönetimi";
					CharSequence contentText = "Başarıyla gönderildi. Tekrar istek/şikayet göndermek için tıklayın.";
					Intent notificationIntent = new Intent(
							SuggestionsService.this, SuggestionsActivity.class);
					// Tapping the notice opens SuggestionsActivity, so the user can send another
					// form.
					PendingIntent contentIntent = PendingIntent.getActivity(
							SuggestionsService.this, 0, notificationIntent, 0);
					notification.setLatestEventInfo(context, contentTitle,
							contentText, contentIntent);
					// Same id 1 as the start-up notices, so the "sending" or "no connection"
					// notice is replaced by this one.
					mng.notify(1, notification);
					// Use the default notification light
					notification.defaults |= Notification.DEFAULT_LIGHTS;
					notification.flags |= Notification.FLAG_AUTO_CANCEL
							| Notification.FLAG_SHOW_LIGHTS;
				} else {
					startService(new Intent(SuggestionsService.this,
							SuggestionsService.class));
				}
			}
		}.start();

		// A "sending" notice needs both this system check and icm to report online; otherwise the
		// no-connection notice is shown. Nothing is sent yet here: the timer above sends.
		if (isOnline()) {
			if (icm.isOnline() == true) {
				System.out
						.println("TTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT");

				mng = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				int icon = R.drawable.ic_launcher;
				CharSequence tickerText = "Gönderiliyor";
				long when = System.currentTimeMillis();
				notification = new Notification(icon, tickerText, when);
				Context context = getApplicationContext();
				CharSequence contentTitle = "Örnekköy Yerel Yönetimi";
				CharSequence contentText = "İstek/şikayet formunuz gönderiliyor.";
				Intent notificationIntent = new Intent(this,
						SuggestionsActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
						notificationIntent, 0);
				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				mng.notify(1, notification);
				// Use the default notification light
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL
						| Notification.FLAG_SHOW_LIGHTS;

			}

			else {
				// The system reports a network but icm does not, so the user sees the same
				// no-connection notice as the outer else branch.
				System.out
						.println("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");

				mng = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				int icon = R.drawable.ic_launcher;
				CharSequence tickerText = "İnternet Bağlantısı";
				long when = System.currentTimeMillis();
				notification = new Notification(icon, tickerText, when);
				Context context = getApplicationContext();
				CharSequence contentTitle = "Örnekköy Yerel Yönetimi";
				CharSequence contentText = "Internet bağlantısı yok";
				Intent notificationIntent = new Intent(this,
						SuggestionsActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
						notificationIntent, 0);
				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				mng.notify(1, notification);
				// Use the default notification light
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL
						| Notification.FLAG_SHOW_LIGHTS;

			}
		} else {
			System.out
					.println("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");

			mng = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			int icon = R.drawable.ic_launcher;
			CharSequence tickerText = "İnternet Bağlantısı";
			long when = System.currentTimeMillis();
			notification = new Notification(icon, tickerText, when);
			Context context = getApplicationContext();
			CharSequence contentTitle = "Örnekköy Yerel Yönetimi";
			CharSequence contentText = "Internet bağlantısı yok";
			Intent notificationIntent = new Intent(this,
					SuggestionsActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);
			mng.notify(1, notification);
			// Use the default notification light
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL
					| Notification.FLAG_SHOW_LIGHTS;

		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is driven only through startService and
		// stopService.
		return null;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null result means there is no active network, which counts as offline; a network that
		// is still connecting counts as online.
		return netInfo != null && netInfo.isConnectedOrConnecting();

	}
}
