package com.raltaza.belediyem;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Online transactions: the municipality's own site, the one FacebookHandler links to, shown in a
 * WebView.
 */
public class OnlineProcesses extends Activity {

	private WebView onlineWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_processes);

		onlineWebView = (WebView) findViewById(R.id.onlineWebView);
		onlineWebView.getSettings().setJavaScriptEnabled(true);
		// Links open in this WebView rather than in the browser.
		onlineWebView.setWebViewClient(new WebViewClient());
		onlineWebView.loadUrl("http://city.example/");
	}
}
