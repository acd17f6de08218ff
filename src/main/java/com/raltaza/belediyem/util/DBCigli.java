/*
 * Saves suggestion forms in a local SQLite table and reads them back. The constructor already
 * opens a writable handle, which runs onCreate the first time. Every query, insert and delete goes
 * through that shared db field, so after close the handle must be reopened with open. Rows get an
 * autoincrement id: getEntry looks one up by id, while getEntryDesc and removeEntryDesc both
 * target the highest id. Calling those two in turn therefore works through saved suggestions
 * newest first.
 */
package com.raltaza.belediyem.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raltaza.belediyem.classmanager.SuggestionsFormObject;

/**
 * Database class for saving suggestions and retrieving them later
 * 
 */
public class DBCigli extends SQLiteOpenHelper{
	public static final String DATABASE_NAME = "suggestionsdb";
	public static final String TABLE_NAME = "suggestions";
	/**
	 * Raising this makes the helper call onUpgrade with the stored and new versions on the next
	 * open.
	 */
	public static final int DATABASE_VERSION = 1;
	
	/**
	 * The read methods name these columns by literal strings and read them by position, id at 0
	 * through tc at 9.
	 */
	public static final String SUG_NAME = "name";
	public static final String SUG_SURNAME = "surname";
	public static final String SUG_EMAIL = "email";
	public static final String SUG_PHONE = "phone";
	public static final String SUG_LATITUDE = "latitude";
	public static final String SUG_LONGITUDE = "longitude";
	public static final String SUG_PHOTO = "photo";
	public static final String SUG_CONTENT = "content";
	public static final String SUG_TC = "tc";
	
	private SQLiteDatabase db;
	private final Context context;
	private SQLiteOpenHelper databaseHelper;
	
	public DBCigli(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		
		db = this.getWritableDatabase();
	}
	
	/**
	 * Opens to database locked in write mode, if not created creates it.
	 */
	public DBCigli open() {
		db = this.getWritableDatabase();
		return this;
	}
	
	public void close() {
		db.close();
	}
	
	public void delete() {
		// Removes the whole database file, while deleteFrom only empties the table.
		context.deleteDatabase(DATABASE_NAME);
	}
	
	/**
	 * Deletes all records from the current table
	 */
	public void deleteFrom() {
		db.execSQL("delete from " + TABLE_NAME + ";");
	}

	/**
	 * Creates the table for Suggestions
	 */
	@Override
	public void onCreate(SQLiteDatabase dbObject) {
		// Every data column is NOT NULL, so a suggestion with any null field cannot be inserted.
		String CREATE_SUGGESTIONS_TABLE = "CREATE TABLE " + TABLE_NAME
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SUG_NAME + " TEXT NOT NULL,"
				+ SUG_SURNAME + " TEXT NOT NULL,"
				+ SUG_EMAIL + " TEXT NOT NULL,"
				+ SUG_PHONE + " TEXT NOT NULL,"
				+ SUG_LATITUDE + " TEXT NOT NULL,"
				+ SUG_LONGITUDE + " TEXT NOT NULL,"
				+ SUG_PHOTO + " TEXT NOT NULL,"
				+ SUG_CONTENT + " TEXT NOT NULL,"
				+ SUG_TC + " TEXT NOT NULL)";
				dbObject.execSQL(CREATE_SUGGESTIONS_TABLE);
	}
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String upgradeQuery = null;
		// For upgrading from 1 to 2.
		if (oldVersion < newVersion) {
			// Only one statement runs per call, chosen by oldVersion alone; from version 1 it adds
			// a nullable note text column.
			if (oldVersion == 1) {
				upgradeQuery = "alter table " + TABLE_NAME +" add note text;";
			}
			// For upgrading from 2 to 3.
			if (oldVersion == 2) {
				upgradeQuery = "";
			}
			Log.d("EventsData", "onUpgrade\t: " + upgradeQuery);
			// upgradeQuery is null when oldVersion matches neither branch, and then nothing runs.
			if (upgradeQuery != null)
				db.execSQL(upgradeQuery);
		}
	}
	
	/**
	 * Inserts the given suggestion and returns its row id.
	 */
	public int insert(SuggestionsFormObject s) {
		ContentValues ct = new ContentValues();
		ct.put(SUG_NAME, s.getName());
		ct.put(SUG_SURNAME, s.getSurname());
		ct.put(SUG_EMAIL, s.getEmail());
		ct.put(SUG_PHONE, s.getPhone());
		ct.put(SUG_LATITUDE, s.getLatitude());
		ct.put(SUG_LONGITUDE, s.getLongitude());
		ct.put(SUG_PHOTO, s.getPhoto());
		ct.put(SUG_CONTENT, s.getContent());
		ct.put(SUG_TC, s.getTc());
		
		System.out.println(s.getName() + " successfully added.");
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, such as on a
		// NOT NULL violation.
		return (int) db.insert(TABLE_NAME, null, ct);
	}
	
	/**
	 * Retrieves a locally saved suggestion
	 * @param rowIndex id of the suggestion
	 * @return a single local suggestion
	 */
	public SuggestionsFormObject getEntry(int rowIndex) {
		// The id is concatenated into the filter, so rowIndex 7 gives id=7.
		Cursor cursor = db.query(TABLE_NAME, 
								 new String[] { "id", "name", "surname", "email", "phone", "latitude", "longitude", "photo", "content", "tc" },
								 "id=" + rowIndex, null, null, null, null);
		// The exception is caught at once, so a missing row is only logged and the method goes on
		// to read the cursor.
		if (cursor.getCount() == 0)
			try {
				throw new SQLException("No suggestion is found at row " + rowIndex);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		cursor.moveToFirst();
		
		String qId = cursor.getString(0);
		String name = cursor.getString(1);
		String surname = cursor.getString(2);
		String email = cursor.getString(3);
		String phone = cursor.getString(4);
		String latitude = cursor.getString(5);
		String longitude = cursor.getString(6);
		String photo = cursor.getString(7);
		String content = cursor.getString(8);
		String tc = cursor.getString(9);
		
		SuggestionsFormObject sfo = new SuggestionsFormObject(qId, 
															  name, 
															  surname, 
															  email, 
															  phone, 
															  latitude, 
															  longitude, 
															  photo, 
															  content, 
															  tc);
		
		return sfo;
	}
	
	/**
	 * Retrieves the suggestion with the highest id
	 */
	public SuggestionsFormObject getEntryDesc(int rowIndex) {
		// The subquery picks the greatest id whatever rowIndex is; rowIndex only appears in the
		// log message. With ids 3, 5 and 9 this returns row 9.
		Cursor cursor = db.query(TABLE_NAME, 
								 new String[] { "id", "name", "surname", "email", "phone", "latitude", "longitude", "photo", "content", "tc" },
								 "id=(select  max(id) from " + TABLE_NAME+")", null, null, null, null);
		if (cursor.getCount() == 0)
			try {
				throw new SQLException("No suggestion is found at row " + rowIndex);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		cursor.moveToFirst();
		
		String qId = cursor.getString(0);
		String name = cursor.getString(1);
		String surname = cursor.getString(2);
		String email = cursor.getString(3);
		String phone = cursor.getString(4);
		String latitude = cursor.getString(5);
		String longitude = cursor.getString(6);
		String photo = cursor.getString(7);
		String content = cursor.getString(8);
		String tc = cursor.getString(9);
		
		SuggestionsFormObject sfo = new SuggestionsFormObject(qId, 
															  name, 
															  surname, 
															  email, 
															  phone, 
															  latitude, 
															  longitude, 
															  photo, 
															  content, 
															  tc);
		
		return sfo;
	}
	public void removeEntryDesc(){
		// Deletes the same row getEntryDesc returns. With ids 3, 5 and 9, a call removes 9 and the
		// next getEntryDesc returns 5.
		db.execSQL("delete from " + TABLE_NAME+ " where id=(select max(id) from "+TABLE_NAME+");");
	}
	public int getSuggestionCount() {
		// count(*) always yields exactly one row, so moveToFirst succeeds and an empty table gives
		// 0.
		Cursor countRows = db.rawQuery("select count(*) from " + TABLE_NAME + ";", null);
		countRows.moveToFirst();
		return countRows.getInt(0);
	}

}
