/*
 * Lists the songs of one album as a vertical list inside the audio picker. The album name comes
 * from the "album" argument that AlbumListFragment puts in the bundle. onViewCreated binds the
 * views and creates the TrackAdapter before handing off to the base class. loadData reads the
 * tracks synchronously from MediaLibrary, and showResults sets the visibility of the progress,
 * list and empty views before passing the list to submitItems.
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

public class AlbumTracksFragment extends AudioPickerFragment<StudioTrack> {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;

    @Override
    List<StudioTrack> loadItems() {
        // If the arguments or the "album" key are missing, the name falls back to an empty string,
        // which is passed unchanged to getSongsByAlbum.
        String album = "";
        Bundle b = getArguments();
        if (b != null) {
            album = b.getString("album", "");
        }
        return MediaLibrary.getInstance().getSongsByAlbum(album);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressbar);
        emptyView = view.findViewById(R.id.noSong);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView
                .setLayoutManager(llm);
        // The hosting activity must be an AudioPickerActivity, or this cast throws. The second
        // argument is passed as given.
        adapter = new TrackAdapter((AudioPickerActivity) getActivity(), 1);
        recyclerView.setAdapter(adapter);
        // The adapter exists before super runs, so getAdapter already returns it during the base
        // class's setup.
        super.onViewCreated(view, savedInstanceState);
    }

    TrackAdapter adapter;

    @Override
    protected NativeAdAdapter getAdapter() {
        return adapter;
    }

    @Override
    void loadData() {
        showResults(loadItems());
    }

    @Override
    void showResults(List<StudioTrack> result) {
        // An empty result shows the noSong view, but submitItems is still called with the empty
        // list.
        if (result.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        submitItems(result);
    }

    @Override
    void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_tracks_list, container, false);
    }
}
