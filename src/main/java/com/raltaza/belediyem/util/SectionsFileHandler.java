/*
 * Stores and loads a JSON string in the app-private file "sectionsjson.txt": writeSectionsJson
 * overwrites it and readSectionsJson returns its text, falling back to the string "empty" when it
 * cannot be read.
 */
package com.raltaza.belediyem.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SectionsFileHandler {
	
	public void writeSectionsJson(Context c, String jsonContent) {

		FileOutputStream fOut = null;
		try {
			fOut = c.openFileOutput("sectionsjson.txt",
					Context.MODE_PRIVATE);
			// getBytes uses the platform default charset, and the reader below also decodes with
			// the default, so both sides agree on one device.
			fOut.write((jsonContent).getBytes());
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

	public String readSectionsJson(Context c){
	    InputStream inputStream = null;
	    BufferedReader inputReader = null;
	    String resultStr = null;
	    String str = null;

	    try {
	        inputStream =  c.openFileInput("sectionsjson.txt");
	        if (inputStream != null) {
	            inputReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
	            StringBuilder stringBuilder = new StringBuilder();

	            // Lines are joined with no separator because readLine strips terminators; two
	            // stored lines "[1," and "2]" read back as "[1,2]".
	            while ((str = inputReader.readLine()) != null) {
	                stringBuilder.append(str);
	            }
	            resultStr = stringBuilder.toString();

	        }
	        else {
	        	resultStr = "empty";
	        }
	        return resultStr;
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	    finally {
	        try {
	            if (inputStream != null) {
	                inputStream.close();
	            }
	            if (inputReader != null) {
	            	inputReader.close();
	            }
	        }
	        catch (IOException ex) {
	            ex.printStackTrace();
	        }
	    }

		// Returned after any exception, including a missing file on first use; a stored text of
		// exactly "empty" looks the same.
		return "empty";
	}
}
