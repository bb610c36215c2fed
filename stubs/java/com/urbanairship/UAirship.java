// Stand-in for Urban Airship (a push service that can't be reached here): the push setting, kept
// in memory.
package com.urbanairship;

public class UAirship {
    private static final UAirship shared = new UAirship();
    private final PushManager pushManager = new PushManager();

    public static UAirship shared() {
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public static class PushManager {
        private boolean userNotificationsEnabled;

        public boolean isPushEnabled() {
            // Returns the user-notifications flag; the real SDK tracks push separately.
            return userNotificationsEnabled;
        }

        public void setUserNotificationsEnabled(boolean enabled) {
            userNotificationsEnabled = enabled;
        }
    }
}
