/*
 * Schedules a wake-up alarm that broadcasts to TrackReceiver at the given wall-clock time in
 * milliseconds. The broadcast carries the event title, app name, message and id as extras keyed by
 * the constants declared here.
 */
package com.raltaza.belediyem.magicmap.data.command;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.raltaza.belediyem.magicmap.data.receivers.TrackReceiver;

public class TrackCommand implements ICommand {

    public static final String TITLE = "title";
    public static final String APP_NAME = "appName";
    public static final String MESSAGE = "message";
    public static final String ID = "id";

    Context con;
    String appName;
    String eventName;
    String message;

    int id;

    long time;

    public TrackCommand(Context con, String appName, String message, String eventName, int id, long time) {
        this.con = con;
        this.appName = appName;
        this.eventName = eventName;
        this.message = message;
        this.id = id;
        this.time = time;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(con, TrackReceiver.class);
        intent.putExtra(TITLE, eventName);
        intent.putExtra(APP_NAME, appName);
        intent.putExtra(MESSAGE, message);
        intent.putExtra(ID, id);
        System.out.println(id);
        // The event id is the request code and FLAG_UPDATE_CURRENT refreshes the extras, so
        // scheduling again for the same id reuses this PendingIntent and AlarmManager replaces the
        // earlier alarm.
        PendingIntent sender = PendingIntent.getBroadcast(con, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, time, sender);

    }
}
