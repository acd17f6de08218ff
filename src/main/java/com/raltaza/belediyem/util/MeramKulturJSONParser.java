/*
 * Parses a bundled JSON asset, named by the static jsonName, into a static list of ProjectObject.
 * The constructor reads the asset as UTF-8, skips its first character, and turns each entry of the
 * "kultur" array into a ProjectObject from its title, image and content. geniusLength records how
 * many entries the array has. The title, image and content fields keep the values of the last
 * entry read, which the getters return.
 */
package com.raltaza.belediyem.util;

import android.content.Context;
import android.util.Log;

import com.raltaza.belediyem.classmanager.ProjectObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeramKulturJSONParser {
	private String title, content, image, video;
	private JSONObject json;
	private InputStream inputStream;
	private Context context;
	private String jsonTxt, link;
	String jsonGenius;
	public static List<ProjectObject> poA;
	/**
	 * Must be set to an asset name before constructing a parser, because the constructor opens the
	 * asset it names.
	 */
	public static String jsonName = "";
	ProjectObject project;

	public List<ProjectObject> getPoA() {
		return poA;
	}
	public static int geniusLength=0;
	public MeramKulturJSONParser(Context context) throws JSONException,
			IOException {		
		// poA is static and replaced on each construction, so getPoA on any instance returns the
		// newest parser's list.
		poA = new ArrayList<ProjectObject>();
		try {
			inputStream = context.getAssets().open(jsonName);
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
		jsonTxt = inputStringBuilder.toString();
		try {
			// The first character of the asset is skipped before parsing.
			json = new JSONObject(jsonTxt.substring(1));
			JSONArray projects = json.getJSONArray("kultur");
			// Set before the loop, so it holds the full array length even when a bad entry stops
			// parsing early: 5 entries with the third lacking "content" give geniusLength 5 but
			// only 2 items in poA.
			geniusLength=projects.length();
			Log.d("Kultur: ", "");
			for (int i = 0; i < projects.length(); i++) {
				JSONObject menuObject = projects.getJSONObject(i);
				image = menuObject.getString("image");
				title = menuObject.getString("title");
				content = menuObject.getString("content");
				Log.d("tit: :", title);
				Log.d("con: ", content);
				Log.d("img: :", image);
				// Constructor order is title, image, content, which differs from the order the
				// keys are read.
				ProjectObject po = new ProjectObject(title, image, content);
				poA.add(po);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public ProjectObject getObject() {
		return project;
	}

	public ProjectObject getPo() {
		return project;
	}

}
