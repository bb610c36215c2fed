/*
 * Shows the regional Spare the Air alert status for today and tomorrow, lets the user switch push
 * notifications through the Urban Airship push manager, and offers a share action. onCreateView
 * binds the views and then starts ReadRSSTask, which downloads and parses the alert feed off the
 * UI thread. Its onPostExecute writes into those same bound views on the UI thread, so the views
 * must be bound before the task starts. The two date labels come from the device clock, while the
 * alert labels come from the first two feed items.
 */
package velvora.airquality.com.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obsadex.R;
import com.urbanairship.UAirship;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AirQualityAlertFragment extends Fragment {

    private ViewGroup mRootView;
    private Activity mActivity;

    /**
     * One slot per feed item, in the same order as the item list; both arrays are allocated again
     * in onPostExecute on each pass over the channels.
     */
    String alert[];
    String date[];

    TextView alert_1;
    TextView alert_2;
    TextView date_1;
    TextView date_2;
    CheckBox chkPushNotification;

    TextView scaling_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never calls onCreateOptionsMenu, and the share item
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share case sends a plain-text ACTION_SEND built from string resources and then still
        // returns the superclass result.
        switch (item.getItemId()) {
            case R.id.menu_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_share_title));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_body));
                startActivity(shareIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private Intent createShareIntent()
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_share_title));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_body));
        return shareIntent;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay even though it is empty.
     */
    public AirQualityAlertFragment() {
    }

    public static AirQualityAlertFragment newInstance() {
        AirQualityAlertFragment fragment = new AirQualityAlertFragment();
        return fragment;
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root; the lint warning for this is suppressed above.
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_alertbox, null);

        mActivity = getActivity();

        mActivity.setTitle(R.string.status);

        alert_1 = (TextView) mRootView.findViewById(R.id.alert_1);
        alert_2 = (TextView) mRootView.findViewById(R.id.alert_2);
        date_1 = (TextView) mRootView.findViewById(R.id.date_1);
        date_2 = (TextView) mRootView.findViewById(R.id.date_2);
        chkPushNotification = (CheckBox) mRootView.findViewById(R.id.chkPushNotification);
        // The initial state is set before the listener is attached, so this setChecked call does
        // not change any push setting.
        chkPushNotification.setChecked(UAirship.shared().getPushManager().isPushEnabled());

        chkPushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box enables user notifications and unchecking disables them.
                if (isChecked) {
                    UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
                } else {
                    UAirship.shared().getPushManager().setUserNotificationsEnabled(false);
                }

                // Update the checkbox
                chkPushNotification.setChecked(isChecked);
            }
        });

        // A new download starts every time the view is created, for example after returning from
        // the back stack.
        new ReadRSSTask().execute();
        return mRootView;
    }

    /**
     * Downloads the two-day alert RSS feed and shows the alerts and dates
     * for today and tomorrow.
     */
    private class ReadRSSTask extends AsyncTask<Void, Void, Document> {

        protected Document doInBackground(Void... v) {
            Document doc = null;
            try {
                // openStream blocks on the network, which is why this runs in doInBackground.
                URL url = new URL("http://www.baaqmd.gov/Feeds/TwoDayAlertRSS.aspx");
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Entity expansion and external entities are turned off; a parser that rejects
                // either feature throws ParserConfigurationException, which is ignored so parsing
                // still goes ahead.
                dbf.setExpandEntityReferences(false);
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // feature not supported by this parser
                }
                DocumentBuilder db = dbf.newDocumentBuilder();
                doc = db.parse(new InputSource(url.openStream()));
            } catch (Exception ex) {

                // Any network or parse failure is only logged, and null is returned, so
                // onPostExecute leaves every label as it was.
                Log.d("xml parsing exception", ex + "");
            }
            return doc;
        }

        @SuppressLint("SimpleDateFormat")
        protected void onPostExecute(Document doc) {

            if (doc != null)  // null when the feed could not be fetched or parsed
            {
                // Normalizing merges adjacent text nodes, so item(0) of an element's children
                // holds its whole text.
                doc.getDocumentElement().normalize();

                NodeList mainList = doc.getElementsByTagName("channel");

                // The item query runs on the whole document rather than on the channel, so each
                // pass over a channel sees every item in the feed.
                for (int m = 0; m < mainList.getLength(); m++) {
                    NodeList nodeList = doc.getElementsByTagName("item");
                    alert = new String[nodeList.getLength()];
                    date = new String[nodeList.getLength()];
                    // Only the first two items change the labels; any later ones only fill the
                    // arrays.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        try {

                            Node mainNode = nodeList.item(i);
                            Element fstElmnt;

                            String temp_alert;
                            alert[i] = new String();
                            date[i] = new String();

                            fstElmnt = (Element) mainNode;

                            //------date-------------
                            NodeList dateList =
                                    fstElmnt.getElementsByTagName("date");

                            // Each item must have a date and a description element with a text child;
                            // a missing one throws, and the catch below skips the item.
                            Element dateElement = (Element) dateList.item(0);
                            dateList = dateElement.getChildNodes();

                            date[i] = dateList.item(0).getNodeValue();

                            //------alert-------------
                            NodeList alertList =
                                    fstElmnt.getElementsByTagName("description");

                            Element alertElement = (Element) alertList.item(0);
                            alertList = alertElement.getChildNodes();

                            // The first item stands for today: it sets alert_1 and both date
                            // labels.
                            if (i == 0) {
                                temp_alert = alertList.item(0).getNodeValue();

                                // "No Alert" in any letter case shows the blue no-alert text. Any
                                // other text containing "Alert" with that exact case shows red;
                                // "Alert Tomorrow" turns the label red. Text such as "none" leaves
                                // the label unchanged.
                                if (temp_alert.equalsIgnoreCase("No Alert")) {
                                    alert_1.setText("No Spare the Air Alert");
                                    alert_1.setTextColor(Color.parseColor("#496b9b"));
                                } else if (temp_alert.contains("Alert")) {
                                    alert_1.setText("Spare the Air Alert in Effect");
                                    alert_1.setTextColor(Color.parseColor("#F31F1A"));
                                }
                                Log.d("alert_1 text =", alertList.item(0).getNodeValue());
                                Calendar calendar = Calendar.getInstance();

                                // The pattern is the full weekday name, then month/day/year with
                                // two-digit month and day, formatted in the device's default
                                // locale.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MM/dd/yyyy");

                                try {
                                    String temp_date = dateFormat.format(calendar.getTime());
                                    date_1.setText(temp_date);
                                } catch (Exception e) {
                                    // If formatting fails, the raw date text from the feed item is
                                    // shown instead.
                                    date_1.setText(dateList.item(0).getNodeValue());
                                    e.printStackTrace();
                                }
                                // Calendar.add normalizes the result, so the last day of a year
                                // becomes the first day of the next year.
                                calendar.add(Calendar.DAY_OF_YEAR, 1);
                                try {
                                    String temp_date = dateFormat.format(calendar.getTime());
                                    date_2.setText(temp_date);
                                } catch (Exception e) {
                                    date_2.setText(dateList.item(0).getNodeValue());
                                    e.printStackTrace();
                                }

                                Log.d("date_1 text =", dateList.item(0).getNodeValue());

                            } else if (i == 1) {
                                temp_alert = alertList.item(0).getNodeValue();

                                if (temp_alert.equalsIgnoreCase("No Alert")) {
                                    alert_2.setText("No Spare the Air Alert");
                                    alert_2.setTextColor(Color.parseColor("#496b9b"));
                                } else if (temp_alert.contains("Alert")) {
                                    alert_2.setText("Spare the Air Alert in Effect");
                                    alert_2.setTextColor(Color.parseColor("#F31F1A"));
                                }

                                Log.d("alert_2 text =", alertList.item(0).getNodeValue());
                                Log.d("date_2 text =", dateList.item(0).getNodeValue());
                            }
                        } catch (Exception e) {
                            // an item without a date or a description text: the item is skipped
                            Log.d("xml parsing exception", e + "");
                        }
                    }
                }
            }
        }
    }

}
