/*
 * Loads and shows one rewarded ad at a time for a single registered RewardedAdListener. Callers
 * are expected to call registerListener first, then loadRewardedAd, then showRewardedAd.
 * registerListener builds the shared FullScreenContentCallback, and every successful load attaches
 * that callback to its ad. Loading runs a chain of ad units, and the loading flag blocks
 * overlapping chains. The listener hears about a successful load, a final failure (reported as
 * onAdClosed), the ad opening, the reward and the dismissal.
 */
package com.valrirex.voicechanger2.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.valrirex.voicechanger2.MyApplication

object RewardedAdManager {
    /**
     * Null until createFullScreenCallback runs, so an ad that loads before registerListener has a
     * null callback attached.
     */
    private var fullScreenCallback: FullScreenContentCallback? = null
    private var rewardedAd: RewardedAd? = null
    private var loading = false
    /**
     * Reset at each show and set by the reward callback; it is read on dismissal to report whether
     * the reward was earned.
     */
    private var rewarded = false
    var listener: RewardedAdListener? = null

    private fun loadDefaultRewarded(activity: Activity) {
        RewardedAd.load(activity, AdUnitIds.rewardedDefaultId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                super.onAdLoaded(rewardedAd)
                loading = false
                this@RewardedAdManager.rewardedAd = rewardedAd
                this@RewardedAdManager.rewardedAd!!.setFullScreenContentCallback(this@RewardedAdManager.fullScreenCallback)
                listener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                loading = false
                // Final step of the chain: its failure ends the chain, clears loading and is
                // reported to the listener as onAdClosed.
                listener?.onAdClosed()
            }
        })
    }

    private fun loadRewardedWithAction(activity: Activity, onFailed: () -> Unit) {
        RewardedAd.load(activity, AdUnitIds.rewardedActionId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                super.onAdLoaded(rewardedAd)
                loading = false
                this@RewardedAdManager.rewardedAd = rewardedAd
                this@RewardedAdManager.rewardedAd!!.setFullScreenContentCallback(this@RewardedAdManager.fullScreenCallback)
                listener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // A middle step: on failure it leaves loading set and hands off to the next ad
                // unit.
                onFailed()
            }
        })
    }

    private fun loadRewardedWithRetry(activity: Activity, onFailed: () -> Unit) {
        RewardedAd.load(activity, AdUnitIds.rewardedRetryId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                super.onAdLoaded(rewardedAd)
                loading = false
                this@RewardedAdManager.rewardedAd = rewardedAd
                this@RewardedAdManager.rewardedAd!!.setFullScreenContentCallback(this@RewardedAdManager.fullScreenCallback)
                listener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                onFailed()
            }
        })
    }

    private fun loadRewardedFallback(activity: Activity) {
        RewardedAd.load(activity, AdUnitIds.rewardedBackupId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                super.onAdLoaded(rewardedAd)
                loading = false
                this@RewardedAdManager.rewardedAd = rewardedAd
                this@RewardedAdManager.rewardedAd!!.setFullScreenContentCallback(this@RewardedAdManager.fullScreenCallback)
                listener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                loading = false
                listener?.onAdClosed()
            }
        })
    }


    private fun onRewardEarned(rewardItem: RewardItem) {
        // Set before the listener runs, so the later dismissal reports true.
        rewarded = true
        listener?.onUserEarnedReward(rewardItem)
    }

    fun createFullScreenCallback() {
        fullScreenCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                MyApplication.instance.setInitialized(false)
                // Passing the flag lets the listener tell a rewarded view from an early close; the
                // ad is then dropped, and no reload starts here.
                listener?.onAdShowStateChanged(rewarded)
                rewardedAd = null
            }

            override fun onAdShowedFullScreenContent() {
                MyApplication.instance.setInitialized(true)
                listener?.onAdOpened()
            }
        }
    }

    fun loadRewardedAd(activity: Activity) {
        // A second call while a chain is running is ignored, but an ad that is already held does
        // not block a new load.
        if (loading) return
        loading = true
        listener?.onAdFailedToLoad()
        // each failed request falls back to the next ad unit
        if (com.valrirex.voicechanger2.ads.AdUnitIds.adsEnabled) loadRewardedWithAction(activity){
            loadRewardedWithRetry(activity){
                loadDefaultRewarded(activity)
            }
        } else
            loadRewardedFallback(activity)
    }


    fun registerListener(onRewardAdCallback: RewardedAdListener) {
        Log.d("log_hehe", "registerListeners: ")
        this.listener = onRewardAdCallback
        // A new callback object reaches only ads loaded after this call, because an ad already
        // held keeps the callback attached when it loaded.
        createFullScreenCallback()
    }

    fun showRewardedAd(activity: Activity) {
        // the reward flag belongs to this showing only
        rewarded = false
        // Does nothing when no ad is held; the lambda's parameter is the RewardItem, not the flag
        // with the same name.
        rewardedAd?.show(activity)
        { rewarded -> onRewardEarned(rewarded) }
    }


}
