// Stand-in for the Google Mobile Ads SDK (not served by any registry): loads always fail with no fill.
package com.google.android.gms.ads.initialization;

/** The outcome of MobileAds.initialize; the app does not read it. */
public interface InitializationStatus {
}
