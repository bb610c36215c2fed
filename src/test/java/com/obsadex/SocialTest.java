/*
 * Checks the Facebook and Twitter posting flows by the message the user is shown: an alert dialog
 * for Facebook, a toast for Twitter. From the thanks screen a post takes two steps, popping the
 * button's intent and building the social activity with it, while the older main screen posts in
 * place.
 */
package com.obsadex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting to Facebook and Twitter through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Before
    public void feeds() throws Exception {
        Feeds.serveSamples();
    }

    /**
     * Message of the most recent alert dialog shown in this test.
     */
    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void theOldMainScreensFacebookButtonSignsInAndPosts() {
        Activity main = Robolectric.buildActivity(AirQualityActivity.class).setup().get();
        main.findViewById(R.id.facebook_button).performClick();
        assertEquals("Post Success!", latestDialogMessage());
    }

    @Test
    public void theThanksScreensFacebookButtonSignsInAndPosts() {
        Activity thanks = Robolectric.buildActivity(TextThanksActivity.class).setup().get();
        thanks.findViewById(R.id.facebook_button).performClick();
        Intent facebook = shadowOf(thanks).getNextStartedActivity();
        // The dialog is checked right after setup returns, so sign-in and posting must finish
        // during the activity's start-up.
        Robolectric.buildActivity(AirQualityFacebookActivity.class, facebook).setup();
        assertEquals("Post Success!", latestDialogMessage());
    }

    @Test
    public void twitterPostsTheMessageOnceAndRefusesTheDuplicate() {
        Activity thanks = Robolectric.buildActivity(TextThanksActivity.class).setup().get();
        thanks.findViewById(R.id.twitter_button).performClick();
        Intent twitter = shadowOf(thanks).getNextStartedActivity();
        Robolectric.buildActivity(AirQualityTwitterActivity.class, twitter).setup();
        assertEquals("Posted Successfully", ShadowToast.getTextOfLatestToast());

        // The same intent builds a second activity that sends the same message again; it must be
        // refused as a duplicate, so the record of the first post has to outlive the first
        // activity.
        Robolectric.buildActivity(AirQualityTwitterActivity.class, twitter).setup();
        assertEquals("Posting Failed because of duplicate message...", ShadowToast.getTextOfLatestToast());
    }
}
