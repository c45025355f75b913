/*
 * Shows the songs of one Genre under a toolbar titled with the genre's name. The Genre object is
 * passed as a Serializable argument by newInstance, read back in onViewCreated, and also kept in
 * saved state as a fallback. Visibility of the progress bar, list and empty message follows
 * MediaLibrary's state. Tracks are queried by genre id when the library is ready at view creation,
 * and again on every PauseEvent. A ResumeEvent only refreshes visibility. The EventBus
 * registration spans onViewCreated to onDestroyView.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.valrirex.voicechanger2.provider.Genre;
import com.valrirex.voicechanger2.provider.MediaLibrary;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GenreTracksFragment extends Fragment {

    private Genre genre;
    private SongListAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noSongView;

    /**
     * Same three-way choice as in the folder screen: loading, then ready but empty, then
     * everything else. The empty message depends on the library's full music list rather than on
     * this genre's songs.
     */
    private void updateVisibility(){
        if(MediaLibrary.getInstance().getState() == MediaLibrary.STATE_LOADING){
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noSongView.setVisibility(View.GONE);
        }else if(MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY && MediaLibrary.getInstance().getMusicSongs().size() == 0){
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noSongView.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noSongView.setVisibility(View.GONE);
        }
    }

    /**
     * The whole Genre object travels under the key "genre", which is the key onViewCreated reads
     * and onSaveInstanceState writes.
     */
    public static GenreTracksFragment newInstance(Genre genre) {
        GenreTracksFragment genreTracksFragment = new GenreTracksFragment();
        Bundle args = new Bundle();
        // Genre must stay Serializable, both for this argument and for the saved state.
        args.putSerializable("genre", genre);
        genreTracksFragment.setArguments(args);
        return genreTracksFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("genre", genre);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_child_track, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressbar);
        noSongView = view.findViewById(R.id.noSong);

        Toolbar toolbarLayoutMore = view.findViewById(R.id.toolBar);

        if (getArguments() != null) {
            genre = (Genre) getArguments().getSerializable("genre");
        }

        // Saved state is read only when the arguments held no genre.
        if (genre == null && savedInstanceState != null) {
            genre = (Genre) savedInstanceState.getSerializable("genre");
        }

        updateVisibility();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SongListAdapter((BaseActivity) getActivity());
        recyclerView.setAdapter(adapter);
        // The restored genre drives both the title, through its name, and the track query, through
        // its id.
        toolbarLayoutMore.setTitle(genre.getName());
        toolbarLayoutMore.setTitleTextColor(Color.WHITE);
        // If the library is still loading, the list stays empty until a PauseEvent reaches
        // onSongLoaded.
        if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY) {
            adapter.setTracks(MediaLibrary.getInstance().getSongsByGenre(genre.getId()));
        }
        // Each registration must be matched by the unregister in onDestroyView, because
        // registering the same subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this);
        toolbarLayoutMore.setNavigationOnClickListener(v -> navigateBack(v));
    }

    /**
     * Only visibility changes here; the adapter keeps its current tracks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackLoading(ResumeEvent event) {
        updateVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongLoaded(PauseEvent event){
        updateVisibility();
        if(adapter != null){
            // This relies on genre having been read in onViewCreated. The adapter check covers only
            // events that arrive before onViewCreated.
            adapter.setTracks(MediaLibrary.getInstance().getSongsByGenre(genre.getId()));
        }
    }

    private void  navigateBack(View v){
        getActivity().onBackPressed();
    }
}
