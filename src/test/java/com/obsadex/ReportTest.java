/*
 * Drives the report screens under Robolectric: each test builds an activity, clicks a view and
 * reads the intent that the click started. The click helper pairs performClick with the shadow's
 * stack of started intents, so each call returns the most recent intent not yet taken, or null
 * when the click started none. assertReportLinks checks the three report links on any activity
 * that shows them, so the tab in the main screen and the older report screen are held to the same
 * expectations.
 */
package com.obsadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The report screen, texting a report, and the thanks screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Runs before each test and before any activity is built, since the screens built here may
     * read feeds as they start.
     */
    @Before
    public void feeds() throws Exception {
        Feeds.serveSamples();
    }

    /**
     * Clicks the view with this id, then pops the latest intent the activity started; a click that
     * started nothing gives null, which the empty-plate test relies on.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The call link must dial at once (ACTION_CALL) to the phone_number string parsed as a URI,
     * the website link must view report_website1, and the third must open TextExhaustActivity;
     * each click pops its own intent before the next, so their order does not matter.
     */
    private static void assertReportLinks(Activity activity) {
        Intent call = click(activity, R.id.report_call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.phone_number)), call.getData());
        Intent website = click(activity, R.id.report_website);
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.report_website1)), website.getData());
        assertEquals(TextExhaustActivity.class.getName(), click(activity, R.id.report_click).getComponent().getClassName());
    }

    @Test
    public void theReportTabsLinksCallOpenTheWebsiteAndTextAReport() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's views appear only after the click is handled, so the test waits until
        // report_call exists before clicking anything in it.
        activity.findViewById(R.id.report_tab).performClick();
        Feeds.idleUntil(() -> activity.findViewById(R.id.report_call) != null);
        assertReportLinks(activity);
    }

    @Test
    public void theOldMainScreensReportButtonShowsTheSameLinks() {
        Activity main = Robolectric.buildActivity(AirQualityActivity.class).setup().get();
        Intent report = click(main, R.id.report_button);
        assertEquals(ReportExhaustActivity.class.getName(), report.getComponent().getClassName());
        // The intent the button started is given to the new activity, so ReportExhaustActivity
        // starts as it would from that button.
        assertReportLinks(Robolectric.buildActivity(ReportExhaustActivity.class, report).setup().get());
    }

    @Test
    public void aTypedReportIsTextedThenThanked() {
        TextExhaustActivity activity = Robolectric.buildActivity(TextExhaustActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.license_plate)).setText("7ABC123");
        ((EditText) activity.findViewById(R.id.report_description)).setText("blue smoke on I-80 at Berkeley");
        // the latest first: the thanks screen follows the message
        assertEquals(TextThanksActivity.class.getName(), click(activity, R.id.send_button).getComponent().getClassName());
        // The send click started two activities and the helper already popped the latest, the
        // thanks screen, so this pop yields the SMS intent started before it.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The smsto: URI with the report number addresses the message, and the sms_body extra must
        // carry both typed fields.
        assertEquals(Uri.parse("smsto:" + activity.getString(R.string.report_sms_number)), sms.getData());
        assertTrue(sms.getStringExtra("sms_body").contains("7ABC123"));
        assertTrue(sms.getStringExtra("sms_body").contains("blue smoke on I-80 at Berkeley"));
    }

    @Test
    public void anEmptyPlateShowsTheErrorAndSendsNothing() {
        TextExhaustActivity activity = Robolectric.buildActivity(TextExhaustActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.report_description)).setText("smoke");
        // Only the description is filled, so the plate check must stop the send: no intent is
        // started, and an alert explains why.
        assertNull(click(activity, R.id.send_button));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Sorry, you need to enter"));
    }

    @Test
    public void theThanksScreensLinkAndButtonsOpenTheirScreens() {
        TextThanksActivity activity = Robolectric.buildActivity(TextThanksActivity.class).setup().get();
        // Each click pops its own intent, so the four checks never read each other's intents.
        assertEquals(Uri.parse(activity.getString(R.string.report_website1)), click(activity, R.id.report_website).getData());
        assertEquals(MainActivity.class.getName(), click(activity, R.id.thanks_main_button).getComponent().getClassName());
        assertEquals(AirQualityFacebookActivity.class.getName(), click(activity, R.id.facebook_button).getComponent().getClassName());
        assertEquals(AirQualityTwitterActivity.class.getName(), click(activity, R.id.twitter_button).getComponent().getClassName());
    }
}
