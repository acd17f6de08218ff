/*
 * Stores one event notification as a new row of the events table in NOTIFICATIONDB, with the
 * event's title and id taken from the NewsObject and the message passed in. The table must already
 * exist, as CreatedataBaseCommand creates it with the same database and table names; otherwise the
 * insert throws and the catch only logs.
 */
package com.raltaza.belediyem.magicmap.data.command;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.raltaza.belediyem.magicmap.gui.model.NewsObject;

public class InsertEventCommand implements ICommand {

    public static final String DB_NAME = "NOTIFICATIONDB";
    public static final String TABLE_EVENTS = "events";
    public static final String DEBUG_TAG = "INSERT INTO DB COMMAND";

    private Context context;
    private SQLiteDatabase db;
    private NewsObject newsObject;

    private String message;

    public InsertEventCommand(Context context, NewsObject newsObject, String messagge) {
        this.context = context;
        this.newsObject = newsObject;
        this.message = messagge;
    }

    @Override
    public void execute() {
        try {
            db =
                    context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,
                            null);
            if (db.isOpen()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", newsObject.getEventTitle());
                contentValues.put("message", message);
                // date is not set, so it stays NULL, and id is assigned by SQLite as the row id.
                contentValues.put("eventID", newsObject.getId());

                long result = db.insertOrThrow(TABLE_EVENTS, null, contentValues);

                if (result == -1) {
                    Log.d(DEBUG_TAG, "Insert db failed!");
                }
                Log.d(DEBUG_TAG, "db is open and table exists!");
            }
        } catch (Exception e) {
            Toast.makeText(context, "Create db failed!", Toast.LENGTH_LONG);
            Log.d(DEBUG_TAG, "Insert db failed!");

            return;
        } finally {
            // Closes the database after a successful insert and after a failure alike.
            if (db != null) {
                db.close();
            }
            Log.d(DEBUG_TAG, "db closed");
        }

    }

}
