/*
 * Loads an inline HTML object/embed snippet into a WebView to play a Flash video from a fixed URL
 * at 308x250. Plugins and JavaScript are switched on first, because the embedded player needs
 * plugin support.
 */
package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

@SuppressLint("SetJavaScriptEnabled")
public class Test extends Activity {
	

	LinearLayout ll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		
		final String vUrl = "http://www.youtube-nocookie.com/v/3xtUbASeSRY";
	
	    ll = (LinearLayout)findViewById(R.id.rootTest);

		WebView video = (WebView) findViewById(R.id.video);

		// Both the older boolean switch and the PluginState setting are turned on for plugin
		// content.
		video.getSettings().setPluginsEnabled(true);
		video.getSettings().setPluginState(WebSettings.PluginState.ON);		 
		video.getSettings().setJavaScriptEnabled(true);

		// The same vUrl is put into both the object's movie param and the embed's src; the HTML is
		// loaded as UTF-8 text/html with no base URL.
		video.loadData("<object width=\"308\" height=\"250\">" +
			         "<param name=\"movie\" value=\""+ vUrl +"\"></param>" +
			         "<param name=\"allowFullScreen\" value=\"true\"></param>" +
			         "<param name=\"allowscriptaccess\" value=\"always\"></param>" +
			         "<embed src=\""+ vUrl +"\" type=\"application/x-shockwave-flash\" " +
			         "width=\"308\" height=\"250\" allowscriptaccess=\"always\" " + 
			         "allowfullscreen=\"true\"></embed>" + 
			    "</object>" , 
			"text/html" , "UTF-8");

	}
	
	

}
