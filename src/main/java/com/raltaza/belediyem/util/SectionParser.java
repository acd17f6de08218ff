/*
 * Builds the list of sections from the bundled asset "sectionsjson.txt" when constructed. The
 * constructor reads the asset as UTF-8, parses its "section" array and, for each entry, pairs
 * title, content and the "url" value with the "link" strings of its "image" array in a
 * SectionObject appended to the static soA list returned by getPoA. It reads the APK asset, not
 * the app-storage file of the same name that SectionsFileHandler writes.
 */
package com.raltaza.belediyem.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	public class SectionParser {

		private InputStream inputStream;
		private JSONObject json;
		private String jsonTxt;

		private String title, content, link;
		private String broadcast;
		private String image;
		private String spot;
		private String latitude;
		private String longitude;
		private String url;
		private Context context;
		SectionObject sObj;
		ArrayList<String> imageList2;

		/**
		 * Static and reset to an empty list by every constructor call, so all instances share the
		 * most recent result.
		 */
		public static List<SectionObject> soA;

		public List<SectionObject> getPoA() {
			return soA;
		}

		
		public SectionParser(Context c) throws JSONException, IOException {
			soA = new ArrayList<SectionObject>();
			try {
				inputStream = c.getAssets().open("sectionsjson.txt");
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			StringBuilder inputStringBuilder = new StringBuilder();

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream, "UTF-8"));

			String line = bufferedReader.readLine();
			while (line != null) {
				inputStringBuilder.append(line);
				inputStringBuilder.append('\n');
				line = bufferedReader.readLine();
			}

			jsonTxt = (inputStringBuilder.toString());

			System.out.println(jsonTxt);

			try {
				// skip the first character (byte order mark) before parsing
				json = new JSONObject(jsonTxt.substring(1));
				// A missing key or wrong type ends the loop through the catch below; sections
				// parsed before it remain in soA.
				JSONArray sections = json.getJSONArray("section");

				// looping through all sections
				for (int i = 0; i < sections.length(); i++) {
					JSONObject item = sections.getJSONObject(i);
					// Storing each json item in variable
					this.title = item.getString("title");
					this.content = item.getString("content");
					this.link = item.getString("url");				
					Log.d("Title: ", this.title + "");
					Log.d("Content: ", this.content + "");
					Log.d("Url: ", this.link + "");
					JSONArray imageArray = sections.getJSONObject(i)
							.getJSONArray("image");
					Log.d("Images: ", "Images: ");
					ArrayList<String> imageList = new ArrayList<String>();
					// For "image":[{"link":"a.jpg"},{"link":"b.jpg"}] the list becomes
					// ["a.jpg","b.jpg"]; an empty array gives an empty list.
					for (int j = 0; j < imageArray.length(); j++) {
						JSONObject imageObject = imageArray.getJSONObject(j);
						Log.d("a: ", imageObject.getString("link") + "");
						imageList.add(imageObject.getString("link"));
						this.imageList2 = imageList;
					}
					sObj = new SectionObject(title, content, link, imageList);
					soA.add(sObj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
