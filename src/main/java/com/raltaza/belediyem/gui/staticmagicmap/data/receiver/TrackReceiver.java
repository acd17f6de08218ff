/*
 * Turns the alarm broadcast from TrackCommand into a status-bar notification with sound and
 * vibration. The notification is titled with the app name and shows the event title followed by
 * the message. Tapping it opens Test2Activity.
 */
package com.raltaza.belediyem.gui.staticmagicmap.data.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.raltaza.belediyem.R;
import com.raltaza.belediyem.gui.staticmagicmap.Test2Activity;

public class TrackReceiver extends BroadcastReceiver {
	
	public static final String APP_NAME = "appName";
	public static final String MESSAGE = "message";
	public static final String TITLE = "title";
	public static final String ID = "id";
	
	private String title;
	private String message;
	private SQLiteDatabase db;
	private String appName;	
	NotificationManager mng;
	Notification notification;
	private int id;
	
	
    public void onReceive(Context context, Intent intent) {
      Bundle bundle = intent.getExtras();
      this.title = bundle.getString(TITLE);
      this.message = bundle.getString(MESSAGE);
      this.appName = bundle.getString(APP_NAME);
      // getInt gives 0 if the id extra is absent.
      this.id = bundle.getInt(ID);
      System.out.println(this.id);
      
      String ns = Context.NOTIFICATION_SERVICE;
		this.mng = (NotificationManager) context.getSystemService(ns);
		int icon = R.drawable.ic_launcher;
        long when = System.currentTimeMillis();

        // The message also serves as the ticker text.
        this.notification = new Notification(icon, this.message, when);
        CharSequence contentTitle = this.appName;
        CharSequence contentText = this.title+" "+this.message;
        Intent notificationIntent = new Intent(context, Test2Activity.class);
        // Request code 0 and no flags are used for every notification, so all of them share one
        // PendingIntent to the same activity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
        		notificationIntent, 0);
        this.notification.defaults |= Notification.DEFAULT_SOUND;
        this.notification.defaults |= Notification.DEFAULT_VIBRATE;

        this.notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        // Notifying with the event id means a later reminder for the same event replaces the
        // earlier notification rather than adding another.
        mng.notify(this.id, this.notification);
    }
}
