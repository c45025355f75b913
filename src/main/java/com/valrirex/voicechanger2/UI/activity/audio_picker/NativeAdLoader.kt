/*
 * Holds a loading flag and a list of native ads that outside code can read but not replace, plus
 * Playable listeners that are added and removed by reference.
 */
package com.valrirex.voicechanger2.UI.activity.audio_picker

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import java.util.ArrayList

class NativeAdLoader(context: Context) {
    private val appContext = context

    var isLoading = false
        private set
    var nativeAds: ArrayList<NativeAd> = arrayListOf()
        private set
    private val listeners: ArrayList<Playable> = arrayListOf()

    fun addLoadNativeListener(loadNativeListener: Playable) {
        // The same listener can be added twice, since the list does not check for duplicates.
        listeners.add(loadNativeListener)
    }

    fun removeLoadNativeListener(loadNativeListener: Playable) {
        // Removes only the first matching entry.
        listeners.remove(loadNativeListener)
    }
}
