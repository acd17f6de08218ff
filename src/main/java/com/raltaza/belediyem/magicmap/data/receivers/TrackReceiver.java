/*
 * Turns a broadcast intent into a status-bar notification that vibrates and plays the default
 * sound. onReceive reads title, message, app name and id from the intent's extras. It builds a
 * notification whose tap opens Test2Activity and posts it under that id. Because
 * NotificationManager.notify replaces a live notification with the same id, repeated broadcasts
 * with one id update a single entry rather than stacking.
 */
package com.raltaza.belediyem.magicmap.data.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.raltaza.belediyem.R;
import com.raltaza.belediyem.magicmap.Test2Activity;

public class TrackReceiver extends BroadcastReceiver{

	/**
	 * Extra keys a sender must use when filling the intent this receiver reads.
	 */
	public static final String TITLE="title";
	public static final String MESSAGE="message";
	public static final String APP_NAME="appName";
	public static final String ID="id";
	private String title;
	private String message;
	private String appName;
	private int id;
	private SQLiteDatabase db;
	
	Notification notification;
	NotificationManager mng;
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent must carry extras; getExtras returns null otherwise and every read below
		// would throw.
		Bundle extras=intent.getExtras();
		title=extras.getString(TITLE);
		message=extras.getString(MESSAGE);
		appName=extras.getString(APP_NAME);
		// Bundle.getInt yields 0 when the key is absent, so broadcasts without an id all share
		// notification id 0.
		id=extras.getInt(ID);
		System.out.println(id);
		String ns = Context.NOTIFICATION_SERVICE;
		mng = (NotificationManager) context.getSystemService(ns);
		int icon = R.drawable.ic_launcher;        
		long when = System.currentTimeMillis();         
		// The ticker text is the message alone, while the expanded body below joins title and
		// message.
		notification = new Notification(icon, message, when);
		
		CharSequence contentTitle = appName;
		// For example, title "Road work" and message "closed" give the body "Road work closed".
		CharSequence msg=title+" "+message;
		Intent notificationIntent = new Intent(context, Test2Activity.class);
		// Request code 0 and flags 0 mean every notification reuses one matching PendingIntent for
		// the same activity intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;
		
		notification.setLatestEventInfo(context, contentTitle, msg, contentIntent);  
		// Posting under the extras id replaces any earlier notification still showing with that
		// id.
		mng.notify(id, notification);
		
		
		
	}

}
