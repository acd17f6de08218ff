/*
 * Adds one row to the events table of the notification database, holding a news item's title and
 * id with a caller-given message. The table must already exist, so CreatedataBaseCommand needs to
 * run first; otherwise the insert throws and the error is caught below.
 */
package com.raltaza.belediyem.gui.staticmagicmap.data.command;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.raltaza.belediyem.magicmap.gui.model.NewsObject;

public class InsertEventCommand implements ICommand {

	public static final String DEBUG_TAG = "INSERT INTO DB COMMAND";
	public static final String TABLE_EVENTS = "events";
	public static final String DB_NAME = "NOTIFICATIONDB";
	private SQLiteDatabase db;
	private Context context;
	private NewsObject newsObject;
	private String message;

	public InsertEventCommand(Context context, NewsObject newsObject,
			String messagge) {
		this.context = context;
		this.newsObject = newsObject;
		this.message = messagge;
	}

	@Override
	public void execute() {
		try {

			db = context.openOrCreateDatabase(DB_NAME,
					Context.MODE_PRIVATE, null);
			if (db.isOpen()) {
				ContentValues cv = new ContentValues();
				// The date column is not set, so it stays NULL, and id is left for SQLite to
				// assign.
				cv.put("title", this.newsObject.getEventTitle());
				cv.put("message", this.message);
				cv.put("eventID", this.newsObject.getId());
				
				// insertOrThrow reports failure by throwing into the catch block, where the error
				// is logged and shown.
				long result = this.db.insertOrThrow(TABLE_EVENTS, null, cv);
				if(result == -1){
					Log.d(DEBUG_TAG, "Insert db failed!");
				}
				Log.d(DEBUG_TAG, "db is open and table exists!");
			}
		} catch (Exception e) {
			Toast.makeText(context, "Create db failed!", Toast.LENGTH_LONG).show();
			Log.d(DEBUG_TAG, "Insert db failed!");
		} finally {
			if (db != null) {
				db.close();
			}
			Log.d(DEBUG_TAG, "db closed");
		}

	}
}
