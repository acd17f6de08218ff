/*
 * Reads the bundled asset kardesjson2.txt as UTF-8 and turns it into nested lists of
 * SectionObject. Each entry of the "obj" array carries a "sehir" value and a "detay" array; each
 * detail becomes one SectionObject holding the sehir, its content, its title and its image links.
 * One list per entry is added to the static soAMain. The static lists are replaced on every
 * construction, so code that reads them sees only the data of the most recently built parser.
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

public class KardesSehirParser {

	private String title, content, link, image;
	private JSONObject json;
	private InputStream inputStream;
	private String jsonTxt;
	public static List<SectionObject> soA;
	public static List<List<SectionObject>> soAMain;
	private String broadcast, latitude, spot, longitude, url;
	SectionObject sObjMain;
	SectionObject sObj;
	List<SectionObject> soAGenius;
	ArrayList<String> imageList2;
	String detTitle;

	private Context context;

	public List<SectionObject> getPoA() {
		return soA;
	}

	public KardesSehirParser(Context context) throws JSONException, IOException {
		soA = new ArrayList<SectionObject>();
		soAMain = new ArrayList<List<SectionObject>>();

		try {
			inputStream = context.getAssets().open("kardesjson2.txt");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		StringBuilder inputStringBuilder = new StringBuilder();
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream, "UTF-8"));
		String line = bufferedReader.readLine();
		while (line != null) {
			inputStringBuilder.append(line);
			// Line breaks are put back, unlike the file handlers' readers, so the JSON text keeps
			// its original layout.
			inputStringBuilder.append('\n');
			line = bufferedReader.readLine();
		}
		jsonTxt = inputStringBuilder.toString();
		System.out.println(jsonTxt);
		try {

			// The first character of the asset is skipped before parsing
			json = new JSONObject(jsonTxt.substring(1));
			// Expected shape:
			// {"obj":[{"sehir":..,"detay":[{"title":..,"content":..,"image":[{"link":..}]}]}]}; a
			// missing key throws and ends parsing.
			JSONArray sections = json.getJSONArray("obj");
			for (int j = 0; j < sections.length(); j++) {
				JSONObject menuObject = sections.getJSONObject(j);
				title = menuObject.getString("sehir");
				Log.d("Sehir: ", title + "");
				JSONArray detail = menuObject.getJSONArray("detay");
				// A fresh list per entry keeps each entry's details apart: two entries with 3 and
				// 1 details give soAMain lists of sizes 3 and 1.
				soAGenius = new ArrayList<SectionObject>();
				for (int i = 0; i < detail.length(); i++) {
					JSONObject detailObject = detail.getJSONObject(i);
					detTitle = detailObject.getString("title");
					Log.d("Title: ", detTitle + "");
					content = detailObject.getString("content");
					Log.d("Content: ", content + "");
					JSONArray imageArray = detailObject.getJSONArray("image");
					// A new list per detail so each SectionObject gets only its own links.
					ArrayList<String> imageListt = new ArrayList<String>();
					for (int k = 0; k < imageArray.length(); k++) {
						JSONObject imageObject = imageArray.getJSONObject(k);
						link = imageObject.getString("link");
						Log.d("link: ", link);
						imageListt.add(link);
					}

					// Argument order is entry name, content, detail title, links.
					sObj = new SectionObject(title, content, detTitle, imageListt);

					soAGenius.add(sObj);

				}
				soAMain.add(soAGenius);

			}

		} catch (Exception e) {
			// On a parse error soAMain keeps the lists completed before it; the entry being read
			// when it failed is not added.
			e.printStackTrace();
		}

	}

}
