/*
 * Fills the screen with a WebView that loads the page named by the podcast_url string resource,
 * and keeps no other state.
 */
package com.obsadex;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the air quality podcast page.
 */
public class AirQualityPodcastActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView podcast = new WebView(this);
		setContentView(podcast);
		podcast.loadUrl(getString(R.string.podcast_url));
	}
}
