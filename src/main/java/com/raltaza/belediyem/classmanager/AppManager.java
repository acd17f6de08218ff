/*
 * Holds app-wide session values behind one lazily created instance: a news item, a login name and
 * password, a counter, a status text and today's date. The constructor reads the current date
 * once. The day, month and year fields and the formatted date string therefore stay as they were
 * at the first getInstance call unless a setter changes them.
 */
package com.raltaza.belediyem.classmanager;

import com.raltaza.belediyem.gui.fragment.NewsObject;

import java.util.Calendar;
import java.util.Date;

public class AppManager {



	private NewsObject newsObject;

	public NewsObject getNewsObject() {
		return newsObject;
	}

	public void setNewsObject(NewsObject newsObject) {
		this.newsObject = newsObject;
	}

	public static final String DB_NAME = "LOGINDB";
	/**
	 * Static, so all code shares one value for each; the setters are instance methods but write
	 * these statics, and the static getters read them without an instance.
	 */
	private static String userName;
	private static String password;
	private static String date;
	private static AppManager instance;

	private String pstatus;
	private int day, month, year;

	private int product = 0;


	private AppManager() {
		Date newDate = new Date(System.currentTimeMillis());
		date = newDate.getDate() + "." + newDate.getMonth() + "."
				+ newDate.getYear();

		date = newDate.getDate() + "." + newDate.getMonth() + "."
				+ newDate.getYear();

		// Calendar.MONTH counts from zero, hence the +1, and months below 10 get a "0" so the
		// month always has two digits; day 5 of month 3 gives "5.03." followed by the year.
		Calendar cal = Calendar.getInstance();
		if (cal.get(Calendar.MONTH) + 1 < 10) {
			date = cal.get(Calendar.DAY_OF_MONTH) + ".0"
					+ (cal.get(Calendar.MONTH) + 1) + "."
					+ cal.get(Calendar.YEAR);
		} else {
			date = cal.get(Calendar.DAY_OF_MONTH) + "."
					+ (cal.get(Calendar.MONTH) + 1) + "."
					+ cal.get(Calendar.YEAR);
		}
		year = cal.get(Calendar.YEAR);
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH) + 1;

		// pad single-digit days with a leading zero
		if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
			// Adding the int 0 to a String concatenates, so "5.03." plus the year becomes "05.03."
			// plus the year.
			date = 0 + date;
		}


	}
	public int getProduct() {
		return product;
	}

	public void setProduct(int product) {
		this.product = product;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}


	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}



	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}


	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public static String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		AppManager.userName = userName;
	}

	public static String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		AppManager.password = password;
	}

	/**
	 * Returns null until getInstance has run, because only the constructor and setDate assign the
	 * field.
	 */
	public static String getDate() {
		System.out.println("date : " + date);
		return date;
	}

	public static void setDate(String date) {
		AppManager.date = date;
	}

	public void setStatus(String pstatus) {
		this.pstatus = pstatus;
	}

	public String getStatus() {
		return pstatus;
	}

}
