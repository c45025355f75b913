// Stand-in for the IronSource SDK (not served by any registry): messages go to android.util.Log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

/** IronSource log categories. */
public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronSource", name() + ": " + message);
    }
}
