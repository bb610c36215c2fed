// Stand-in for the Twitter client (a sign-in service that can't be reached here). authorize signs
// in at once; posts are kept in this process, and a repeat is refused as a duplicate.
package com.sugree.twitter;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class TwitterApp {
    public static final String MESSAGE = "Spare the Air: check the Bay Area's air quality alerts and forecast.";

    private static final Set<String> posted = new HashSet<>();
    private TwDialogListener listener;
    private boolean accessToken;

    public interface TwDialogListener {
        void onComplete(String value);

        void onError(String value);
    }

    /**
     * Arguments ignored; the real client keeps them to sign in.
     */
    public TwitterApp(Activity activity, String consumerKey, String consumerSecret) {
    }

    public void setListener(TwDialogListener listener) {
        this.listener = listener;
    }

    public boolean hasAccessToken() {
        return accessToken;
    }

    public void authorize() {
        accessToken = true;
        listener.onComplete("");
    }

    public void updateStatus(String status) throws Exception {
        if (!accessToken) {
            throw new Exception("Not signed in");
        }
        // Nothing is sent; the status is only remembered to refuse repeats.
        synchronized (posted) {
            if (!posted.add(status)) {
                throw new Exception("Status is a duplicate.");
            }
        }
    }

    public void resetAccessToken() {
        accessToken = false;
    }
}
