/*
 * Shows ReportFragment as the whole content. The fragment is added only on a first start, because
 * a re-created activity gets it back from its fragment manager, and adding it again would stack a
 * second copy.
 */
package com.obsadex;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import velvora.airquality.com.views.ReportFragment;

/**
 * The old main screen's report screen: the same ReportFragment that the Report tab shows.
 */
public class ReportExhaustActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, ReportFragment.newInstance()).commit();
		}
	}
}
