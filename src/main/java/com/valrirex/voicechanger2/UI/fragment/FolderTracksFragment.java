/*
 * Shows the songs of one folder, identified by its path, under a toolbar titled with the last path
 * segment. The path comes from the arguments set by newInstance, or from saved state, and is
 * written back on save. The progress bar, list and empty message follow MediaLibrary's state.
 * Tracks are set at view creation if the library is ready and reloaded on each PauseEvent, while a
 * ResumeEvent only refreshes visibility. The fragment stays registered on the default EventBus
 * from onViewCreated until onDestroyView.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.BaseActivity;
import com.valrirex.voicechanger2.UI.adapter.SongListAdapter;
import com.valrirex.voicechanger2.event.PauseEvent;
import com.valrirex.voicechanger2.event.ResumeEvent;
import com.valrirex.voicechanger2.provider.MediaLibrary;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FolderTracksFragment extends Fragment {

    private String folder;
    private SongListAdapter adapter;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noSongView;

    /**
     * The three states are exclusive. Loading shows only the progress bar, and ready with an empty
     * music list shows only the empty message. Every other case, including ready with songs, shows
     * the list. The empty check counts the whole library's music songs, not this folder's songs.
     */
    private void updateVisibility() {
        if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noSongView.setVisibility(View.GONE);
        } else if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY
                && MediaLibrary.getInstance().getMusicSongs().size() == 0) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noSongView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noSongView.setVisibility(View.GONE);
        }
    }

    /**
     * The path is stored under the key "folder", the same key that onViewCreated reads and
     * onSaveInstanceState writes.
     */
    public static FolderTracksFragment newInstance(String folder) {
        FolderTracksFragment folderTracksFragment = new FolderTracksFragment();
        Bundle args = new Bundle();
        args.putString("folder", folder);
        folderTracksFragment.setArguments(args);
        return folderTracksFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_child_track, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("folder", folder);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressbar);
        noSongView = view.findViewById(R.id.noSong);
        Toolbar toolbarLayoutMore = view.findViewById(R.id.toolBar);

        if (getArguments() != null) {
            folder = getArguments().getString("folder");
        }

        // Saved state is consulted only when the arguments gave no path; TextUtils.isEmpty treats
        // null and "" alike.
        if (TextUtils.isEmpty(folder) && savedInstanceState != null) {
            folder = savedInstanceState.getString("folder");
        }

        updateVisibility();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SongListAdapter((BaseActivity) getActivity());
        recyclerView.setAdapter(adapter);

        // Keeps the text after the last slash, so "/sdcard/Music/Rock" gives "Rock". A path with
        // no slash gives index -1, and substring(0) returns the whole path.
        int index = folder.lastIndexOf("/");
        toolbarLayoutMore.setTitle(folder.substring(index + 1));
        toolbarLayoutMore.setTitleTextColor(Color.WHITE);
        // While the library is still loading, the adapter stays empty here and is filled later by
        // onSongLoaded.
        if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY) {
            adapter.setTracks(MediaLibrary.getInstance().getSongsByFolder(folder));
        }
        // Registered after the adapter exists, so onSongLoaded can fill it; the matching
        // unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        toolbarLayoutMore.setNavigationOnClickListener(v -> navigateBack(v));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackLoading(ResumeEvent event) {
        updateVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongLoaded(PauseEvent event) {
        updateVisibility();
        // adapter is null only if an event arrives before onViewCreated has assigned it.
        if (adapter != null) {
            adapter.setTracks(MediaLibrary.getInstance().getSongsByFolder(folder));
        }
    }

    private void navigateBack(View v){
        getActivity().onBackPressed();
    }
}
