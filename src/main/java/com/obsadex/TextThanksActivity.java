/*
 * Thanks screen: tapping the report-website text opens a URL from string resources through an
 * ACTION_VIEW intent, and three buttons each start another activity of the app without finishing
 * this one. onCreate must set the textthanks layout before it looks up and wires the views. Two
 * helpers stand apart from the screen flow: a check of whether a package name is installed, and a
 * static method that logs signing-certificate digests.
 */
package com.obsadex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextThanksActivity extends Activity
{

	TextView reportWebsiteTextView;

	Button main, facebook, twitter;

	private ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set first, because findViewById returns null before it and the
		// setOnClickListener calls below would then throw.
		setContentView(R.layout.textthanks);
		reportWebsiteTextView = (TextView) findViewById(R.id.report_website);
		reportWebsiteTextView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					connectingToWebsiteLink();
				}
			});

		main = (Button) findViewById(R.id.thanks_main_button);
		main.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent myIntent = new Intent(TextThanksActivity.this, MainActivity.class);
					TextThanksActivity.this.startActivity(myIntent);
				}
			});
		facebook = (Button) findViewById(R.id.facebook_button);

		facebook.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent myIntent = new Intent(TextThanksActivity.this, AirQualityFacebookActivity.class);
					TextThanksActivity.this.startActivity(myIntent);
				}
			});

		twitter = (Button) findViewById(R.id.twitter_button);
		twitter.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent myIntent = new Intent(TextThanksActivity.this, AirQualityTwitterActivity.class);
					TextThanksActivity.this.startActivity(myIntent);
				}
			});

	}

	/**
	 * Asks the package manager for the package named by uri: a lookup that succeeds gives true,
	 * and NameNotFoundException gives false. For example, a package name that is not installed
	 * returns false.
	 */
	private boolean appInstalledOrNot(String uri)
	{
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try
		{
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		return app_installed;
	}

	private void connectingToWebsiteLink()
	{
		// The resource string is parsed as it stands into the intent data, so the system picks the
		// app that views it.
		String url = getResources().getString(R.string.report_website1);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}

	// Logs the SHA hash of each signing certificate of the package
	public static void printHashKey(Context pContext)
	{
		try
		{
			// The same string serves as the package name looked up and as the log tag.
			String TAG = "com.obsadex.android";
			PackageInfo info = pContext.getPackageManager().getPackageInfo(TAG, PackageManager.GET_SIGNATURES);
			for (Signature signature: info.signatures)
			{
				// A new digest per signature keeps each hash separate; each logged value is the
				// Base64 of that certificate's digest, and Base64.DEFAULT ends it with a newline.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				Log.d(TAG, "keyHash: " + keyHash);
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.getMessage();
		}
		catch (NoSuchAlgorithmException e)
		{

		}
	}
}
