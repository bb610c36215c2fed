// Stand-in for the Facebook SDK's example helper: it logs sign-in results.
package com.facebook.android;

import android.util.Log;

public class SessionEvents {
    public static void onLoginSuccess() {
        Log.d("Facebook", "Login success");
    }

    public static void onLoginError(String error) {
        Log.d("Facebook", "Login error: " + error);
    }
}
