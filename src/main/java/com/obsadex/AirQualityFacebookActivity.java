/*
 * Posts a story to the Facebook feed. onCreate builds a Facebook client from FACEBOOK_APP_ID. When
 * the client's session is already valid, onCreate opens the feed dialog at once. Otherwise it
 * starts authorization, and LoginDialogListener opens the same dialog once the login completes.
 * ShowFeedDialogListener gets the dialog's result and shows a confirmation alert only when a post
 * id comes back.
 */
package com.obsadex;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.BaseDialogListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;

/**
 * Posts the app's story to the Facebook feed, signing in first when there is no valid session.
 */
public class AirQualityFacebookActivity extends Activity
{

	/**
	 * Passed to the Facebook constructor in onCreate, so every session and dialog opened here
	 * belongs to this app id.
	 */
	public final static String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * The dialog action that both paths open, the one for a valid session and the one after login.
	 */
	public static final String FACEBOOK_FEED = "feed";

	/**
	 * Created anew in each onCreate; the login listener reaches the feed dialog through this same
	 * client.
	 */
	private Facebook fb;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fb = new Facebook(FACEBOOK_APP_ID);
		if (fb.isSessionValid())
		{
			fb.dialog(this, FACEBOOK_FEED, new ShowFeedDialogListener());
		}
		else
		{
			// The empty array requests no extra permissions; in this case the feed dialog opens
			// only from LoginDialogListener.onComplete.
			fb.authorize(this, new String[] {}, new LoginDialogListener());
		}
	}

	/**
	 * After login it opens the feed dialog. Errors and cancel are all reported as login errors,
	 * and cancel uses the text "Action Canceled".
	 */
	private final class LoginDialogListener implements Facebook.DialogListener
	{
		public void onComplete(Bundle values)
		{
			// Reports the login to SessionEvents before opening the feed dialog.
			SessionEvents.onLoginSuccess();

			fb.dialog(AirQualityFacebookActivity.this, FACEBOOK_FEED, new ShowFeedDialogListener());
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
							new AlertDialog.Builder(AirQualityFacebookActivity.this).setTitle("Facebook").setMessage("Post Success!").setNegativeButton("OK", null).create().show();
						}
					});

			}
			else
			{
				Log.d("Facebook", "No wall post made.");
			}
		}
	}
}
