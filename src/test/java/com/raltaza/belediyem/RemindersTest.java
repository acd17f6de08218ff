/*
 * Tests event reminders in two parallel packages, staticmagicmap and magicmap, each with its own
 * NewsObject, ShowTrackDialogCommand and command classes. remind() runs a track dialog, checks
 * that its three timing options are visible, picks one and confirms. It then reads the next alarm
 * the AlarmManager holds, checks its trigger time, fires it and returns the notification posted
 * under the given id. The second test sends an event through both packages' CommandFacades and
 * expects both inserts to land in one events table of the NOTIFICATIONDB database, in the order
 * they were run.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Date;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RadioButton;

import com.raltaza.belediyem.magicmap.gui.model.NewsObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	/**
	 * One hour in milliseconds, 3,600,000; the day option is 24 × HOUR and the hour option 2 ×
	 * HOUR.
	 */
	private static final long HOUR = 60 * 60 * 1000L;
	/**
	 * 72 hours ahead, so both the day-before time (48 h from now) and the two-hours-before time
	 * (70 h from now) still lie in the future.
	 */
	private final Date event = new Date(System.currentTimeMillis() + 72 * HOUR);

	/** Checks the dialog's three options, picks one, fires its alarm; returns the notification posted. */
	private Notification remind(Activity host, Runnable showDialog, int option, long alarmTime, int id) {
		showDialog.run();
		// The dialog shown by showDialog is taken as the latest dialog, so nothing else may open a
		// dialog in between.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		for (int rb : new int[] { R.id.magicMapDialogRbDay, R.id.magicMapDialogRbHour, R.id.magicMapDialogRbEventTime }) {
			assertEquals(View.VISIBLE, dialog.findViewById(rb).getVisibility());
		}
		((RadioButton) dialog.findViewById(option)).setChecked(true);
		dialog.findViewById(R.id.magicMapDialogBtnOk).performClick();
		// Confirming must close the dialog before the alarm is read.
		assertTrue(!dialog.isShowing());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The trigger time is exact; for the hour option it is event.getTime() − 7,200,000.
		assertEquals(alarmTime, alarm.getTriggerAtMs());
		alarms.fireAlarm(alarm);
		AppHost.settle(100);
		NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by the id the caller passes, which is the event's own id
		// (5 and 6 below).
		return shadowOf(nm).getNotification(id);
	}

	@Test
	public void trackDialogSetsTheAlarmAndTheReceiverPostsTheNotification() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Event id 5 with the date 72 h ahead; "Bahar Konseri" is the title that starts the
		// notification text.
		final com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject staticEvent = new com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject(
				5, "Konser", "", "", "38.42", "27.14", null, event, "Bahar Konseri", "", new ArrayList<String>());
		Notification posted = remind(host, new Runnable() {
			public void run() {
				new com.raltaza.belediyem.gui.staticmagicmap.data.command.ShowTrackDialogCommand(host, staticEvent).execute();
			}
		}, R.id.magicMapDialogRbHour, event.getTime() - 2 * HOUR, 5);
		assertEquals("Bahar Konseri \u00dcki saat sonra ba\u00dfl\u0130yor", shadowOf(posted).getContentText());
		// Tapping the notification opens Test2Activity from the same package as the command.
		assertEquals(com.raltaza.belediyem.gui.staticmagicmap.Test2Activity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		// The magicmap NewsObject takes one more argument than the staticmagicmap one.
		final NewsObject mapEvent = new NewsObject(6, "Tiyatro", "", "", "38.42", "27.14", null, event, "Kent Tiyatrosu", "", null, "");
		posted = remind(host, new Runnable() {
			public void run() {
				new com.raltaza.belediyem.magicmap.data.command.ShowTrackDialogCommand(host, mapEvent).execute();
			}
		}, R.id.magicMapDialogRbDay, event.getTime() - 24 * HOUR, 6);
		assertEquals("\u00d6rnek Kurum", shadowOf(posted).getContentTitle());
		assertEquals(com.raltaza.belediyem.magicmap.Test2Activity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void commandFacadesCreateTheEventsTableAndInsertTheEvent() {
		Context app = AppHost.app();
		NewsObject mapEvent = new NewsObject(6, "Tiyatro", "", "", "38.42", "27.14", null, event, "Kent Tiyatrosu", "", null, "");
		// Each facade runs its commands in the order they were added, creating the table before
		// inserting into it.
		com.raltaza.belediyem.gui.staticmagicmap.data.command.CommandFacade first = new com.raltaza.belediyem.gui.staticmagicmap.data.command.CommandFacade();
		first.addItem(new com.raltaza.belediyem.gui.staticmagicmap.data.command.CreatedataBaseCommand(app));
		first.addItem(new com.raltaza.belediyem.gui.staticmagicmap.data.command.InsertEventCommand(app, mapEvent, "yarın"));
		first.execute();
		com.raltaza.belediyem.magicmap.data.command.CommandFacade second = new com.raltaza.belediyem.magicmap.data.command.CommandFacade();
		second.addItem(new com.raltaza.belediyem.magicmap.data.command.CreatedataBaseCommand(app));
		// The second create runs on a table that already exists, and its insert must add a second
		// row, not replace the first.
		second.addItem(new com.raltaza.belediyem.magicmap.data.command.InsertEventCommand(app, mapEvent, "bugün"));
		second.execute();
		// Opens the same database by name to read what both facades wrote.
		SQLiteDatabase db = app.openOrCreateDatabase("NOTIFICATIONDB", Context.MODE_PRIVATE, null);
		Cursor rows = db.rawQuery("select title, message, eventID from events order by id", null);
		assertEquals(2, rows.getCount());
		rows.moveToFirst();
		// The title comes from the NewsObject, the message from the command's argument and eventID
		// from the event's id, 6.
		assertEquals("Kent Tiyatrosu|yarın|6", rows.getString(0) + "|" + rows.getString(1) + "|" + rows.getInt(2));
		rows.moveToNext();
		assertEquals("bugün", rows.getString(1));
		db.close();
	}
}
