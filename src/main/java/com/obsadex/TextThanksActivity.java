package com.obsadex;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.facebook.android.BaseDialogListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;
import com.sugree.twitter.TwitterApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Screen shown after thanks: each button only opens another activity, so nothing here posts to
 * Facebook or Twitter itself.
 */
public class TextThanksActivity extends Activity
{

	public final static String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	public static final String FACEBOOK_FEED = "feed";

	// Twitter
	public static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	/**
	 * Outcomes passed to postAsToast; CANCELLED has no case there, so it shows no toast.
	 */
	private enum MESSAGE
	{
		SUCCESS, DUPLICATE, FAILED, CANCELLED
	}

	private enum FROM
	{
		TWITTER_POST, TWITTER_LOGIN
	}

	TextView reportWebsiteTextView;

	Button main, facebook, twitter;

	private Facebook fb;

	private ProgressDialog pd;

	private TwitterApp mTwitter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textthanks);
		mTwitter = new TwitterApp(this, TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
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
		fb = new Facebook(FACEBOOK_APP_ID);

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
	 * On a successful login this posts TwitterApp.MESSAGE at once. The access token is reset
	 * afterwards whether or not the post worked, so every post needs a fresh login.
	 */
	private TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener()
		{
			public void onComplete(String value)
			{
				try
				{
					mTwitter.updateStatus(TwitterApp.MESSAGE);
					postAsToast(FROM.TWITTER_POST, MESSAGE.SUCCESS);
				}
				catch (Exception e)
				{
					// Only an exception whose message contains "duplicate" gets a toast; any other
					// failure is just printed.
					if (e.getMessage().toString().contains("duplicate"))
					{
						postAsToast(FROM.TWITTER_POST, MESSAGE.DUPLICATE);
					}
					e.printStackTrace();
				}
				mTwitter.resetAccessToken();
			}

			public void onError(String value)
			{
				postAsToast(FROM.TWITTER_LOGIN, MESSAGE.FAILED);
				Log.e("TWITTER", value);
				mTwitter.resetAccessToken();
			}
		};

	/**
	 * Pairs without a case show nothing, for example a login DUPLICATE or any CANCELLED.
	 */
	private void postAsToast(FROM twitterPost, MESSAGE success)
	{
		switch (twitterPost)
		{
			case TWITTER_LOGIN:
			{
				switch (success)
				{
					case SUCCESS:
					{
						Toast.makeText(TextThanksActivity.this, "Login Successful", Toast.LENGTH_LONG).show();
						break;
					}
					case FAILED:
					{
						Toast.makeText(TextThanksActivity.this, "Login Failed", Toast.LENGTH_LONG).show();
						break;
					}
				}
				break;
			}

			case TWITTER_POST:
			{
				switch (success)
				{
					case SUCCESS:
					{
						Toast.makeText(TextThanksActivity.this, "Posted Successfully", Toast.LENGTH_LONG).show();
						break;
					}
					case FAILED:
					{
						Toast.makeText(TextThanksActivity.this, "Posting Failed", Toast.LENGTH_LONG).show();
						break;
					}
					case DUPLICATE:
					{
						Toast.makeText(TextThanksActivity.this, "Posting Failed because of duplicate message...", Toast.LENGTH_LONG).show();
						break;
					}
				}
				break;
			}
		}

	}

	/**
	 * The argument is looked up as a package name. NameNotFoundException is the only "not
	 * installed" result.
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

	/**
	 * Opens the report_website1 string in whichever app handles ACTION_VIEW for that URI.
	 */
	private void connectingToWebsiteLink()
	{
		String url = getResources().getString(R.string.report_website1);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}

	/**
	 * After login it opens the feed dialog. Errors and cancel are all reported as login errors,
	 * and cancel uses the text "Action Canceled".
	 */
	private final class LoginDialogListener implements Facebook.DialogListener
	{
		public void onComplete(Bundle values)
		{
			SessionEvents.onLoginSuccess();

			fb.dialog(TextThanksActivity.this, FACEBOOK_FEED, new ShowFeedDialogListener());
		}

		public void onFacebookError(FacebookError error)
		{
			SessionEvents.onLoginError(error.getMessage());
		}

		public void onError(DialogError error)
		{
			SessionEvents.onLoginError(error.getMessage());
		}

		public void onCancel()
		{
			SessionEvents.onLoginError("Action Canceled");
		}
	}

	public class ShowFeedDialogListener extends BaseDialogListener
	{
		public ShowFeedDialogListener()
		{
		}

		public void onComplete(Bundle values)
		{

			final String postId = values.getString("post_id");
			// A missing post_id means the dialog closed without publishing.
			if (postId != null)
			{
				Log.d("Facebook", "Dialog Success! post_id=" + postId);

				// Builds the alert on the UI thread, whatever thread delivers this callback.
				runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							new AlertDialog.Builder(TextThanksActivity.this).setTitle("Facebook").setMessage("Post Success!").setNegativeButton("OK", null).create().show();
						}
					});

			}
			else
			{
				Log.d("Facebook", "No wall post made.");
			}
		}
	}

	// Logs the SHA hash of each signing certificate of the package
	public static void printHashKey(Context pContext)
	{
		try
		{
			// The fixed name serves as both the package looked up and the log tag, so the hashes
			// come from that package, not from pContext's own.
			String TAG = "com.obsadex.android";
			PackageInfo info = pContext.getPackageManager().getPackageInfo(TAG, PackageManager.GET_SIGNATURES);
			for (Signature signature: info.signatures)
			{
				// Each hash is Base64 of the digest, one log line per signing certificate. DEFAULT
				// ends with a newline, so each logged value carries a trailing line break.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = android.util.Base64.encodeToString(md.digest(), Base64.DEFAULT);
				Log.d(TAG, "keyHash: " + keyHash);
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// If the package is not installed, nothing is logged.
			e.getMessage();
		}
		catch (NoSuchAlgorithmException e)
		{

		}
	}
}
