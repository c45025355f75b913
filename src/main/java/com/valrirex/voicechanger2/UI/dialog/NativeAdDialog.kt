/*
 * Shows a full-screen quit prompt: Cancel closes the dialog and Exit finishes the host activity.
 * The prompt also has a native ad section. An ad is taken from NativeAdManager at setup and on
 * each emission of its loaded LiveData, which is observed with the dialog as lifecycle owner. The
 * held ad is destroyed in onDestroy.
 */
package com.valrirex.voicechanger2.UI.dialog

import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.ads.native2.NativeAdManager
import com.valrirex.voicechanger2.databinding.DialogQuitBinding
import com.valrirex.voicechanger2.utils.AppUtils
import com.norderel.addmusictovideo.base.BaseDialogFragment

class NativeAdDialog : BaseDialogFragment<DialogQuitBinding>() {

    override fun isFullScreen(): Boolean = true


    override fun createBinding(): DialogQuitBinding {
        return DialogQuitBinding.inflate(layoutInflater)
    }


    private var nativeAd: NativeAd? = null

    override fun initViews() {
        super.initViews()
        loadNativeAd()
        NativeAdManager
            .loadedLiveData
            .observe(this) {
                loadNativeAd()
            }
    }

    private fun loadNativeAd() {
        if (nativeAd == null) {
            // An ad is taken only while none is held, so later emissions show the same ad again
            // rather than taking another.
            nativeAd = NativeAdManager.instance.takeNativeAd()
        }
        nativeAd?.let { ad ->
            val adView = LayoutInflater.from(requireContext()).inflate(
                R.layout.item_native_ads_google,
                null
            ) as NativeAdView
            AppUtils.populateNativeAdView(ad, adView)
            // Clearing first keeps repeated calls from stacking ad views.
            binding.layoutAds.removeAllViews()
            binding.layoutAds.addView(adView)
            binding.layoutAdsParent.visibility = View.VISIBLE
        } ?: run {
            // With no ad available, the whole ad section is hidden.
            binding.layoutAdsParent.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        nativeAd?.destroy()
        // Cleared after destroy so no later call shows a destroyed ad.
        nativeAd = null
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnExit.setOnClickListener {
            requireActivity().finish()
        }
    }

    companion object {
        fun newInstance() = NativeAdDialog()
    }
}
