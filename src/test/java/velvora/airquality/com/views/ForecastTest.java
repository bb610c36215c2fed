/*
 * Opens the Forecast tab in MainActivity and checks it through the screen: taps on the map image
 * at dp positions show or hide the region bubble, a feed that can't be read ends in a toast, and
 * the index action opens its screen. Each test chooses what Feeds serves before opening the tab.
 * openForecast only waits for the fragment transaction; tests that need the forecast wait further,
 * until the bubble's first day is filled.
 */
package velvora.airquality.com.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsadex.AirQualityIndexActivity;
import com.obsadex.Feeds;
import com.obsadex.MainActivity;
import com.obsadex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** The Forecast tab, its map image, bubble and menu. */
@RunWith(RobolectricTestRunner.class)
public class ForecastTest {
    MainActivity activity;
    AirQualityFragment fragment;

    private void openForecast() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.forecast_tab).performClick();
        Feeds.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AirQualityFragment);
        fragment = (AirQualityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A tap on the map image, at x and y in dp. */
    private void tap(float xDp, float yDp) {
        // Positions are given in dp and scaled by the display density, so the same numbers hit the
        // same region at any density.
        float density = activity.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at one point make a tap; a view that acts on ACTION_UP
        // needs both events.
        fragment.mapImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xDp * density, yDp * density, 0));
        fragment.mapImageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, xDp * density, yDp * density, 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tapInARegionShowsItsBubbleAndATapElsewhereHidesIt() throws Exception {
        Feeds.serveSamples();
        openForecast();
        // Without a read forecast there would be no days to show, so the test waits for the first
        // day label.
        Feeds.idleUntil(() -> text(R.id.bubble_day1).length() > 0);

        tap(225, 140);  // Eastern District
        View bubble = activity.findViewById(R.id.forcast_bubble);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("Eastern District", text(R.id.bubble_header));
        assertEquals("Mon", text(R.id.bubble_day1));
        assertEquals("Fri", text(R.id.bubble_day5));
        // 38 falls in the green band and the third day's 71 in the yellow one, which the pollutant
        // text below it takes too.
        assertEquals("38", text(R.id.bubble_AQI1));
        assertEquals(Color.rgb(0, 152, 102), ((TextView) activity.findViewById(R.id.bubble_AQI1)).getCurrentTextColor());
        assertEquals("71", text(R.id.bubble_AQI3));
        assertEquals(Color.rgb(255, 222, 51), ((TextView) activity.findViewById(R.id.bubble_PM3)).getCurrentTextColor());
        assertEquals("PM2.5,", text(R.id.bubble_PM1));
        assertEquals("ozone", text(R.id.bubble_PM2));
        // the bubble stands at the region's place: EDLeft 100dp from the left, EDTop 150dp from the top
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
        // Dimensions are floats and margins whole pixels, so the margin may differ from the
        // dimension by up to 1.
        assertEquals(activity.getResources().getDimension(R.dimen.EDLeft), place.leftMargin, 1);
        assertEquals(activity.getResources().getDimension(R.dimen.EDTop), place.topMargin, 1);

        // A point in no region: the bubble must become GONE, not merely INVISIBLE.
        tap(295, 295);
        assertEquals(View.GONE, bubble.getVisibility());
    }

    @Test
    public void aFeedThatCannotBeReadToastsTheFailure() throws Exception {
        // An empty temporary folder gives the read no feed to find, so it fails.
        Feeds.serve(Files.createTempDirectory("nofeeds").toFile());
        openForecast();
        Feeds.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.rss_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapInARegionThatTheFeedHasNoForecastForShowsNoBubble() throws Exception {
        // The feed holds a single day for the Northern Zone only, so the Eastern District tap
        // finds no forecast and must leave the bubble hidden rather than show blanks.
        Feeds.serve(Feeds.folderWith("www.baaqmd.gov/Feeds/AirForecastRSS.aspx", "<rss><channel><item><description>"
                + "BAAQMD Air Quality Forecast for Monday: Northern Zone AQI: 42, Pollutant: Ozone</description></item></channel></rss>"));
        openForecast();
        Feeds.idleUntil(() -> text(R.id.bubble_day1).length() > 0);
        tap(225, 140);  // Eastern District
        assertEquals(View.GONE, activity.findViewById(R.id.forcast_bubble).getVisibility());
    }

    @Test
    public void leavingTheTabBeforeAFailedReadEndsShowsNothingMore() throws Exception {
        Feeds.serve(Files.createTempDirectory("nofeeds").toFile());
        // each read ends at once; its result waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.forecast_tab).performClick();
        // executePendingTransactions applies each tab switch at once, so the forecast fragment is
        // already gone when the failed read's result is delivered.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.status_tab).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Idling the main looper delivers the queued result; a null latest toast proves the
        // fragment showed nothing after it was left.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indexOpensTheAqiIndexScreen() throws Exception {
        Feeds.serveSamples();
        openForecast();
        // The index item has an action view, so the click goes to that view rather than through
        // the menu's item selection.
        shadowOf(activity).getOptionsMenu().findItem(R.id.menu_index).getActionView().performClick();
        assertEquals(AirQualityIndexActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
