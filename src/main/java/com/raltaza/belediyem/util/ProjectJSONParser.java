/*
 * Loads project entries from a JSON asset whose name is read from
 * ProjectActivityDynamicDB.jsonGenius at construction time. The constructor reads the asset line
 * by line as UTF-8, parses its "project" array and, for each entry, copies image, title, content,
 * video and link into fields before building a ProjectObject that is appended to the static poA
 * list. The static geniusLength and poA are overwritten by each new parser, and the title, image,
 * content and video getters report the last project parsed.
 */
package com.raltaza.belediyem.util;

import android.content.Context;
import android.util.Log;

import com.raltaza.belediyem.ProjectActivityDynamicDB;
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

	public class ProjectJSONParser {

		private InputStream inputStream;
		private JSONObject json;
		private String jsonTxt;

		private String title,  content, video, image;
		private String link;
		private Context context;
		ProjectObject currentProject;
		public static String jsonName = "";
		String jsonGenius;
		public static int geniusLength=0;
		/**
		 * Static and replaced with an empty list by every constructor call; getPoA returns this
		 * shared list.
		 */
		public static List<ProjectObject> poA;

		public List<ProjectObject> getPoA() {
			return poA;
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

		
		public ProjectObject getObject(){
			return currentProject;
		}

		public ProjectObject getPo(){
			return currentProject;
		}
		
		public ProjectJSONParser(Context context) throws JSONException, IOException {
			poA = new ArrayList<ProjectObject>();
			try {
				// The asset name must already be set on ProjectActivityDynamicDB.jsonGenius before
				// this constructor runs.
				inputStream = context.getAssets().open(ProjectActivityDynamicDB.jsonGenius);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
	    	
	    	StringBuilder inputStringBuilder = new StringBuilder();
	    	
	        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream, "UTF-8"));

	    	String line = bufferedReader.readLine();
	    	while(line != null){
	    	    inputStringBuilder.append(line);
	    	    inputStringBuilder.append('\n');
	    	    line = bufferedReader.readLine();
	    	}

			jsonTxt = inputStringBuilder.toString();

			try {
				// skip the first character (byte order mark) before parsing
				json = new JSONObject(jsonTxt.substring(1));
				JSONArray projects = json.getJSONArray("project");
				// Set from the array size before any entry is parsed, so it counts every entry
				// even if a later entry fails and leaves poA shorter.
				geniusLength = projects.length();
				// looping through all projects
                Log.d("PROJECT: ", "");
				for (int i = 0; i < projects.length(); i++) {
				JSONObject c = projects.getJSONObject(i);

				
				// Storing each json item in variable
					this.image = c.getString("image");
					this.title = c.getString("title");
					this.content = c.getString("content");	
					this.video = c.getString("video");
					this.link = c.getString("link");
				Log.d("tit: :", this.title);
				Log.d("con: ", this.content);
				Log.d("img: :", this.image);
				Log.d("vid: ", this.video);
                Log.d("lin: ", this.link);
				// The argument order here is title, video, image, content, link, which differs
				// from the order the keys are read above.
				ProjectObject project = new ProjectObject(title, video, image, content, link);
				poA.add(project);
				
				}
			} catch(Exception e){ 
				e.printStackTrace();
			}
			}
	}
