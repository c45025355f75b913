/*
 * Lists the user's saved recordings, read from the library by a fixed path prefix, with ad slots
 * mixed in. It also handles multi-select and back navigation for the studio activity.
 * onViewCreated finds the views, builds the adapter, loads the songs, and then registers on
 * EventBus. ReadyEvent and PauseEvent reload the list, while StopEvent and SeekEvent only redraw
 * the rows. When there are no songs, the empty view shows and the parent's native ad fills the ad
 * container.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStudioFragment extends NativeAdFragment {

    private LinearLayout adsLayout;
    private MyStudioAdapter studioAdapter;
    private RecyclerView recyclerView;
    private View emptyView;

    private MyStudioActivity getStudioActivity() {
        return ((MyStudioActivity) getActivity());
    }

    /**
     * Stores the songs in the parent's items field first, because showNativeAd draws an ad only
     * while that list is empty.
     */
    private void loadSongs() {
        ArrayList<StudioTrack> songs = MediaLibrary.songsByPathPrefix(requireContext(), StorageConstants.ttsFallbackPath);
        items = songs;
        if(songs.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ArrayList<AdapterItem> list = new ArrayList<>();
            // At most two ad slots, one before every 12 tracks
            int adCount = 0;
            for (int i = 0; i < songs.size(); i++) {
                // Example with 30 tracks: slots go before index 0 and index 12; at index 24
                // adCount is already 2, so the list holds 32 entries.
                if (i % 12 == 0 && adCount < 2) {
                    adCount++;
                    list.add(new AdItem());
                }
                list.add((AdapterItem) songs.get(i));
            }
            studioAdapter.setItems(list);
        }
        else {
            // items was just set to the empty list, so the emptiness check inside showNativeAd
            // passes and the ad is drawn.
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
        // Returns the selected tracks, not the full list; before the adapter exists it returns an
        // empty list.
        if (studioAdapter != null) return studioAdapter.getSelectedTracks();
        return new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        adsLayout = view.findViewById(R.id.layout_ads);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.noSong);

        // The views and the adapter must exist before loadSongs, which sets visibility and calls
        // setItems.
        studioAdapter = new MyStudioAdapter((MyStudioActivity) getActivity());
        loadSongs();

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), 1, false);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(studioAdapter);
        Log.d("debugtag", "onviewcreated");
        // Paired with the unregister in onDestroyView; bus events that arrive before this line do
        // not reach this fragment.
        EventBus.getDefault().register(this);

        // Called last because the parent starts observing ad loads here, and that calls
        // showNativeAd, which needs adsLayout already set.
        super.onViewCreated(view, bundle);
    }

    @Override
    ViewGroup getAdsContainer() {
        return adsLayout;
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back clears the selection and tells the activity to leave
        // multi-select. Otherwise, or with no adapter, the activity exits through
        // exitWithoutPageBack.
        if (studioAdapter != null) {
            if (!studioAdapter.selectionMode) getStudioActivity().exitWithoutPageBack();
            else {
                studioAdapter.clearSelection();
                getStudioActivity().setMultiSelectMode(false);
            }
        } else getStudioActivity().exitWithoutPageBack();
    }

    @Override
    public void clearSelection() {
        if (studioAdapter != null) {
            // Does nothing unless the adapter is in selection mode.
            if (!studioAdapter.selectionMode) return;

            studioAdapter.clearSelection();
        }
    }

    @Override
    public void setSelectionMode(boolean select) {
        // Passes the flag straight to the adapter's selectAll.
        if (studioAdapter != null) studioAdapter.selectAll(select);
    }

    /**
     * ReadyEvent and PauseEvent both trigger a full reload from the library, which rebuilds the ad
     * slots and the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(ReadyEvent event) {
        loadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongLoaded(PauseEvent event) {
        loadSongs();
    }

    /**
     * StopEvent and SeekEvent keep the items and only redraw the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackChange(StopEvent event) {
        studioAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackStateChanged(SeekEvent event) {
        studioAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_ttp, container, false);
    }
}
