/*
 * Holds a static helper that opens this app's details page in the system settings, addressed by a
 * package: URI built from the activity's package name.
 */
package com.obsadex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class Util {

	/**
	 * Opens this app's page in the system settings, where a person can grant the permissions
	 * that were refused.
	 */
	public static void gotoAppSetting(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}
}
