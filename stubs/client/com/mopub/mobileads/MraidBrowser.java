package com.mopub.mobileads;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Stand-in for the ad service SDK's in-app browser (see README, Stand-ins): a web view that opens the
 * "extra_url" it is started with.
 */
public class MraidBrowser extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final WebView web = new WebView(this);
		setContentView(web);
		final String url = getIntent().getStringExtra("extra_url");
		if (url != null) web.loadUrl(url);
	}
}
