/*
 * Main track list of the audio picker. It shows every music track from the shared library with ad
 * slots, a fast scroller for long lists, and a loading or empty view. The base class picks
 * showLoading or showResults from the library state and calls them again on library events. This
 * class supplies the views, the adapter and the list source.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.audio_picker.AudioPickerActivity;
import com.valrirex.voicechanger2.UI.adapter.TrackAdapter;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.base.base_adapter.NativeAdAdapter;
import com.valrirex.voicechanger2.provider.MediaLibrary;

import java.util.List;

import xyz.danoz.recyclerviewfastscroller.AbsRecyclerViewFastScroller;

public class TracksFragment extends AudioPickerFragment<StudioTrack> {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private AbsRecyclerViewFastScroller fastScroller;
    private TextView emptyText;
    private TrackAdapter adapter;

    @Override
    List<StudioTrack> loadItems() {
        // The full music list, with no filter applied.
        return MediaLibrary.getInstance().getMusicSongs();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        // All views and the adapter must exist before super.onViewCreated at the end, because the
        // base refresh calls showLoading or showResults right away.
        recyclerView = view.findViewById(R.id.recyclerView);
        fastScroller = view.findViewById(R.id.fastScroller);
        progressBar = view.findViewById(R.id.progressbar);
        emptyText = view.findViewById(R.id.noSong);
        adapter = new TrackAdapter((AudioPickerActivity) getActivity(), 1);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
        });
        // The scroller is bound to the list and to its section indicator, and its own scroll
        // listener is added below so it follows the list's movement.
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setVisibility(View.VISIBLE);
        fastScroller.setSectionIndicator(view.findViewById(R.id.sectionIndicator));
        recyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
        super.onViewCreated(view, bundle);
    }

    @Override
    protected NativeAdAdapter getAdapter() {
        return adapter;
    }

    @Override
    void loadData() {
        showResults(loadItems());
    }

    @Override
    void showResults(List<StudioTrack> items) {
        progressBar.setVisibility(View.GONE);
        // An empty list hides both the list and the scroller and shows the empty text.
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            fastScroller.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // The scroller appears only from 10 tracks up: 9 tracks hide it, 10 show it.
            if (items.size() < 10) {
                fastScroller.setVisibility(View.GONE);
            } else {
                fastScroller.setVisibility(View.VISIBLE);
            }
        }
        // Submitted even when empty, so the adapter is cleared; without premium it then holds a
        // single ad slot.
        submitItems(items);
    }

    @Override
    void showLoading() {
        // Everything but the spinner is hidden while the library loads.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        fastScroller.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        return layoutInflater.inflate(R.layout.fragment_tracks_list, viewGroup, false);
    }
}
