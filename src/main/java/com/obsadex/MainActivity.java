/*
 * Hosts the app's screens as fragments in one container. onCreate initializes Dexter, subscribes
 * to AirQualityObserver and routes every tab button's click to showFragment. showFragment builds a
 * new fragment for that tab and replaces whatever the container holds. update opens
 * AirQualityIndexActivity when the observer sends 2, and onDestroy unsubscribes so the shared
 * observer stops holding this activity.
 */
package com.obsadex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.obsadex.scaleimage.map.SampleMapFragment;

import java.util.Observable;
import java.util.Observer;

import velvora.airquality.com.views.AirQualityAlertFragment;
import velvora.airquality.com.views.AirQualityFragment;
import velvora.airquality.com.views.AirQualityObserver;
import velvora.airquality.com.views.ReportFragment;
import velvora.airquality.com.views.googlemap.AirQualityMapFragment;

/**
 * The launcher: a button for each screen, which swaps that screen's fragment into the container.
 */
public class MainActivity extends FragmentActivity implements Observer {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// the map fragments ask for the location permissions through Dexter
		Dexter.initialize(getApplicationContext());
		AirQualityObserver.getInstance().addObserver(this);

		View.OnClickListener tabs = new View.OnClickListener() {
			public void onClick(View v) {
				showFragment(v.getId());
			}
		};
		findViewById(R.id.status_tab).setOnClickListener(tabs);
		findViewById(R.id.forecast_tab).setOnClickListener(tabs);
		findViewById(R.id.map_tab).setOnClickListener(tabs);
		findViewById(R.id.report_tab).setOnClickListener(tabs);
		findViewById(R.id.sample_map_tab).setOnClickListener(tabs);

		// After re-creation the fragment manager brings back the fragment that was shown, so only
		// a first start shows the status tab; showing it again would replace the restored screen.
		if (savedInstanceState == null) {
			showFragment(R.id.status_tab);
		}
	}

	/**
	 * Any id that isn't listed, status_tab included, gets the alert fragment. Each call makes a
	 * new fragment, so returning to a tab starts that screen afresh.
	 */
	void showFragment(int tabId) {
		Fragment fragment;
		switch (tabId) {
			case R.id.forecast_tab:
				fragment = AirQualityFragment.newInstance();
				break;
			case R.id.map_tab:
				fragment = new AirQualityMapFragment();
				break;
			case R.id.report_tab:
				fragment = ReportFragment.newInstance();
				break;
			case R.id.sample_map_tab:
				fragment = new SampleMapFragment();
				break;
			default:
				fragment = AirQualityAlertFragment.newInstance();
				break;
		}
		// replace removes the fragment currently in the container, so only one screen is ever
		// attached there.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}

	/** The forecast menus' Index item sends 2. */
	public void update(Observable observable, Object value) {
		if (Integer.valueOf(2).equals(value)) {
			startActivity(new Intent(this, AirQualityIndexActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		AirQualityObserver.getInstance().deleteObserver(this);
		super.onDestroy();
	}
}
