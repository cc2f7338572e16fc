/** Stand-in for Firebase Crashlytics: no crash reports leave the device; the user id is logged. */
package com.google.firebase.crashlytics;

import java.util.logging.Logger;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** The user the following reports would be filed under. */
    public void setUserId(String id) {
        Logger.getLogger("FirebaseCrashlytics").info("user id: " + id);
    }
}
