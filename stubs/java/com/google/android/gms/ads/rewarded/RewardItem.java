// Stand-in for the Google Mobile Ads SDK (not served by any registry): loads always fail with no fill.
package com.google.android.gms.ads.rewarded;

/** The reward of a rewarded ad; the app only passes it on, and none is ever earned. */
public interface RewardItem {
}
