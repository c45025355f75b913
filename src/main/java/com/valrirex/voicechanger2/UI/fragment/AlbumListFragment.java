/*
 * Shows the media library's albums in a two-column grid inside the audio picker, where native ad
 * items take a whole row. onViewCreated binds the progress, list and empty views and then hands
 * off to the base AudioPickerFragment. loadData reads the albums synchronously and passes them to
 * showResults, which sets which of the three views is visible and then calls submitItems.
 * submitAdapterItems builds a new grid layout and a new AlbumAdapter for each list it receives.
 * Tapping an album records state and query, notifies the host activity and opens an
 * AlbumTracksFragment for that album in a child container.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.adapter.AlbumAdapter;
import com.valrirex.voicechanger2.UI.model.ListItem;
import com.valrirex.voicechanger2.base.base_adapter.AdItem;
import com.valrirex.voicechanger2.base.base_adapter.AdapterItem;
import com.valrirex.voicechanger2.base.base_adapter.NativeAdAdapter;
import com.valrirex.voicechanger2.provider.MediaLibrary;

import java.util.ArrayList;
import java.util.List;

public class AlbumListFragment extends AudioPickerFragment<ListItem> {
    private AlbumAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private OnAlbumSelectedListener listener;

    public interface OnAlbumSelectedListener {
        void onAlbumSelected(String albumName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressbar);
        emptyView = view.findViewById(R.id.noSong);
        // The fields are assigned before super is called, so they are already set for whatever the
        // base class does in its own onViewCreated.
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected NativeAdAdapter getAdapter() {
        // This stays null until submitAdapterItems has run at least once, because the adapter is
        // only created there.
        return adapter;
    }

    @Override
    List<ListItem> loadItems() {
        return MediaLibrary.getInstance().getAlbums();
    }

    @Override
    void loadData() {
        showResults(loadItems());
    }

    @Override
    void showResults(List<ListItem> result) {
        // The progress bar is hidden in both branches, and submitItems is still called when the
        // result is empty.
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
    protected void submitAdapterItems(ArrayList<AdapterItem> items) {
        // Each call replaces the layout manager and the adapter, and the span lookup captures this
        // particular items list.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 2);
        // ad items span both columns
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // For example, [album, ad, album] lays out as one album on row one, the ad alone
                // on row two (span 2 of 2) and the next album on row three. An index outside items
                // raises an exception, which is swallowed so that the index falls back to span 1.
                try {
                    if (items.get(i) instanceof AdItem) {
                        return (2);
                    }
                } catch (Exception e) {

                }
                return (1);
            }
        });
        recyclerView
                .setLayoutManager(gm);
        adapter = new AlbumAdapter(this);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // Native ads are attached only when the picker activity reports that it already has them.
        if (getPickerActivity().hasNativeAds())
            adapter.setNativeAds(getPickerActivity().getNativeAds());
    }

    public void onAlbumClick(ListItem album) {
        // state and query are set before the listener check, so they change even when no
        // navigation follows.
        state = 1;
        query = album.getName();
        if (listener != null) {
            listener.onAlbumSelected(query);
            // The tracks fragment goes into R.id.content through the child fragment manager and is
            // added to the back stack, so Back returns to the grid. It gets the album name under
            // the "album" key, which AlbumTracksFragment reads.
            Fragment fragment = new AlbumTracksFragment();
            Bundle bundle = new Bundle();
            bundle.putString("album", album.getName());
            fragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, listener stays null and album clicks never
        // open the tracks screen.
        if (context instanceof OnAlbumSelectedListener) {
            listener = (OnAlbumSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_list, container, false);
    }
}
