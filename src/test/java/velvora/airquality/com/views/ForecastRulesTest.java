/*
 * Tests AirQualityFragment's parsing and colouring helpers on a fresh fragment that is never
 * attached to an activity. ITEM covers both forms of AQI, numbers and band words, across five
 * regions, and each test reads the lists the fragment fills.
 */
package velvora.airquality.com.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The rules that the Forecast bubble rests on: reading a forecast item, and the AQI colour bands. */
@RunWith(RobolectricTestRunner.class)
public class ForecastRulesTest {
    /**
     * Five regions in order, numeric AQIs at the first and last place with band words between;
     * pollutants keep their trailing comma in the raw text.
     */
    static final String ITEM = "BAAQMD Air Quality Forecast for Thursday: Northern Zone AQI: 120, Pollutant: PM2.5, "
            + "Coast and Central Bay AQI: Moderate, Pollutant: Ozone, Eastern Zone AQI: Very Unhealthy, Pollutant: PM10, "
            + "South Central Bay AQI: Unhealthy for Sensitive Groups, Pollutant: Ozone, Santa Clara Valley AQI: 7, "
            + "Pollutant: PM2.5, issued December 17, 2026";

    @Test
    public void anItemGivesItsDayEachWholeNumberOrTwoLettersOfEachWordAndEachRegionsPollutant() {
        AirQualityFragment fragment = new AirQualityFragment();
        assertEquals("Thu", fragment.getDay(ITEM));
        // The 4 picks the lists aqi4 and pm4, and aqi1 staying empty shows other slots are
        // untouched. A word AQI keeps its first two letters (Very Unhealthy gives Ve), Ozone is
        // lower-cased, PM2.5 keeps its comma and PM10 its comma and a space.
        fragment.getAQI(ITEM, 4);
        fragment.getPM(ITEM, 4);
        assertEquals(Arrays.asList("120", "Mo", "Ve", "Un", "7"), fragment.aqi4);
        assertEquals(Arrays.asList("PM2.5,", "ozone", "PM10, ", "ozone", "PM2.5,"), fragment.pm4);
        assertEquals(0, fragment.aqi1.size());
    }

    @Test
    public void theAqiColoursTheValueAndItsPollutantByBand() {
        AirQualityFragment fragment = new AirQualityFragment();
        int green = Color.rgb(0, 152, 102), yellow = Color.rgb(255, 222, 51), orange = Color.rgb(255, 153, 51);
        int uncoloured = new TextView(RuntimeEnvironment.getApplication()).getCurrentTextColor();
        // 1 to 50 and Go are green, 51 to 99 and Mo yellow, Un and Ve orange; Ha leaves the colour
        // a new TextView has. Both views are checked because the pollutant takes the AQI's colour.
        Object[][] bands = {{"1", green}, {"50", green}, {"Go", green}, {"51", yellow}, {"99", yellow}, {"Mo", yellow},
                {"Un", orange}, {"Ve", orange}, {"Ha", uncoloured}};
        for (Object[] band : bands) {
            TextView aqi = new TextView(RuntimeEnvironment.getApplication());
            TextView pollutant = new TextView(RuntimeEnvironment.getApplication());
            fragment.setColor((String) band[0], aqi, pollutant);
            assertEquals((String) band[0], band[1], aqi.getCurrentTextColor());
            assertEquals((String) band[0], band[1], pollutant.getCurrentTextColor());
        }
    }
}
