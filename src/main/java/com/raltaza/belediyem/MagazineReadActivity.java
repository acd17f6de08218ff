package com.raltaza.belediyem;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the address that MagazineListAdapter passes in the "URL" extra.
 */
public class MagazineReadActivity extends Activity {

	private WebView magazineWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magazine_read);

		magazineWebView = (WebView) findViewById(R.id.magazineWebView);
		magazineWebView.getSettings().setJavaScriptEnabled(true);
		// Links open in this WebView rather than in the browser.
		magazineWebView.setWebViewClient(new WebViewClient());
		magazineWebView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
