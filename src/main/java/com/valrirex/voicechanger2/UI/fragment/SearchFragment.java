/*
 * Search screen of the audio picker. It filters the shared library by a query and shows the
 * matches with ad slots, a prompt when no query is set, or a no-results view. search stores the
 * query both here and in StorageConstants.rootDir, so loadItems can run the same filter again when
 * the library becomes ready or a SealedEvent arrives. Going back from an active search clears that
 * stored query and returns to the prompt. A separate native ad is taken once and drawn into a
 * fixed ad layout.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.audio_picker.AudioPickerActivity;
import com.valrirex.voicechanger2.UI.adapter.TrackAdapter;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.ads.native2.NativeAdManager;
import com.valrirex.voicechanger2.base.base_adapter.NativeAdAdapter;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchFragment extends AudioPickerFragment<StudioTrack> {

    private RecyclerView resultsList;
    private ProgressBar progressBar;
    private View noSearchLayout;
    private View noSongLayout;
    TrackAdapter adapter;
    private NativeAd nativeAd;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    List<StudioTrack> loadItems() {
        // rootDir holds the last query; it is null after back clears the search, and then an empty
        // string is passed as the filter.
        String s = StorageConstants.rootDir;

        if (s == null) {
            s = "";
        }

        MediaLibrary.getInstance().filterSongs(s);

        // Returns the library's filtered list, which the filter call above just updated.
        return MediaLibrary.getInstance().getFilteredSongs();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Views and adapter are set up before super.onViewCreated, because the base refresh may
        // call showLoading or showResults right away.
        resultsList = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressbar);
        this.noSearchLayout = view.findViewById(R.id.noSearchLayout);
        this.noSongLayout = view.findViewById(R.id.noSongLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        resultsList.setLayoutManager(linearLayoutManager);
        adapter = new TrackAdapter((AudioPickerActivity) getActivity(), 3);
        resultsList.setAdapter(adapter);
        // Draws an ad now if one is already loaded; the observer below redraws it on later loads.
        loadNativeAd();
        NativeAdManager.Companion.getLoadedLiveData().observe(getViewLifecycleOwner(), this::onAdStateChanged);
        super.onViewCreated(view, bundle);
    }

    @Override
    protected NativeAdAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void handleBack() {

        if(getPickerActivity() == null)
            return;

        if(state == 0) {
            getPickerActivity().superBackPressed();
        } else if(state == 1) {
            state = 0;
            StorageConstants.rootDir = null;
            resultsList.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.VISIBLE);
            noSongLayout.setVisibility(View.GONE);
            getPickerActivity().resetTitle();
        }
    }

    private void onAdStateChanged(Boolean v){
        loadNativeAd();
    }

    /**
     * Takes one ad on the first successful call and keeps it. Each call redraws it into layout_ads
     * and makes its parent visible. getView is null once the view is gone, and the catch absorbs
     * the failure that follows.
     */
    private void loadNativeAd() {
        try {
            if (nativeAd == null) {
                nativeAd = NativeAdManager.Companion.getInstance().takeNativeAd();
            }
            if(nativeAd != null){
                final NativeAdView inflate = (NativeAdView) LayoutInflater.from(requireContext()).inflate(R.layout.item_native_ads_google, null);
                AppUtils.populateNativeAdView(nativeAd, inflate);
                final LinearLayout linearLayout = getView().findViewById(R.id.layout_ads);
                View layoutAds = getView().findViewById(R.id.layout_ads_parent);
                linearLayout.removeAllViews();
                linearLayout.addView(inflate);
                layoutAds.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    void loadData() {
        // Same as the ready path: filter and show at once.
        showResults(loadItems());
    }

    @Override
    void showResults(List<StudioTrack> items) {
        // The spinner is hidden in both branches; the list's final visibility is then set by
        // state.
        progressBar.setVisibility(View.GONE);
        resultsList.setVisibility(View.VISIBLE);

        // What is visible depends on state. With no query, the prompt layout is shown.
        if(state == 0) {
            resultsList.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.VISIBLE);
            noSongLayout.setVisibility(View.GONE);
        } else {
            // A search made before the library was ready gets its results here.
            submitItems(items);
            resultsList.setVisibility(View.VISIBLE);
            noSearchLayout.setVisibility(View.GONE);
            // Reads the library's filtered list, which loadItems filled just before this call.
            if(MediaLibrary.getInstance().getFilteredSongs().size() > 0) {
                noSongLayout.setVisibility(View.GONE);
            } else {
                noSongLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.GONE);
        noSearchLayout.setVisibility(View.GONE);
        noSongLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Marks the search screen so cancelSearch does not collapse the search bar; set here
        // because onCreateView runs before the base onViewCreated.
        this.mode = 2;
        return layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
    }

    public void search(String query){
        // The query and state 1 are saved before the ready check. If the library is still loading,
        // the later refresh reaches showResults with state 1 and shows the results instead of the
        // prompt.
        this.query = query;
        state = 1;
        StorageConstants.rootDir = query;
        if(MediaLibrary.getInstance().getState() != MediaLibrary.STATE_READY) return;
        MediaLibrary.getInstance().filterSongs(query);
        submitItems(MediaLibrary.getInstance().getFilteredSongs());
        // Before the view exists the adapter is null, so submitItems does nothing and the views
        // are left untouched.
        if(adapter != null) {
            resultsList.setVisibility(View.VISIBLE);
            noSearchLayout.setVisibility(View.GONE);
            if(MediaLibrary.getInstance().getFilteredSongs().size() > 0) {
                noSongLayout.setVisibility(View.GONE);
            } else {
                noSongLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
