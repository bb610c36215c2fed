/*
 * Tests AirQualityMapFragment's helpers on fresh fragments with no activity: parsing a forecast
 * item into day, AQI and pollutant lists, turning each AQI into a region colour resource, and
 * finding the region a map click falls in. Unlike the forecast bubble's helpers, these keep whole
 * band words and have a red and a purple band.
 */
package velvora.airquality.com.views.googlemap;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.obsadex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules that the Map rests on: reading a forecast item, the region colours and the region circles. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    @Test
    public void anItemGivesEachRegionsWholeAqiAndPollutant() {
        AirQualityMapFragment fragment = new AirQualityMapFragment();
        String item = "BAAQMD Air Quality Forecast for Friday: Northern Zone AQI: 42, Pollutant: PM2.5, "
                + "Coast and Central Bay AQI: Very Unhealthy, Pollutant: Ozone, issued December 18, 2026";
        assertEquals("Fri", fragment.getDay(item));
        // The 5 fills aqi5 and pm5; word AQIs stay whole, Ozone is lower-cased and PM2.5 keeps its
        // trailing comma.
        fragment.setAQI(item, 5);
        fragment.setPM(item, 5);
        assertEquals(Arrays.asList("42", "Very Unhealthy"), fragment.aqi5);
        assertEquals(Arrays.asList("PM2.5,", "ozone"), fragment.pm5);
    }

    @Test
    public void eachAqiGivesItsRegionItsBandsColour() {
        // A number and its band word give one colour: 42 and Good green, 75 and Moderate yellow,
        // 120 and Unhealthy for Sensitive Groups orange; Unhealthy is red and Very Unhealthy
        // purple. The values are resource ids compared as ints.
        Object[][] bands = {{"42", R.color.map_bg_green_color}, {"Good", R.color.map_bg_green_color},
                {"75", R.color.map_bg_yellow_color}, {"Moderate", R.color.map_bg_yellow_color},
                {"120", R.color.map_bg_orange_color}, {"Unhealthy for Sensitive Groups", R.color.map_bg_orange_color},
                {"Unhealthy", R.color.map_bg_red_color}, {"Very Unhealthy", R.color.map_bg_purple_color}};
        for (Object[] band : bands) {
            // A fresh fragment per band, and calling every position from 0 to 4 must set all five
            // region colours.
            AirQualityMapFragment fragment = new AirQualityMapFragment();
            for (int position = 0; position < 5; position++) {
                fragment.getBackgroundColorForRegions((String) band[0], position);
            }
            int[] regions = {fragment.northernColor, fragment.coastAndCentralColor, fragment.easternColor,
                    fragment.southAndCentralColor, fragment.santaClaraColor};
            for (int color : regions) {
                assertEquals((String) band[0], band[1], color);
            }
        }
    }

    @Test
    public void aClickFallsInTheFirstRegionWhoseCircleHoldsIt() {
        // A miss comes after a hit in this list, so onMapClick must reset inWhichRegion to the
        // empty string rather than keep the previous region.
        Object[][] clicks = {{38.4767, -122.4018, "northern"}, {37.8666, -121.9230, "eastern"},
                {37.1637, -121.7442, "santa_clara_valley"}, {37.5912, -121.9180, "south_central_bay"},
                {37.6883, -122.7668, "coast_central_bay"},
                // inside both the northern (60 km) and the eastern (30 km) circles: northern is tried first
                {38.0573, -122.0726, "northern"},
                // 28 km west of the coast centre: outside every circle
                {37.6883, -123.0850, ""}};
        AirQualityMapFragment fragment = new AirQualityMapFragment();
        for (Object[] click : clicks) {
            // The point is the failure message, so a failing case names its coordinates.
            fragment.onMapClick(new LatLng((Double) click[0], (Double) click[1]));
            assertEquals(click[0] + "," + click[1], click[2], fragment.inWhichRegion);
        }
    }
}
