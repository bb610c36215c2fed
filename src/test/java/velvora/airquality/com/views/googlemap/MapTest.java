/*
 * Opens the Map tab with the sample forecast rewritten so its first day is today, then checks both
 * answers to the location request. Granted, the five regions must take today's colours, their
 * outlines must not cross themselves, and a click must show the clicked region's bubble or clear
 * it; denied, an alert must offer this app's settings page. The outline check reads private fields
 * of GoogleMap and PolygonOptions by reflection, so it depends on those field names.
 */
package velvora.airquality.com.views.googlemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.obsadex.Feeds;
import com.obsadex.MainActivity;
import com.obsadex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The Map tab: today's colours, the location permission, and the region bubble. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    MainActivity activity;
    AirQualityMapFragment fragment;

    /** Serves the sample forecast with its first item on today's weekday, and opens the Map tab. */
    @Before
    public void openMap() throws Exception {
        // The path is relative, so the test must run with the project root as working directory.
        String sample = new String(Files.readAllBytes(new File("stubs/feeds/www.baaqmd.gov/Feeds/AirForecastRSS.aspx").toPath()),
                StandardCharsets.UTF_8);
        // EEEE gives today's full weekday name in the default locale; replacing the first item's
        // Forecast for Monday makes that item today's forecast.
        String today = new SimpleDateFormat("EEEE").format(new Date());
        Feeds.serve(Feeds.folderWith("www.baaqmd.gov/Feeds/AirForecastRSS.aspx",
                sample.replace("Forecast for Monday", "Forecast for " + today)));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.map_tab).performClick();
        Feeds.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AirQualityMapFragment);
        fragment = (AirQualityMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The regions' colours and the bubble come from the parsed days, so all five must be read
        // before any test acts.
        Feeds.idleUntil(() -> fragment.bubbleDayArrayList.size() == 5);
    }

    @Test
    public void grantedTheRegionsTakeTodaysColoursAndAClickShowsItsRegionsBubble() throws Exception {
        Feeds.answerLocationRequest(true);
        Feeds.idleUntil(() -> fragment.googleMap != null);
        // These are colour resource ids, not colour values.
        assertEquals(R.color.map_bg_green_color, fragment.northernColor);
        assertEquals(R.color.map_bg_yellow_color, fragment.coastAndCentralColor);
        assertEquals(R.color.map_bg_green_color, fragment.easternColor);
        assertEquals(R.color.map_bg_orange_color, fragment.southAndCentralColor);
        assertEquals(R.color.map_bg_yellow_color, fragment.santaClaraColor);
        assertNoRegionsOutlineCrossesItself(fragment.googleMap);

        // A point inside the eastern circle; the bubble becomes the map view's only child and
        // shows that region's days.
        fragment.onMapClick(new LatLng(37.8666, -121.9230));  // the eastern region
        assertEquals(1, fragment.mapView.getChildCount());
        assertEquals("Eastern Zone", ((TextView) fragment.mapView.findViewById(R.id.bubble_header)).getText().toString());
        assertEquals("38", ((TextView) fragment.mapView.findViewById(R.id.bubble_AQI1)).getText().toString());
        assertEquals("71", ((TextView) fragment.mapView.findViewById(R.id.bubble_AQI3)).getText().toString());

        // Far from every circle, so the bubble must be removed.
        fragment.onMapClick(new LatLng(36.0, -119.0));  // outside every region
        assertEquals(0, fragment.mapView.getChildCount());
    }

    /** Each region's outline that the map stand-in keeps: no two of its edges that don't meet at a corner cross. */
    @SuppressWarnings("unchecked")
    private static void assertNoRegionsOutlineCrossesItself(GoogleMap map) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the class has no field of that name.
        Field polygons = GoogleMap.class.getDeclaredField("polygons");
        Field points = PolygonOptions.class.getDeclaredField("points");
        polygons.setAccessible(true);
        points.setAccessible(true);
        for (Object polygon : (List<Object>) polygons.get(map)) {
            List<LatLng> outline = (List<LatLng>) points.get(polygon);
            int n = outline.size();
            for (int i = 0; i < n; i++) {
                // Only edges sharing no corner are compared: j starts at i + 2, skipping the
                // neighbour, and for i = 0 stops before n - 1, whose edge closes back to point 0.
                // With n = 4 the pairs are (0,2) and (1,3).
                for (int j = i + 2; j < (i == 0 ? n - 1 : n); j++) {
                    LatLng a = outline.get(i), b = outline.get((i + 1) % n), c = outline.get(j), d = outline.get((j + 1) % n);
                    // Two edges cross when each edge's ends lie on opposite sides of the other's
                    // line, making both sign products negative; a touching or collinear point
                    // gives 0 and passes.
                    assertFalse("edges from " + i + " and " + j + " of " + n + " cross",
                            side(a, b, c) * side(a, b, d) < 0 && side(c, d, a) * side(c, d, b) < 0);
                }
            }
        }
    }

    /**
     * Sign of the cross product of a to b and a to c, latitude as x and longitude as y: 1 on one
     * side, -1 on the other, 0 on the line. For a = (0,0), b = (1,0), c = (0,1): 1·1 − 0·0 = 1.
     */
    private static double side(LatLng a, LatLng b, LatLng c) {
        return Math.signum((b.latitude - a.latitude) * (c.longitude - a.longitude) - (b.longitude - a.longitude) * (c.latitude - a.latitude));
    }

    @Test
    public void deniedTheAlertsOpenSettingsOpensThisAppsSettings() throws Exception {
        Feeds.answerLocationRequest(false);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(alert);
        assertNull(fragment.googleMap);
        assertEquals(activity.getString(R.string.enable_gps), shadowOf(alert).getMessage().toString());

        // The test waits until the dialog has closed before taking the intent its positive button
        // started.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Feeds.idleUntil(() -> !alert.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // package: followed by the app's package name opens that app's details page.
        assertEquals(Uri.parse("package:com.obsadex"), settings.getData());
    }
}
