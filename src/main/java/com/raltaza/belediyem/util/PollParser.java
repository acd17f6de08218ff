/*
 * Builds a list of poll sections from the bundled asset "polljson.txt" when constructed. The
 * constructor reads the whole asset as UTF-8 text, parses its "section" array and turns each
 * entry's question, content, correct and "answers" list into a SectionObject appended to the
 * static soA list, which getPoA returns. Because soA is static and replaced on every construction,
 * all instances share the list built most recently.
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

	public class PollParser {

		private InputStream inputStream;
		private JSONObject json;
		private String jsonTxt;

		private String question, content, correct;
		private String broadcast;
		private String image;
		private String spot;
		private String latitude;
		private String longitude;
		private String url;
		private Context context;
		SectionObject sObj;
		ArrayList<String> answers;

		/**
		 * Shared by every instance and reassigned to a fresh empty list each time a PollParser is
		 * built, so lists handed out earlier are not updated.
		 */
		public static List<SectionObject> soA;

		public List<SectionObject> getPoA() {
			
			return soA;
		}
		
		public PollParser(Context c) throws JSONException, IOException {
			soA = new ArrayList<SectionObject>();
			try {
				inputStream = c.getAssets().open("polljson.txt");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
	    	
	    	StringBuilder inputStringBuilder = new StringBuilder();
	    	
	        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream, "UTF-8"));

	    	// Each line is re-terminated with '\n', so the text keeps one line break per line
	    	// whatever endings the asset used.
	    	String line = bufferedReader.readLine();
	    	while(line != null){
	    	    inputStringBuilder.append(line);
	    	    inputStringBuilder.append('\n');
	    	    line = bufferedReader.readLine();
	    	}

			jsonTxt = (inputStringBuilder.toString());
	    	
			System.out.println(jsonTxt);
			
			try {
				// skip the first character (byte order mark) before parsing
				json = new JSONObject(jsonTxt.substring(1));
				// A missing key or wrong type throws into the catch below, which ends the loop;
				// sections added before the failure stay in soA.
				JSONArray sections = json.getJSONArray("section");

				// looping through all poll sections
				for (int i = 0; i < sections.length(); i++) {
				JSONObject item = sections.getJSONObject(i);

				
				// Storing each json item in variable
					this.question = item.getString("question");
					this.content = item.getString("content");
					this.correct = item.getString("correct");	


				Log.d("Question: ", question +"");
				Log.d("Content: ", content +"");
				Log.d("Correct: ", correct +"");

				
				
				JSONArray imageArray = sections.getJSONObject(i).getJSONArray("answers");
				Log.d("Images: ", "Images: "  );
				ArrayList<String> imageList = new ArrayList<String>();
				// Each answer entry must be an object with an "ans" string; for
				// [{"ans":"Yes"},{"ans":"No"}] the list becomes ["Yes","No"].
				for (int j = 0; j < imageArray.length(); j++) {
				JSONObject answerObject = imageArray.getJSONObject(j);
				Log.d("a: ", answerObject.getString("ans") + "");
				imageList.add(answerObject.getString("ans"));
				this.answers=imageList;
				}
				sObj= new SectionObject(question, content, correct, answers);
				soA.add(sObj);
				}
			} catch(Exception e){ 
				e.printStackTrace();
			}
		
			}
	}
