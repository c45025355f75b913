/*
 * Base for pages that show one native ad in a container while their list is empty. After the view
 * is created it observes ad loads and calls showNativeAd. That method takes an ad from the shared
 * manager once, keeps it, and draws it into the subclass's container. The ad is destroyed with the
 * fragment, and the back and selection hooks do nothing here, so subclasses override only what
 * they need.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.ads.native2.NativeAdManager;
import com.valrirex.voicechanger2.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdFragment extends Fragment {
    private NativeAd nativeAd;
    /**
     * Subclasses set this to their loaded list; showNativeAd reads it to decide whether the ad
     * appears.
     */
    protected List<StudioTrack> items = new ArrayList<>();

    public abstract ArrayList<StudioTrack> getItems();

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        NativeAdManager.Companion.getLoadedLiveData().observe(getViewLifecycleOwner(), this::onNativeAdLoaded);
    }

    @Override
    public void onDestroy() {
        // The taken ad belongs to this page alone.
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }

    private void onNativeAdLoaded(Boolean aBoolean) {
        showNativeAd();
    }

    // The ad is only shown in the container while there are no items
    void showNativeAd() {
        // The catch also covers requireContext throwing when the fragment is detached.
        try {
            if (!items.isEmpty()) return;
            // An ad is taken only once and kept, so repeated load events redraw the same ad
            // instead of taking more from the manager.
            if (nativeAd == null) {
                nativeAd = NativeAdManager.Companion.getInstance().takeNativeAd();
            }
            Log.d("fdsfsfsfsfsfsf", "initNativeAds: ");
            if (nativeAd != null) {
                final NativeAdView inflate = (NativeAdView) LayoutInflater.from(requireContext()).inflate(R.layout.item_native_ads_google, null);
                AppUtils.populateNativeAdView(nativeAd, inflate);
                getAdsContainer().removeAllViews();
                getAdsContainer().addView(inflate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onBackPressed(){

    }

    public void clearSelection(){

    }

    public void setSelectionMode(boolean select){

    }

    /**
     * Where the ad view goes; every view already in it is removed before the ad is added.
     */
    abstract ViewGroup getAdsContainer();

}
