// Stand-in for Firebase (not served by any registry): gives the other stand-ins the application Context.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

/** The default Firebase app of this process. */
public class FirebaseApp {
    private static final FirebaseApp instance = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return instance;
    }

    /** The process's application, which Firebase is handed when the process starts. */
    public Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
