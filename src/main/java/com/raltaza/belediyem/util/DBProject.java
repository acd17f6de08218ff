/*
 * Caches project records in a local SQLite table keyed by each project's own id in the myid column
 * rather than by an autoincrement. The constructor opens the shared writable handle, and onCreate
 * builds the table on first use. insert writes all twelve columns, turning null dates and other
 * photos into empty text, and getEntry reads one project back by myid. getEntryDesc and
 * removeEntryDesc both act on the row with the greatest myid; getEntryDesc returns it as a
 * SuggestionsFormObject built from ten columns.
 */
package com.raltaza.belediyem.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raltaza.belediyem.classmanager.ProjectObject;
import com.raltaza.belediyem.classmanager.SuggestionsFormObject;

/**
 * Database class for saving projects and retrieving them later
 * 
 */
public class DBProject extends SQLiteOpenHelper{
	public static final String DATABASE_NAME = "projectsdb";
	public static final String TABLE_NAME = "projects";
	public static final int DATABASE_VERSION = 1;
	
	/**
	 * Key column: getEntry filters on it and the max-id methods compare it, so the id supplied at
	 * insert decides both lookup and order.
	 */
	public static final String SUG_ID = "myid";
	public static final String SUG_TITLE = "title";
	public static final String SUG_LINK = "link";
	public static final String SUG_VIDEO = "video";
	public static final String SUG_SPOT = "spot";
	public static final String SUG_LATITUDE = "latitude";
	public static final String SUG_LONGITUDE = "longitude";
	public static final String SUG_PHOTO = "photo";
	public static final String SUG_CONTENT = "content";
	public static final String SUG_DATE = "date";
	public static final String SUG_EVENTDATE = "eventdate";
	public static final String SUG_OTHERPHOTO = "otherphotos";
	
	private SQLiteDatabase db;
	private final Context context;
	private SQLiteOpenHelper databaseHelper;
	
	public DBProject(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		
		db = this.getWritableDatabase();
	}
	
	/**
	 * Opens to database locked in write mode, if not created creates it.
	 */
	public DBProject open() {
	    db = this.getWritableDatabase();
		return this;
	}
	
	public void close() {
		db.close();
	}
	
	public void delete() {
		context.deleteDatabase(DATABASE_NAME);
		// deleteDatabase removes the file by name, and this DROP TABLE then runs on the handle db
		// already holds.
		db.execSQL("DROP TABLE IF EXISTS projects");
	}
	
	/**
	 * Deletes all records from the current table
	 */
	public void deleteFrom() {
		db.execSQL("delete from " + TABLE_NAME + ";");
		System.out.println("delete successful");
	}

	/**
	 * Creates the table for Projects
	 */
	@Override
	public void onCreate(SQLiteDatabase dbObject) {
		// INTEGER PRIMARY KEY without AUTOINCREMENT makes myid the SQLite rowid. The id given at
		// insert becomes the row id, and a repeated id is rejected.
		String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
				+ " (myid INTEGER PRIMARY KEY,"
				+ SUG_TITLE + " TEXT NOT NULL,"
				+ SUG_LINK + " TEXT NOT NULL,"
				+ SUG_VIDEO + " TEXT NOT NULL,"
				+ SUG_SPOT + " TEXT NOT NULL,"
				+ SUG_LATITUDE + " TEXT NOT NULL,"
				+ SUG_LONGITUDE + " TEXT NOT NULL,"
				+ SUG_PHOTO + " TEXT NOT NULL,"
				+ SUG_CONTENT + " TEXT NOT NULL,"
				+ SUG_DATE + " TEXT NOT NULL,"
				+ SUG_EVENTDATE + " TEXT NOT NULL,"
				+ SUG_OTHERPHOTO + " TEXT NOT NULL)";
				dbObject.execSQL(CREATE_TABLE);
	}
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String upgradeQuery = null;
		// For upgrading from 1 to 2.
		if (oldVersion < newVersion) {
			// Only one statement runs per call, chosen by oldVersion alone. From version 1 it adds
			// a nullable note text column; a version matching neither branch leaves upgradeQuery
			// null, so nothing runs.
			if (oldVersion == 1) {
				upgradeQuery = "alter table " + TABLE_NAME +" add note text;";
			}
			// For upgrading from 2 to 3.
			if (oldVersion == 2) {
				upgradeQuery = "";
			}
			Log.d("EventsData", "onUpgrade\t: " + upgradeQuery);
			if (upgradeQuery != null)
				db.execSQL(upgradeQuery);
		}
	}
	
	/**
	 * Inserts the given project and returns its row id.
	 */
	public int insert(ProjectObject po) {
		ContentValues ct = new ContentValues();
		// Stored as an integer to match the INTEGER PRIMARY KEY column.
		ct.put(SUG_ID, Integer.valueOf(po.getId()));
		ct.put(SUG_TITLE, po.getTitle());
		ct.put(SUG_LINK, po.getLink());
		ct.put(SUG_VIDEO, po.getVideo());
		ct.put(SUG_SPOT, po.getSpot());
		ct.put(SUG_LATITUDE, po.getLatitude());
		ct.put(SUG_LONGITUDE, po.getLongitude());
		ct.put(SUG_PHOTO, po.getPhoto());
		ct.put(SUG_CONTENT, po.getContent());
		// The columns are NOT NULL, so a project without a date or other photos stores "".
		ct.put(SUG_DATE, po.getDate() == null ? "" : po.getDate());
		ct.put(SUG_EVENTDATE, po.getEventdate() == null ? "" : po.getEventdate());
		ct.put(SUG_OTHERPHOTO, po.getOtherphoto() == null ? "" : po.getOtherphoto());
		
		System.out.println(po.getTitle() + " successfully added.");
		// Returns the row id, which equals myid here, so a project with id 42 returns 42. A result
		// of -1 means the insert failed, as with a repeated id or a null title.
		return (int) db.insert(TABLE_NAME, null, ct);
	}
	
	/**
	 * Retrieves a locally saved project
	 * @param rowIndex id of the project
	 * @return a single local project
	 */
	public ProjectObject getEntry(int rowIndex) {
		// Columns come back in this order, myid at 0 through otherphotos at 11. The filter is
		// built by concatenation, so rowIndex 42 gives myid=42.
		Cursor cursor = db.query(TABLE_NAME, 
								 new String[] { SUG_ID, SUG_TITLE, SUG_LINK,SUG_VIDEO,SUG_SPOT, SUG_LATITUDE, SUG_LONGITUDE, SUG_PHOTO, SUG_CONTENT, SUG_DATE,SUG_EVENTDATE,SUG_OTHERPHOTO },
								 SUG_ID+"="+rowIndex, null, null, null, null);
		// The exception is caught at once, so a missing row is only logged and the method goes on
		// to read the cursor.
		if (cursor.getCount() == 0)
			try {
				throw new SQLException("No project is found at row " + rowIndex);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		cursor.moveToFirst();
		
		String qId = cursor.getString(0);
		String title = cursor.getString(1);
		String link = cursor.getString(2);
		String video = cursor.getString(3);
		String spot = cursor.getString(4);
		String latitude = cursor.getString(5);
		String longitude = cursor.getString(6);
		String photo = cursor.getString(7);
		String content = cursor.getString(8);
		String date= cursor.getString(9);
		String eventdate = cursor.getString(10);
		String otherphoto = cursor.getString(11);
		
		ProjectObject po = new ProjectObject(qId, 
											 title, 
											 link, 
											 video, 
											 spot, 
											 latitude, 
											 longitude, 
											 photo, 
											 content, 
											 date,
											 eventdate,
											 otherphoto);
		
		return po;
	}
	
	public SuggestionsFormObject getEntryDesc(int rowIndex) {
		// Reads ten columns, leaving out eventdate and otherphotos, and fills the
		// SuggestionsFormObject slots by position. Title goes to name, link to surname, video to
		// email, spot to phone and date to tc, while rowIndex only feeds the log message.
		Cursor cursor = db.query(TABLE_NAME, 
								 new String[] { "myid", "title", "link", "video", "spot", "latitude", "longitude", "photo", "content", "date"},
								 "myid=(select  max(myid) from " + TABLE_NAME+")", null, null, null, null);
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
		// Removes the row with the largest myid, not the last one inserted: after inserting ids 10
		// and then 4, this removes 10.
		db.execSQL("delete from " + TABLE_NAME + " where myid=(select max(myid) from " + TABLE_NAME + ");");
	}
	public int getProjectCount() {
		// count(*) always yields one row, so an empty table returns 0.
		Cursor countRows = db.rawQuery("select count(*) from " + TABLE_NAME + ";", null);
		countRows.moveToFirst();
		return countRows.getInt(0);
	}

}
