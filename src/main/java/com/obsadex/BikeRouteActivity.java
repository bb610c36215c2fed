/*
 * Opens a WebView on Google Maps directions from the param_1 extra to the param_2 extra. Each
 * address is URI-encoded, so "Oakland, CA" becomes Oakland%2C%20CA, and dirflg=b asks for
 * bicycling directions.
 */
package com.obsadex;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the bicycle route from param_1 to param_2.
 */
public class BikeRouteActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView route = new WebView(this);
		setContentView(route);
		Bundle bundle = getIntent().getExtras();
		route.loadUrl("https://maps.google.com/maps?saddr=" + Uri.encode(bundle.getString("param_1"))
				+ "&daddr=" + Uri.encode(bundle.getString("param_2")) + "&dirflg=b");
	}
}
