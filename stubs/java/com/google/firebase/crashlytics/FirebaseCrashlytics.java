// Stand-in for Firebase Crashlytics (not served by any registry): reports are only written to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Logs each call with android.util.Log and sends nothing. */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.d(TAG, "setCrashlyticsCollectionEnabled: " + enabled);
    }

    public void setCustomKey(String key, String value) {
        Log.d(TAG, "setCustomKey: " + key + "=" + value);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recordException", throwable);
    }
}
