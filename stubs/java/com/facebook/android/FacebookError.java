// Stand-in for the Facebook SDK (a sign-in service that can't be reached here).
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
