/*
 * Robolectric tests for the old screens, all run against the sample feeds that the @Before step
 * serves. Each test builds an activity and waits with Feeds.idleUntil until a view shows feed
 * data. It checks that no feed was read on the main thread, then reads texts, colours and bubble
 * positions, and follows buttons through the intents they start. touch sends a down event, given
 * in dp, to the forecast map, and collectTexts gathers the text of every TextView under a view.
 */
package com.obsadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The old main screen, the old forecast screen and the AQI index screen. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void feeds() throws Exception {
        // Runs before each test, so every test starts with a new server, a zero read count and a
        // cleared Dexter.
        Feeds.serveSamples();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String opens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // When the click starts nothing, the intent is null and the next call throws, which fails
        // the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theOldMainScreenShowsTheAlertsAndItsButtonsOpenTheirScreens() throws Exception {
        Activity main = Robolectric.buildActivity(AirQualityActivity.class).setup().get();
        // The alerts show only once the feed read has come back through the main looper, so the
        // test waits for alert_2 to get text.
        Feeds.idleUntil(() -> text(main, R.id.alert_2).length() > 0);
        // Zero proves the feed was read on a background thread.
        assertEquals(0, Feeds.mainThreadReads);
        assertEquals("No Spare the Air Alert", text(main, R.id.alert_1));
        assertEquals("Spare the Air Alert in Effect", text(main, R.id.alert_2));
        assertEquals(Color.parseColor("#F31F1A"), ((TextView) main.findViewById(R.id.alert_2)).getCurrentTextColor());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // date_2 must show tomorrow as the full day name followed by MM/dd/yyyy, in the default
        // locale and time zone.
        assertEquals(new SimpleDateFormat("EEEE MM/dd/yyyy").format(tomorrow.getTime()), text(main, R.id.date_2));

        assertEquals(BikePlanningActivity.class.getName(), opens(main, R.id.bike_button));
        assertEquals(ReportExhaustActivity.class.getName(), opens(main, R.id.report_button));
        assertEquals(AirQualityForecastActivity.class.getName(), opens(main, R.id.forcast_button));
        assertEquals(AirQualityPodcastActivity.class.getName(), opens(main, R.id.podcast_button));
    }

    @Test
    public void aTouchInEachRegionOfTheOldForecastShowsItsBubbleAtItsPlace() throws Exception {
        AirQualityForecastActivity forecast = Robolectric.buildActivity(AirQualityForecastActivity.class).setup().get();
        // Text in bubble_day5 shows that the forecast feed has been parsed.
        Feeds.idleUntil(() -> text(forecast, R.id.bubble_day5).length() > 0);
        assertEquals(0, Feeds.mainThreadReads);
        // x and y in dp inside each region's box, the region's name and the dimens of its place
        Object[][] regions = {
                {150, 50, "North Counties", R.dimen.NCTop, R.dimen.NCLeft},
                {225, 140, "Eastern District", R.dimen.EDTop, R.dimen.EDLeft},
                {245, 240, "Santa Clara Valley", R.dimen.SCVTop, R.dimen.SCVLeft},
                {150, 215, "South Central Bay", R.dimen.SCBTop, R.dimen.SCBLeft},
                {45, 140, "Coast and Central Bay", R.dimen.CTop, R.dimen.CLeft},
                {115, 120, "Coast and Central Bay", R.dimen.CTop, R.dimen.CLeft},
                {35, 215, "Coast and Central Bay", R.dimen.CTop, R.dimen.CLeft},
                {80, 205, "Coast and Central Bay", R.dimen.CTop, R.dimen.CLeft},
                {25, 265, "Coast and Central Bay", R.dimen.CTop, R.dimen.CLeft}};
        View bubble = forecast.findViewById(R.id.forcast_bubble);
        // Each point must show its region's name and move the bubble to that region's dimens; the
        // five Coast and Central Bay points cover the parts of that region.
        for (Object[] region : regions) {
            touch(forecast, (Integer) region[0], (Integer) region[1]);
            assertEquals(View.VISIBLE, bubble.getVisibility());
            assertEquals(region[2], text(forecast, R.id.bubble_header));
            RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
            // The dimens come back in px and the margins are ints, so they are compared with a
            // tolerance of 1 px.
            assertEquals(forecast.getResources().getDimension((Integer) region[3]), place.topMargin, 1);
            assertEquals(forecast.getResources().getDimension((Integer) region[4]), place.leftMargin, 1);
        }
        // the last region touched before this one was Santa Clara Valley: Wednesday is Very Unhealthy
        touch(forecast, 245, 240);
        assertEquals("Wed", text(forecast, R.id.bubble_day3));
        // A word value shows as its first two letters, so "Very Unhealthy" appears as "Ve",
        // coloured rgb(255, 153, 51).
        assertEquals("Ve", text(forecast, R.id.bubble_AQI3));
        assertEquals(Color.rgb(255, 153, 51), ((TextView) forecast.findViewById(R.id.bubble_AQI3)).getCurrentTextColor());
        assertEquals("61", text(forecast, R.id.bubble_AQI1));
        assertEquals("PM2.5,", text(forecast, R.id.bubble_PM1));

        // A point outside every region hides the bubble.
        touch(forecast, 295, 295);
        assertEquals(View.GONE, bubble.getVisibility());

        assertEquals(AirQualityActivity.class.getName(), opens(forecast, R.id.forecast_main_button));
        assertEquals(AirQualityIndexActivity.class.getName(), opens(forecast, R.id.forecast_index_button));
    }

    @Test
    public void aFeedThatCannotBeReadToastsTheFailureAndATouchShowsNoBubble() throws Exception {
        // With an empty folder behind the server the feed can't be read, and the screen must toast
        // rss_fail.
        Feeds.serve(Files.createTempDirectory("nofeeds").toFile());
        AirQualityForecastActivity forecast = Robolectric.buildActivity(AirQualityForecastActivity.class).setup().get();
        Feeds.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(forecast.getString(R.string.rss_fail), ShadowToast.getTextOfLatestToast());
        touch(forecast, 150, 50);  // North Counties
        // With no forecast data the bubble stays hidden even for a point inside a region.
        assertEquals(View.GONE, forecast.findViewById(R.id.forcast_bubble).getVisibility());
    }

    @Test
    public void theOldForecastKeepsAWholeNumberAndLeavesAWordWithoutABandUncoloured() {
        // Built with new rather than through Robolectric, so onCreate never runs and only the
        // parsing and colouring methods are exercised.
        AirQualityForecastActivity forecast = new AirQualityForecastActivity();
        // Each "AQI: x," entry gives one value in feed order: numbers stay whole ("120", "7") and
        // words are cut to two letters ("Hazardous" becomes "Ha").
        forecast.getAQI("BAAQMD Air Quality Forecast for Monday: Northern Zone AQI: 120, Pollutant: Ozone, "
                + "Coast and Central Bay AQI: 7, Pollutant: PM2.5, Eastern Zone AQI: Hazardous, Pollutant: PM2.5", 1);
        assertEquals(Arrays.asList("120", "7", "Ha"), forecast.aqi1);
        TextView aqi = new TextView(RuntimeEnvironment.getApplication());
        TextView pollutant = new TextView(RuntimeEnvironment.getApplication());
        int uncoloured = aqi.getCurrentTextColor();
        // "Ha" matches no colour band, so both views keep the default TextView colour read above.
        forecast.setColor("Ha", aqi, pollutant);
        assertEquals(uncoloured, aqi.getCurrentTextColor());
        assertEquals(uncoloured, pollutant.getCurrentTextColor());
    }

    private static void touch(Activity activity, float xDp, float yDp) {
        // Points are given in dp and scaled by the density, so they hit the same regions on any
        // screen; 150 dp at density 2 becomes 150 × 2 = 300 px.
        float density = activity.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // The test relies on a single ACTION_DOWN being enough to show or hide the bubble.
        activity.findViewById(R.id.forecast_map).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xDp * density, yDp * density, 0));
    }

    @Test
    public void theIndexScreenShowsTheCategoriesAndLeadsToTheMainAndForecastScreens() {
        Activity index = Robolectric.buildActivity(AirQualityIndexActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Walks the whole content tree so the categories are found wherever the layout puts them.
        collectTexts(index.findViewById(android.R.id.content), texts);
        for (String category : new String[]{"Good: 0-50", "Moderate: 51-100", "Unhealthy for Sensitive Groups: 101-150",
                "Unhealthy: 151-200", "Very Unhealthy: 201-300"}) {
            assertTrue(category, texts.contains(category));
        }
        assertEquals(AirQualityActivity.class.getName(), opens(index, R.id.index_main_button));
        assertEquals(AirQualityForecastActivity.class.getName(), opens(index, R.id.index_map_button));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A TextView subclass such as a Button counts as text and is not descended into.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
