/*
 * Static helpers that forward diagnostics to Firebase: Crashlytics for errors, and Analytics for
 * named events sent without parameters.
 */
package com.valrirex.voicechanger2.firebase;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseLogger {

    public static void logError(String tag, String error) {
        FirebaseCrashlytics.getInstance().setCustomKey(tag, error);
        // The exception is built, not thrown. Crashlytics therefore records the stack at this
        // call, with the tag as the message, after the custom key set above.
        Exception e = new Exception(tag);
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void logEvent(Context context, String name) {
        FirebaseAnalytics.getInstance(context).logEvent(name, null);
    }

}
