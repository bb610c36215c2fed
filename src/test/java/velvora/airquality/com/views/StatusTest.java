/*
 * Starts MainActivity, whose first screen is Status, with push notifications turned on beforehand,
 * and checks the two alert lines, their dates, the push checkbox and the share action. The alert
 * lines are filled after start-up, so tests wait until one has text before reading.
 */
package velvora.airquality.com.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obsadex.Feeds;
import com.obsadex.MainActivity;
import com.obsadex.R;
import com.urbanairship.UAirship;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The Status screen, the first that the launcher shows. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        Feeds.serveSamples();
        // Set before the activity is built, because the checkbox test expects it checked when the
        // screen first shows.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showsTodaysAndTomorrowsAlertsWithTheirDates() throws Exception {
        final TextView alert1 = activity.findViewById(R.id.alert_1);
        TextView alert2 = activity.findViewById(R.id.alert_2);
        // Only alert1 is waited on and alert2 is read straight after, so the test relies on both
        // lines being filled together.
        Feeds.idleUntil(() -> alert1.getText().length() > 0);

        assertEquals("No Spare the Air Alert", alert1.getText().toString());
        // No alert is shown in #496b9b, an alert in effect in #F31F1A.
        assertEquals(Color.parseColor("#496b9b"), alert1.getCurrentTextColor());
        assertEquals("Spare the Air Alert in Effect", alert2.getText().toString());
        assertEquals(Color.parseColor("#F31F1A"), alert2.getCurrentTextColor());
        // Dates are today and tomorrow by the device clock, weekday name then month/day/year in
        // the default locale; adding one DAY_OF_YEAR rolls over month and year ends.
        SimpleDateFormat format = new SimpleDateFormat("EEEE MM/dd/yyyy");
        Calendar calendar = Calendar.getInstance();
        assertEquals(format.format(calendar.getTime()), ((TextView) activity.findViewById(R.id.date_1)).getText().toString());
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(format.format(calendar.getTime()), ((TextView) activity.findViewById(R.id.date_2)).getText().toString());
    }

    @Test
    public void anItemWithoutItsTextIsSkippedAndTheOtherStillShows() throws Exception {
        // The first item's description is empty; the second must still reach alert2, so one
        // unreadable item must not stop the rest.
        Feeds.serve(Feeds.folderWith("www.baaqmd.gov/Feeds/TwoDayAlertRSS.aspx", "<rss><channel>"
                + "<item><date>Monday, December 14, 2026</date><description></description></item>"
                + "<item><date>Tuesday, December 15, 2026</date><description>Alert</description></item></channel></rss>"));
        // Built again because the activity from start() read the sample feed before this one was
        // served.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView alert2 = activity.findViewById(R.id.alert_2);
        Feeds.idleUntil(() -> alert2.getText().length() > 0);
        assertEquals("Spare the Air Alert in Effect", alert2.getText().toString());
    }

    @Test
    public void pushCheckboxShowsAndChangesThePushSetting() {
        CheckBox push = activity.findViewById(R.id.chkPushNotification);
        assertTrue(push.isChecked());
        // Each click flips the push manager's setting, so two clicks must bring it back to
        // enabled.
        push.performClick();
        assertFalse(UAirship.shared().getPushManager().isPushEnabled());
        push.performClick();
        assertTrue(UAirship.shared().getPushManager().isPushEnabled());
    }

    @Test
    public void shareSendsTheAppsMessage() {
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_share));
        // The started intent is the ACTION_SEND itself, not wrapped in a chooser, carrying subject
        // and text from the app's strings.
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.app_share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.app_share_body), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
