/*
 * Callbacks for a rewarded ad's load, load failure, opening, closing, show state and granted
 * RewardItem.
 */
package com.valrirex.voicechanger2.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface RewardedAdListener {
    void onAdOpened();
    void onAdClosed();
    void onAdLoaded();
    void onAdFailedToLoad();
    void onAdShowStateChanged(boolean isAdShowing);
    void onUserEarnedReward(RewardItem reward);
}
