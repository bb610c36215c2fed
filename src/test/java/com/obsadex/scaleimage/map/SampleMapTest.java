/*
 * Opens the Sample map tab before each test, then answers the location request both ways: granted,
 * the fragment's map view must hold exactly one child; denied, an alert must show and the fragment
 * must have no GoogleMap. The fragment's fields are read directly, so they must stay visible to
 * this package.
 */
package com.obsadex.scaleimage.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obsadex.Feeds;
import com.obsadex.MainActivity;
import com.obsadex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Sample map tab. */
@RunWith(RobolectricTestRunner.class)
public class SampleMapTest {
    MainActivity activity;
    SampleMapFragment fragment;

    @Before
    public void openSampleMap() throws Exception {
        Feeds.serveSamples();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.sample_map_tab).performClick();
        // The tab click's fragment transaction runs later, so the test waits until the container
        // holds a SampleMapFragment before casting.
        Feeds.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SampleMapFragment);
        fragment = (SampleMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void grantedTheMapShowsOneMarkerWithItsWindow() throws Exception {
        Feeds.answerLocationRequest(true);
        Feeds.idleUntil(() -> fragment.googleMap != null);
        assertEquals(1, fragment.mapView.getChildCount());
    }

    @Test
    public void deniedTheAlertShowsInsteadOfTheMap() throws Exception {
        Feeds.answerLocationRequest(false);
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertNull(fragment.googleMap);
    }
}
