/*
 * Ensures the NOTIFICATIONDB database exists with an events table, opening or creating it in
 * private mode and closing it again within one execute call.
 */
package com.raltaza.belediyem.magicmap.data.command;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

public class CreatedataBaseCommand implements ICommand {

    public static final String DB_NAME = "NOTIFICATIONDB";
    public static final String TABLE_EVENTS = "events";
    public static final String DEBUG_TAG = "CREATE DB COMMAND";

    private Context context;
    private SQLiteDatabase db;

    public CreatedataBaseCommand(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        try {
            db =
                    context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,
                            null);
            if (db.isOpen()) {
                // "if not exists" makes repeated executes harmless; the id INTEGER PRIMARY KEY
                // column is filled with the row id on insert.
                db.execSQL("create table if not exists " + TABLE_EVENTS
                        + " (id INTEGER PRIMARY KEY, title TEXT , message TEXT ,date TEXT,eventID INTEGER);");

                Log.d(DEBUG_TAG, "db is open and table exists!");

            }
        } catch (Exception e) {
            Toast.makeText(context, "Create db failed!", Toast.LENGTH_LONG);
            Log.d(DEBUG_TAG, "Create db failed!");

            return;
        } finally {
            // Runs both on success and after the catch's return, so the database is closed on both
            // paths.
            if (db != null) {
                db.close();
            }
            Log.d(DEBUG_TAG, "db closed");
        }

    }

}
