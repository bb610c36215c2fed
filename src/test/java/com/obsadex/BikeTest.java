/*
 * Robolectric tests for bike planning, the bike route page and the podcast page. plan grants the
 * location permissions and brings BikePlanningActivity up. The tests type into its fields, click
 * its buttons and read the next started intent. They then build BikeRouteActivity from that intent
 * and read the URL its WebView loaded. OneAddressGeocoder replaces the device geocoder, so a
 * simulated location resolves to chosen address lines; this checks how the start field gets
 * filled.
 */
package com.obsadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Bike planning, the bike route, and the podcast page. */
@RunWith(RobolectricTestRunner.class)
public class BikeTest {

    private ActivityController<BikePlanningActivity> plan() {
        // Granted before setup so the planner starts with location access already allowed and asks
        // for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(BikePlanningActivity.class).setup();
    }

    @Test
    public void twoAddressesReversedAndSubmittedOpenTheRouteInThatOrder() {
        BikePlanningActivity activity = plan().get();
        ((EditText) activity.findViewById(R.id.starting_point)).setText("Oakland, CA");
        ((EditText) activity.findViewById(R.id.ending_point)).setText("San Jose, CA");
        // Swapping the fields before submitting checks that the route takes the fields' order at
        // the moment of submit.
        activity.findViewById(R.id.planner_reverse).performClick();
        activity.findViewById(R.id.planner_submit_button).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("San Jose, CA", route.getStringExtra("param_1"));
        assertEquals("Oakland, CA", route.getStringExtra("param_2"));

        // The route screen is built from the very intent the planner started, so the extras reach
        // it unchanged.
        BikeRouteActivity routeScreen = Robolectric.buildActivity(BikeRouteActivity.class, route).setup().get();
        String url = shadowOf((WebView) ((ViewGroup) routeScreen.findViewById(android.R.id.content)).getChildAt(0))
                .getLastLoadedUrl();
        // Spaces become %20 and commas %2C, so "San Jose, CA" appears in the URL as
        // San%20Jose%2C%20CA.
        assertTrue(url, url.contains("saddr=San%20Jose%2C%20CA&daddr=Oakland%2C%20CA&dirflg=b"));
    }

    @Test
    public void anEmptyFieldShowsTheErrorAndOpensNothing() {
        BikePlanningActivity activity = plan().get();
        ((EditText) activity.findViewById(R.id.starting_point)).setText("Oakland, CA");
        // Only the start is filled, so the submit must stop at the error dialog and start no
        // activity.
        activity.findViewById(R.id.planner_submit_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Sorry, you need to enter both a starting address and an ending address.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The device's geocoder: every place is at the address of the lines given, or at none. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Set by startAfterALocationAt before each simulated fix; null means the geocoder finds no
         * address.
         */
        static String[] lines;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (lines == null) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.US);
            for (int i = 0; i < lines.length; i++) {
                address.setAddressLine(i, lines[i]);
            }
            return Collections.singletonList(address);
        }
    }

    /**
     * Sets the geocoder's lines, delivers one network fix at a fixed point and idles the main
     * looper so the work the fix queued finishes. It then returns what the start field holds.
     */
    private static String startAfterALocationAt(BikePlanningActivity activity, String... lines) {
        OneAddressGeocoder.lines = lines;
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.78);
        here.setLongitude(-122.42);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((EditText) activity.findViewById(R.id.starting_point)).getText().toString();
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void anEmptyStartIsFilledFromTheCurrentLocationsAddressAndATypedOneStays() {
        ActivityController<BikePlanningActivity> controller = plan();
        BikePlanningActivity activity = controller.get();
        // With no address found, an empty start field stays empty.
        assertEquals("", startAfterALocationAt(activity, (String[]) null));
        assertEquals("939 Ellis Street, San Francisco, CA", startAfterALocationAt(activity, "939 Ellis Street, San Francisco, CA"));
        ((EditText) activity.findViewById(R.id.starting_point)).setText("Oakland, CA");
        // A start the person typed is kept even when the new fix resolves to another address.
        assertEquals("Oakland, CA", startAfterALocationAt(activity, "1 Main Street, ", "Fresno, CA"));
        ((EditText) activity.findViewById(R.id.starting_point)).setText("");
        // The lines are expected to be joined exactly as given: "1 Main Street, " plus "Fresno,
        // CA" gives "1 Main Street, Fresno, CA", with no separator added.
        assertEquals("1 Main Street, Fresno, CA", startAfterALocationAt(activity, "1 Main Street, ", "Fresno, CA"));

        // Destroying the activity must unregister every location listener it added.
        controller.destroy();
        assertTrue(shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void thePodcastScreenLoadsItsPage() {
        AirQualityPodcastActivity podcast = Robolectric.buildActivity(AirQualityPodcastActivity.class).setup().get();
        // The WebView is the content's only child because the activity set it as its whole content
        // view.
        WebView page = (WebView) ((ViewGroup) podcast.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(podcast.getString(R.string.podcast_url), shadowOf(page).getLastLoadedUrl());
    }
}
