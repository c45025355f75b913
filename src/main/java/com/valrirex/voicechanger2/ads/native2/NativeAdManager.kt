/*
 * Keeps a pool of at most five native ads and hands them out one at a time through takeNativeAd.
 * The loader passes each delivered ad to onNativeAdLoaded, which appends it and counts it against
 * the batch size that requestAds set. loadedLiveData gets true once that count is met or a load
 * fails, so true marks a finished attempt, filled or not. The companion members read the instance
 * that MyApplication exposes.
 */
package com.valrirex.voicechanger2.ads.native2

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.valrirex.voicechanger2.MyApplication
import com.valrirex.voicechanger2.ads.AdUnitIds
import com.valrirex.voicechanger2.utils.AppUtils
import androidx.lifecycle.MutableLiveData

class NativeAdManager(private val appContext: Context) {
    companion object {
        val instance: NativeAdManager
            get() = MyApplication.instance.nativeAdLoader

        fun isNativeAdsEmpty(): Boolean {
            return instance.isEmpty
        }

        val loadedLiveData: MutableLiveData<Boolean>
            get() = instance.loadedLiveData
    }

    val loadedLiveData = MutableLiveData<Boolean>()
    private val adLoader: AdLoader
    private val nativeAds = ArrayList<NativeAd>()
    private var loadedCount = 0
    private var expectedCount = 0

    init {
        // A failure only posts true and leaves both counters as they are.
        adLoader = AdLoader.Builder(appContext, AdUnitIds.getNativeAdUnitId())
            .forNativeAd { ad: NativeAd -> this.onNativeAdLoaded(ad) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    loadedLiveData.postValue(true)
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
    }

    private fun onNativeAdLoaded(ad: NativeAd) {
        loadedCount++
        nativeAds.add(ad)
        checkBatchComplete()
    }

    /**
     * Equality is exact. With expectedCount 3, the third delivery posts true, and later deliveries
     * push loadedCount past 3, so nothing more is posted until requestAds resets it.
     */
    private fun isBatchComplete(): Boolean {
        return expectedCount == loadedCount
    }

    private fun checkBatchComplete() {
        if (isBatchComplete()) {
            loadedLiveData.postValue(true)
        }
    }

    /**
     * Removing the oldest ad means no two callers get the same one. requestAds runs in both
     * branches, and null means the pool was empty.
     */
    fun takeNativeAd(): NativeAd? {
        if (nativeAds.isEmpty()) {
            requestAds()
            return null
        }
        val ad = nativeAds[0]
        nativeAds.remove(ad)
        requestAds()
        return ad
    }

    val isEmpty: Boolean
        get() = nativeAds.isEmpty()

    fun requestAds() {
        // Skipped while the loader is busy, while offline, or when five ads are pooled. Otherwise
        // the batch is what the pool lacks: 2 pooled ads give expectedCount 3.
        if (!adLoader.isLoading() && AppUtils.isConnected(appContext) && nativeAds.size != 5) {
            loadedCount = 0
            expectedCount = 5 - nativeAds.size
            // The request is built, but no ads are loaded with it.
            AdRequest.Builder().build()
        }
    }
}
