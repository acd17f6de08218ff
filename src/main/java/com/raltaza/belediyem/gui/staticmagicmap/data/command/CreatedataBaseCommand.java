/*
 * Opens or creates the app-private notification database, makes sure its events table exists, and
 * closes the connection afterwards whatever happens.
 */
package com.raltaza.belediyem.gui.staticmagicmap.data.command;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

public class CreatedataBaseCommand implements ICommand {
	
	public static final String DEBUG_TAG = "CREATE DB COMMAND";
	public static final String TABLE_EVENTS = "events";
	public static final String DB_NAME = "NOTIFICATIONDB";
	private SQLiteDatabase db;
	private Context context;

	public CreatedataBaseCommand(Context context) {
		this.context = context;
	}

	@Override
	public void execute() {
		try {
			db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null);
			if (db.isOpen()) {
				// The if-not-exists clause makes repeated runs harmless; id, being INTEGER PRIMARY
				// KEY, is filled automatically when an insert leaves it out.
				String sql = "create table if not exists "+TABLE_EVENTS+" (id INTEGER PRIMARY KEY, title TEXT , message TEXT ,date TEXT,eventID INTEGER);";
				db.execSQL(sql);
				Log.d(DEBUG_TAG, "db is open and table exists!");
			}
		} catch (Exception e) {
			// Any failure, including failing to open, is only logged and shown; the caller gets no
			// exception.
			Toast.makeText(context, "Create db failed!",Toast.LENGTH_LONG).show();
			Log.d(DEBUG_TAG, "Create db failed!");
		} finally {
			if (db != null) {
				db.close();
			}
			Log.d(DEBUG_TAG, "db closed");
		}

	}
}
