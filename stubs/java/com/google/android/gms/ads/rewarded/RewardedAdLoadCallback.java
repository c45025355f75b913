// Stand-in for the Google Mobile Ads SDK (not served by any registry): loads always fail with no fill.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Load callback of RewardedAd.load. */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
