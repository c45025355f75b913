/*
 * Lists mixed recordings for MyStudioActivity, gathered from two storage path prefixes, with ad
 * slots interleaved among the tracks. loadRecordings rebuilds the inherited items list and the
 * adapter's rows, or shows the empty view and a native ad when nothing is found. Back,
 * clear-selection and select-all calls act on the adapter's selection mode and the host activity.
 * While the view exists, EventBus events either reload from storage or just redraw the rows.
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MixedRecordingsFragment extends NativeAdFragment {

    private RecyclerView recyclerView;
    private View emptyView;
    private LinearLayout adsLayout;
    private MyStudioAdapter adapter;

    @Override
    ViewGroup getAdsContainer() {
        return adsLayout;
    }

    private MyStudioActivity getStudioActivity(){
        return (MyStudioActivity)getActivity();
    }

    private void loadRecordings() {
        // Tracks under the fallback path come first, then those under recordPath are appended;
        // duplicates are not removed.
        ArrayList<StudioTrack> mixs = MediaLibrary.songsByPathPrefix(requireContext(), StorageConstants.recordFallbackPath);
        mixs.addAll(MediaLibrary.songsByPathPrefix(requireContext(), StorageConstants.recordPath));
        // items is inherited from NativeAdFragment and holds every track found, while getItems
        // returns only the selection.
        items = mixs;
        if(items.size() > 0){
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ArrayList<AdapterItem> adapterItems = new ArrayList<>();
            int showedAds = 0;
            // An ad slot before every 12th track, at most two
            for(int i = 0; i < items.size(); i++){
                // With 30 tracks, ad slots land at i = 0 and i = 12. At i = 24 showedAds is
                // already 2, so the adapter gets 32 entries.
                if(i % 12 == 0 && showedAds < 2){
                    showedAds += 1;
                    adapterItems.add(new AdItem());
                }
                // Each StudioTrack is cast to AdapterItem, and the cast throws if a track is not
                // one.
                adapterItems.add((AdapterItem)items.get(i));
            }
            adapter.setItems(adapterItems);
        }else {
            // In the empty case the adapter's previous rows are not replaced; only the recycler is
            // hidden.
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
        if(adapter != null){
            return adapter.getSelectedTracks();
        }
        return new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recordings_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adsLayout = view.findViewById(R.id.layout_ads);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.noSong);
        // The host must be a MyStudioActivity, as getStudioActivity also assumes.
        adapter = new MyStudioAdapter((MyStudioActivity) getActivity());
        // The adapter is filled before the recycler gets it below, so the first layout already has
        // the rows.
        loadRecordings();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Paired with the unregister in onDestroyView. The handlers below use the adapter and views
        // set above, so this call stays after them.
        EventBus.getDefault().register(this);
        Log.d("janedoe", "onviewcreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if(adapter != null){
            if(adapter.selectionMode){
                adapter.clearSelection();
                getStudioActivity().setMultiSelectMode(false);
            }else {
                getStudioActivity().exitWithoutPageBack();
            }
        }else {
            getStudioActivity().exitWithoutPageBack();
        }
    }

    @Override
    public void clearSelection() {
        if(adapter != null){
            if(adapter.selectionMode) {
                adapter.clearSelection();
            }
        }
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        if(adapter != null){
            adapter.selectAll(selectionMode);
        }
    }

    /**
     * ReadyEvent and PauseEvent rebuild the list from storage, while StopEvent and SeekEvent only
     * redraw the rows already in the adapter.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onSongDeleted(ReadyEvent event) {
        loadRecordings();
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onSongLoaded(PauseEvent event) {
        loadRecordings();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onTrackChange(StopEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onTrackStateChanged(SeekEvent event) {
        adapter.notifyDataSetChanged();
    }
}
