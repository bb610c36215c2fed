// Stand-in for the Facebook SDK (a sign-in service that can't be reached here). authorize signs
// in at once; the feed dialog posts and answers with a new post id. Nothing leaves the device.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public class Facebook {
    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private static final AtomicInteger posts = new AtomicInteger();
    private final String appId;
    private boolean sessionValid;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    /**
     * The activity and permissions are ignored here, unlike the SDK, which shows a sign-in asking
     * the user to grant them.
     */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        sessionValid = true;
        listener.onComplete(new Bundle());
    }

    public void dialog(Context context, String action, DialogListener listener) {
        if (!sessionValid) {
            listener.onFacebookError(new FacebookError("not signed in"));
            return;
        }
        Bundle values = new Bundle();
        values.putString("post_id", appId + "_" + posts.incrementAndGet());
        listener.onComplete(values);
    }
}
