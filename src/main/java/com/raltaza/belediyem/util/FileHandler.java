/*
 * Saves strings into two app-private internal files, baskan.json and AssetsControl.txt, and reads
 * them back. Writing with MODE_PRIVATE replaces the file's contents rather than appending. Reads
 * join the file's lines and return the string "empty" when opening or reading fails, for example
 * when the file was never written.
 */
package com.raltaza.belediyem.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileHandler {

	public void writeControlBaskanJson(Context context, String json) {
		FileOutputStream fOut = null;
		try {
			fOut = context.openFileOutput("AssetsControl.txt",	Context.MODE_PRIVATE);
			// getBytes uses the platform default charset; the readers decode with the default
			// charset of InputStreamReader, so both sides match.
			fOut.write(json.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void writeBaskanJson(Context context, String json) {
		FileOutputStream fOut = null;
		try {
			fOut = context.openFileOutput("baskan.json", Context.MODE_PRIVATE);
			fOut.write(json.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String readBaskanJson(Context context) {
		InputStream is = null;
		BufferedReader inputReader = null;
		String data = null;

		try {
			is = context.openFileInput("baskan.json");

			if (is != null) {
				inputReader = new BufferedReader(new InputStreamReader(is), 8192);
				String inputString = null;
				StringBuilder stringBuilder = new StringBuilder();
				// readLine drops line breaks and they are not added back, so stored text "a\nb"
				// reads back as "ab".
				while ((inputString = inputReader.readLine()) != null) {
					stringBuilder.append(inputString);
				}
				data = stringBuilder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// "empty" is the failure marker callers get back in place of an exception.
			data = "empty";
		} finally {
			try {
				// The stream and reader are closed separately because the reader may never have
				// been created if opening failed.
				if (is != null)
					is.close();
				if (inputReader != null)
					inputReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	public String readControlBaskanJson(Context context) {
		InputStream is = null;
		BufferedReader inputReader = null;

		String data = null;
		try {
			is = context.openFileInput("AssetsControl.txt");
			if (is != null) {
				inputReader = new BufferedReader(new InputStreamReader(is), 8192);
				String inputString = null;
				StringBuilder stringBuilder = new StringBuilder();
				// As in readBaskanJson, lines are joined without their line breaks.
				while ((inputString = inputReader.readLine()) != null) {
					stringBuilder.append(inputString);
				}
				data = stringBuilder.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Same "empty" marker as readBaskanJson, here for a missing or unreadable
			// AssetsControl.txt.
			data = "empty";
		} finally {
			try {
				if (is != null)
					is.close();
				if (inputReader != null)
					inputReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;

	}

}
