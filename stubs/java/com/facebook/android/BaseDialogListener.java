// Stand-in for the Facebook SDK's example helper: a dialog listener whose error and cancel
// callbacks do nothing, for subclasses that handle onComplete.
package com.facebook.android;

public abstract class BaseDialogListener implements Facebook.DialogListener {
    public void onFacebookError(FacebookError e) {
    }

    public void onError(DialogError e) {
    }

    public void onCancel() {
    }
}
