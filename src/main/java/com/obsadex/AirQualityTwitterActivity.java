/*
 * Posts TwitterApp.MESSAGE to Twitter. onCreate builds a TwitterApp client from the consumer key
 * and secret and registers mTwLoginDialogListener on it. With a stored access token it calls
 * onComplete itself; otherwise authorize() runs the login, and the client reports back through
 * that same listener. postAsToast turns each outcome into a toast, chosen by where the outcome
 * came from (FROM) and what happened (MESSAGE).
 */
package com.obsadex;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sugree.twitter.TwitterApp;

/**
 * Posts TwitterApp.MESSAGE: signs in through TwitterApp and, on login, posts and toasts the
 * outcome.
 */
public class AirQualityTwitterActivity extends Activity
{

	// Twitter
	public static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	/**
	 * Paired with TWITTER_CONSUMER_KEY when the TwitterApp client is built in onCreate.
	 */
	public static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	/**
	 * Outcomes passed to postAsToast; CANCELLED has no case there, so it shows no toast.
	 */
	private enum MESSAGE
	{
		SUCCESS, DUPLICATE, FAILED, CANCELLED
	}

	/**
	 * Chooses which set of toast texts postAsToast uses: the post outcomes or the login outcomes.
	 */
	private enum FROM
	{
		TWITTER_POST, TWITTER_LOGIN
	}

	/**
	 * Set in onCreate before the listener is registered, so the listener always has a client to
	 * post with and to reset.
	 */
	private TwitterApp mTwitter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mTwitter = new TwitterApp(this, TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
		mTwitter.setListener(mTwLoginDialogListener);
		if (mTwitter.hasAccessToken())
		{
			// onComplete ignores its argument, so an empty string is enough to post with the
			// stored token.
			mTwLoginDialogListener.onComplete("");
		}
		else
		{
			mTwitter.authorize();
		}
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
					// Reached only when updateStatus returns without throwing.
					postAsToast(FROM.TWITTER_POST, MESSAGE.SUCCESS);
				}
				catch (Exception e)
				{
					// Only an exception whose message contains "duplicate" gets a toast; any other
					// failure is just printed.
					if (e.getMessage().contains("duplicate"))
					{
						postAsToast(FROM.TWITTER_POST, MESSAGE.DUPLICATE);
					}
					e.printStackTrace();
				}
				mTwitter.resetAccessToken();
			}

			// A failed login shows "Login Failed", logs the value and drops any token, so the next
			// start authorizes again.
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
	private void postAsToast(FROM from, MESSAGE message)
	{
		switch (from)
		{
			case TWITTER_LOGIN:
			{
				switch (message)
				{
					case SUCCESS:
					{
						Toast.makeText(AirQualityTwitterActivity.this, "Login Successful", Toast.LENGTH_LONG).show();
						break;
					}
					case FAILED:
					{
						Toast.makeText(AirQualityTwitterActivity.this, "Login Failed", Toast.LENGTH_LONG).show();
						break;
					}
				}
				break;
			}

			case TWITTER_POST:
			{
				switch (message)
				{
					case SUCCESS:
					{
						Toast.makeText(AirQualityTwitterActivity.this, "Posted Successfully", Toast.LENGTH_LONG).show();
						break;
					}
					case FAILED:
					{
						Toast.makeText(AirQualityTwitterActivity.this, "Posting Failed", Toast.LENGTH_LONG).show();
						break;
					}
					case DUPLICATE:
					{
						Toast.makeText(AirQualityTwitterActivity.this, "Posting Failed because of duplicate message...", Toast.LENGTH_LONG).show();
						break;
					}
				}
				break;
			}
		}

	}
}
