/*
 * Stores a string in the app-private file kentjson.txt and reads it back, replacing the file on
 * each write. Reading joins lines without their line breaks and returns "empty" when the file
 * cannot be opened or read, for example before the first write.
 */
package com.raltaza.belediyem.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class KentFileHandler {

	public void writeKentJson(Context context, String json) {
		FileOutputStream fOut = null;
		try {
			fOut = context.openFileOutput("kentjson.txt", Context.MODE_PRIVATE);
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
	public String readKentJson(Context context) {
		InputStream is = null;
		BufferedReader inputReader = null;
		String data = null;

		try {
			is = context.openFileInput("kentjson.txt");

			if (is != null) {
				inputReader = new BufferedReader(new InputStreamReader(is), 8192);
				String inputString = null;
				StringBuilder stringBuilder = new StringBuilder();
				// Lines are joined with no separator, so a stored "a\nb" comes back as "ab".
				while ((inputString = inputReader.readLine()) != null) {
					stringBuilder.append(inputString);
				}
				data = stringBuilder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// "empty" marks a failed read, including a file that has never been written.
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
