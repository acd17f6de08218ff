/*
 * Schedules a one-shot alarm that, at the given wall-clock time, broadcasts the event name, app
 * name, message and id to TrackReceiver. The extra keys match the constants that TrackReceiver
 * reads.
 */
package com.raltaza.belediyem.gui.staticmagicmap.data.command;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.raltaza.belediyem.gui.staticmagicmap.data.receiver.TrackReceiver;

public class TrackCommand implements ICommand {

	public static final String APP_NAME = "appName";
	public static final String MESSAGE = "message";
	public static final String TITLE = "title";
	public static final String ID = "id";
	Context con;
	String eventName;
	String message;
	String appName;
	int id;
	long time;
	
	public TrackCommand(Context con, String appName, String message, String eventName, int uid, long time) {
		this.con = con;
		this.appName = appName;
		this.eventName = eventName;
		this.message = message;
		this.id=uid;
		this.time = time; 
	}

	@Override
	public void execute() {
		Intent i = new Intent(this.con, TrackReceiver.class);
        i.putExtra(TITLE, eventName);
        i.putExtra(APP_NAME, appName);
        i.putExtra(MESSAGE, message);
        i.putExtra(ID, id);
        System.out.println(id);
        // The event id serves as the request code. With FLAG_UPDATE_CURRENT, a second call for the
        // same id reuses this PendingIntent with new extras, and set then replaces its pending
        // alarm.
        PendingIntent sender = PendingIntent.getBroadcast(this.con, id, i, PendingIntent.FLAG_UPDATE_CURRENT); 
        AlarmManager am = (AlarmManager) this.con.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes epoch milliseconds and wakes the device when the alarm is due.
        am.set(AlarmManager.RTC_WAKEUP, time, sender);		
	}
}
