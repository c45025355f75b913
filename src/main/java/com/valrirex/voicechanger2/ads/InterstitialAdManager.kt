/*
 * Keeps at most one loaded interstitial ad in a process-wide singleton and shows it when asked.
 * preload runs a chain of ad-unit requests, and the loading flag stops a second chain from
 * starting while one is running. showAd first calls preload, then shows the stored ad only if it
 * was loaded recently and AdDisplayState allows a display now. Each path through showAd ends with
 * the caller's AdCallback.onFinished, called either at once or when the ad is dismissed or fails
 * to show, and either of those two events starts the next preload.
 */
package com.valrirex.voicechanger2.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.valrirex.voicechanger2.MyApplication
import com.valrirex.voicechanger2.utils.AppUtils

object InterstitialAdManager {
    /**
     * Set only by the load callbacks and cleared when the ad closes, fails to show or is found
     * stale; while it is non-null, preload starts no request.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * True from preload until the final request of a chain succeeds or fails; the earlier steps
     * leave it set while they hand off to the next unit.
     */
    private var loading = false
    /**
     * Replaced on every showAd call, so only the latest caller receives onFinished.
     */
    private var callback: AdCallback? = null
    /**
     * One request object, reused by every load below.
     */
    private val adRequest = AdRequest.Builder().build()

    private fun requestDefault(context: Context) {
        InterstitialAd.load(context, AdUnitIds.interstitialDefaultId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                AdDisplayState(context).saveInterstitialLoadedTime()
                loading = false
                this@InterstitialAdManager.interstitialAd = interstitialAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                loading = false
            }
        })
    }

    /**
     * First step of the chain: on failure it leaves loading set and runs onFailed, so the next ad
     * unit is tried.
     */
    private fun requestWithCallback(context: Context, onFailed: () -> Unit) {
        InterstitialAd.load(context, AdUnitIds.interstitialActionId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                AdDisplayState(context).saveInterstitialLoadedTime()
                loading = false
                this@InterstitialAdManager.interstitialAd = interstitialAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                onFailed()
            }
        })
    }

    private fun requestWithAction(context: Context, onFailed: () -> Unit) {
        InterstitialAd.load(context, AdUnitIds.interstitialRetryId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                AdDisplayState(context).saveInterstitialLoadedTime()
                loading = false
                this@InterstitialAdManager.interstitialAd = interstitialAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                onFailed()
            }
        })
    }

    private fun requestBackup(context: Context) {
        InterstitialAd.load(context, AdUnitIds.interstitialBackupId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                AdDisplayState(context).saveInterstitialLoadedTime()
                loading = false
                this@InterstitialAdManager.interstitialAd = interstitialAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                loading = false
            }
        })
    }

    /**
     * Must be attached before show so that closing the ad notifies the caller and starts loading a
     * replacement.
     */
    private fun attachFullScreenCallback(activity: Activity){
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback(){
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                interstitialAd = null
                callback?.onFinished()
                MyApplication.instance.setInitialized(false)
                preload(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                interstitialAd = null
                callback?.onFinished()
                MyApplication.instance.setInitialized(false)
                preload(activity)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                MyApplication.instance.setInitialized(true)
            }
        }
    }

    /**
     * Returns true when no new load should start: the user is premium, a load is already running,
     * or an ad is already held. For example, a non-premium user with no ad and no load running
     * gets false, so preload continues.
     */
    private fun isAdAvailable(context: Context): Boolean {
        if (AppUtils.isPremium(context) || loading || interstitialAd != null)
            return true
        else
            return false
    }

    fun preload(context: Context) {
        if (isAdAvailable(context)) return
        // Even with nothing held, AdDisplayState may skip this load, which leaves loading false.
        val shouldShowAds = AdDisplayState(context).passesInterstitialChance()
        if (!shouldShowAds) return
        loading = true
        interstitialAd?.fullScreenContentCallback = null
        if (AdUnitIds.adsEnabled) {
            // each failed request falls back to the next ad unit
            requestWithCallback(context){
                requestWithAction(context){
                    requestDefault(context)
                }
            }
        } else {
            // With the ads flag off, a single request goes to the backup unit and there is no
            // fallback.
            requestBackup(context)
        }
    }


    fun showAd(activity: Activity, callback: AdCallback?) {
        this.callback = callback
        preload(activity)
        val ad = interstitialAd
        // A held ad that was not loaded recently is treated as stale and goes to the else branch.
        if (ad != null && AdDisplayState(activity).isInterstitialLoadedRecently()) {
            if (AdDisplayState(activity).canShowInterstitialAd()){
                AdDisplayState(activity).saveInterstitialDisplayTime()
                attachFullScreenCallback(activity)
                ad.show(activity)
            } else {
                // The ad is kept for a later call, and the caller continues at once.
                this.callback?.onFinished()
            }
        } else {
            interstitialAd = null
            this.callback?.onFinished()
            // If a stale ad was held, the preload at the top returned early because of it; now
            // that the ad is cleared, this call can start a fresh chain.
            preload(activity)
        }
    }


}
