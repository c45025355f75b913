/*
 * Ad slot in an adapter list; nativeAd stays null until an ad is assigned or taken when the slot
 * is bound.
 */
package com.valrirex.voicechanger2.base.base_adapter

import com.google.android.gms.ads.nativead.NativeAd

class AdItem(var nativeAd: NativeAd? = null) : AdapterItem
