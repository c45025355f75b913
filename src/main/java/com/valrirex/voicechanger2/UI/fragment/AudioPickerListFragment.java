/*
 * Lists the library's "other songs" in the audio picker as a concrete AudioPickerFragment over
 * StudioTrack. It overrides the base hooks. loadData fetches the list from MediaLibrary and hands
 * it to showResults, which chooses between the list and the empty message and then passes the
 * items to submitItems. showLoading shows only the progress bar. The views and TrackAdapter are
 * bound in onViewCreated, and getAdapter exposes the adapter to the base class.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.audio_picker.AudioPickerActivity;
import com.valrirex.voicechanger2.UI.adapter.TrackAdapter;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.base.base_adapter.NativeAdAdapter;

import java.util.List;

public class AudioPickerListFragment extends AudioPickerFragment<StudioTrack> {

    /**
     * Package-private and returned by getAdapter as a NativeAdAdapter, so TrackAdapter has to stay
     * a NativeAdAdapter subtype.
     */
    TrackAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noSongView;

    @Override
    List<StudioTrack> loadItems() {
        return MediaLibrary.getInstance().getOtherSongs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_others_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressbar);
        noSongView = view.findViewById(R.id.noSong);
        // The host activity must be an AudioPickerActivity, or this cast throws
        // ClassCastException.
        adapter = new TrackAdapter((AudioPickerActivity) getActivity(), 2);
        recyclerView.setAdapter(adapter);
        // Views and adapter are assigned before super.onViewCreated. Any call the base makes into
        // getAdapter() or the show methods therefore finds them set.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected NativeAdAdapter getAdapter() {
        return adapter;
    }

    @Override
    void loadData() {
        // Runs on the calling thread: the library read and showResults happen in one pass, without
        // going through showLoading.
        List<StudioTrack> tracks = loadItems();
        showResults(tracks);
    }


    @Override
    void showResults(List<StudioTrack> items) {
        // Both branches hide the progress bar and differ only in whether the list or the empty
        // message is shown; submitItems runs in either case.
        if(items.isEmpty()){
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noSongView.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noSongView.setVisibility(View.GONE);
        }
        submitItems(items);
    }

    @Override
    void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noSongView.setVisibility(View.GONE);
    }
}
