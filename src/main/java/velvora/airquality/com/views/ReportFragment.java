/*
 * Shows the report screen and its actions: it inflates the report layout, wires three text views
 * to separate actions, and adds a share entry to the options menu. One text view starts
 * TextExhaustActivity, another places a phone call, and the third opens a website. The call falls
 * back to the dialer when calling is not permitted. Sharing sends a plain-text subject and body
 * through ACTION_SEND. onCreateView stores the views and host activity in fields, and the click
 * listeners read them later.
 */
package velvora.airquality.com.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obsadex.R;
import com.obsadex.TextExhaustActivity;

public class ReportFragment extends Fragment {

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_share, menu);
	}

	private Intent createShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
				getString(R.string.app_share_title));
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				getString(R.string.app_share_body));

		return shareIntent;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the share item gets handling here; other ids drop straight to the base call.
		switch (item.getItemId()) {
		
		// =================================================================
		// Share
		// =================================================================
		case R.id.menu_share:
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.app_share_title));
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.app_share_body));
			// Starts a sending app directly with the plain-text intent, so no chooser is shown.
			startActivity(shareIntent);
			break;
		}

		// Every item, shared or not, takes its return value from the base implementation.
		return super.onOptionsItemSelected(item);
	}

	TextView callingTextView;
	TextView websiteLinkTextView;
	TextView reportPageTextView;
	TextView reportClickTextView;
	private ViewGroup mRootView;
	private Activity mActivity;
	Button mBtnCall;
	Button mBtnText;

	public ReportFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag the fragment never gets onCreateOptionsMenu, so the share entry would
		// not appear.
		setHasOptionsMenu(true);
	}

	public static ReportFragment newInstance() {
		ReportFragment fragment = new ReportFragment();
		return fragment;
	}

	@Override
	@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With a null parent the root is not attached here; the fragment manager adds the returned
		// view to its container.
		mRootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_reportexhaust, null);
		// Saved so the click listeners can launch activities from the host after this method
		// returns.
		mActivity = getActivity();

		callingTextView = (TextView) mRootView.findViewById(R.id.report_call);
		websiteLinkTextView = (TextView) mRootView
				.findViewById(R.id.report_website);
		reportPageTextView = (TextView) mRootView
				.findViewById(R.id.report_headline1);
		reportClickTextView = (TextView) mRootView
				.findViewById(R.id.report_click);



		// Opens the exhaust text screen as a new activity on top of the host.
		reportClickTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent myIntent = new Intent(mActivity,
						TextExhaustActivity.class);
				mActivity.startActivity(myIntent);

			}
		});

		/*
		 * Tapping the call text places a phone call
		 */
		
		callingTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				makeAPhoneCall();
			}
		});


		
		/*
		 * Tapping the website text opens the report website
		 */
		websiteLinkTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				connectingToWebsiteLink();
			}
		});



		return mRootView;
	}

	private void connectingToWebsiteLink() {
		// The website address is kept as a string resource and parsed into the URI handed to
		// whichever app views it.
		String url = getResources().getString(R.string.report_website1);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);		
	}
	

	private void makeAPhoneCall() {
		try {
			// ACTION_CALL dials immediately and needs the phone permission; a SecurityException
			// falls through to the dialer branch below.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(getResources().getString(R.string.phone_number)));
			startActivity(callIntent);
		} catch (ActivityNotFoundException activityException) {
			// No app handles the call intent, so the failure is only logged and nothing is shown
			// to the user.
			Log.e("Air Quality", "Call failed", activityException);
		} catch (SecurityException noCallPermission) {
			// without the phone permission the dialer opens with the number, to be called from there
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(getResources().getString(R.string.phone_number))));
		}
	}
}
