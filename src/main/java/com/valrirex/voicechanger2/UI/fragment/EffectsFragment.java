/*
 * Lists recordings found under two storage folders for the studio screen, inserts ad placeholders
 * among them, and exposes the user's multi-selection to the host MyStudioActivity. loadSongs
 * queries MediaLibrary by path prefix, first for the effect fallback folder and then for the
 * studio folder, and rebuilds the adapter list. It runs at view creation and again on every
 * ReadyEvent or PauseEvent, while StopEvent and SeekEvent only redraw the rows. Back presses leave
 * selection mode first and otherwise ask the host to exit. EventBus registration lasts from
 * onViewCreated to onDestroyView.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MyStudioActivity;
import com.valrirex.voicechanger2.UI.adapter.MyStudioAdapter;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.base.base_adapter.AdItem;
import com.valrirex.voicechanger2.base.base_adapter.AdapterItem;
import com.valrirex.voicechanger2.event.PauseEvent;
import com.valrirex.voicechanger2.event.ReadyEvent;
import com.valrirex.voicechanger2.event.SeekEvent;
import com.valrirex.voicechanger2.event.StopEvent;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.StorageConstants;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class EffectsFragment extends NativeAdFragment {
    private MyStudioActivity getActivityHost() {
        return (MyStudioActivity) getActivity();
    }

    private void loadSongs() {
        ArrayList<AdapterItem> newList = new ArrayList<>();
        // items is inherited. It is replaced with the fallback-folder songs, and the studio-folder
        // songs are appended after them.
        items = MediaLibrary.songsByPathPrefix(requireContext(), StorageConstants.effectFallbackPath);
        items.addAll(MediaLibrary.songsByPathPrefix(requireContext(), StorageConstants.studioPath));
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // An ad goes in before the track at each index that is a multiple of 12, up to two
            // ads. For example, 30 tracks give ad, tracks 0 to 11, ad, tracks 12 to 29, which is
            // 32 entries. A non-empty list therefore always starts with an ad.
            int ad_count = 0;
            for (int item_count = 0; item_count < items.size(); item_count++) {
                if (item_count % 12 == 0 && ad_count < 2) {// an ad before every 12th track, at most two
                    ad_count++;
                    AdItem adItem = new AdItem();
                    newList.add(adItem);
                }
                // Each song is cast to AdapterItem, so every entry returned by songsByPathPrefix
                // must implement it.
                newList.add((AdapterItem) items.get(item_count));
            }
            adapter.setItems(newList);
        } else {
            // With no songs, the base class's native ad is shown and the adapter keeps whatever
            // items it held before.
            showNativeAd();
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public ArrayList<StudioTrack> getItems() {
        // Only the selected tracks are returned. Before the adapter exists, the result is a new
        // empty list.
        return adapter != null ? adapter.getSelectedTracks() : new ArrayList<>();
    }

    private RecyclerView recyclerView;
    private LinearLayout adsContainer;
    private View emptyView;
    private MyStudioAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adsContainer = view.findViewById(R.id.layout_ads);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.noSong);
        // The adapter must exist before loadSongs, because loadSongs writes into it. Attaching it
        // to the RecyclerView afterwards still shows those items.
        adapter = new MyStudioAdapter((MyStudioActivity)getActivity());
        loadSongs();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        Log.d("devlog", "onviewcreated");
        EventBus.getDefault().register(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    ViewGroup getAdsContainer() {
        return adsContainer;
    }

    @Override
    public void onBackPressed() {
        MyStudioAdapter adapter = this.adapter;
        if (adapter != null) {
            // In selection mode, Back only clears the selection and turns off the host's
            // multi-select mode. Otherwise the host exits.
            if (adapter.selectionMode) {
                adapter.clearSelection();
                getActivityHost().setMultiSelectMode(false);
            } else
                getActivityHost().exitWithoutPageBack();
        } else
            getActivityHost().exitWithoutPageBack();
    }

    @Override
    public void clearSelection() {
        MyStudioAdapter adapter = this.adapter;
        if (adapter != null) {
            // Outside selection mode this does nothing.
            if (!adapter.selectionMode)
                return;
            adapter.clearSelection();
        }
    }

    @Override
    public void setSelectionMode(boolean value) {
        MyStudioAdapter adapter = this.adapter;
        if (adapter != null) {
            // value is passed to selectAll, so true selects every row and false deselects them
            // all.
            adapter.selectAll(value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(ReadyEvent event) {
        loadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongLoaded(PauseEvent event) {
        loadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackChange(StopEvent event) {
        // This only redraws the existing rows; the folders are not rescanned.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackStateChanged(SeekEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effects_change, container, false);
    }
}
