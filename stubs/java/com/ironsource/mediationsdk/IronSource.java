// Stand-in for the IronSource SDK (not served by any registry): the lifecycle calls do nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;

/** IronSource entry point; there is no mediation to tell about activity resumes and pauses. */
public class IronSource {
    private IronSource() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
