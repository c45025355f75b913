// Stand-in for the Google Mobile Ads SDK (not served by any registry): loads always fail with no fill.
package com.google.android.gms.ads;

/** Receives ad events from an AdView or AdLoader; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    /** Also reports the failure to the older onAdFailedToLoad(int), for listeners that override that one. */
    public void onAdFailedToLoad(LoadAdError adError) {
        onAdFailedToLoad(adError.getCode());
    }

    /** @deprecated Override onAdFailedToLoad(LoadAdError) instead. */
    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }
}
