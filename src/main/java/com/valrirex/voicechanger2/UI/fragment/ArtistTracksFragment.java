/*
 * Shows one artist's songs in a vertical list under a toolbar that carries the artist's name and
 * image. The artist arrives through newInstance as a serializable NamedCount under "artist", and
 * onSaveInstanceState stores it again under the same key. updateVisibility maps MediaLibrary's
 * state onto the progress, list and empty views. The list is filled at view creation if the
 * library is ready, and again on every PauseEvent. The fragment registers with the EventBus at the
 * end of onViewCreated and unregisters in onDestroyView, so events are handled only while the view
 * exists.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.BaseActivity;
import com.valrirex.voicechanger2.UI.adapter.SongListAdapter;
import com.valrirex.voicechanger2.event.PauseEvent;
import com.valrirex.voicechanger2.event.ResumeEvent;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.provider.NamedCount;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class ArtistTracksFragment extends Fragment {

    private NamedCount artist;
    private RecyclerView recyclerView;
    private ProgressWheel progressWheel;
    private TextView emptyView;
    private Toolbar toolbar;
    private ImageView artistImage;

    public static ArtistTracksFragment newInstance(NamedCount artist) {
        ArtistTracksFragment artistTracksFragment = new ArtistTracksFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("artist", artist);
        artistTracksFragment.setArguments(bundle);
        return artistTracksFragment;
    }

    private void updateVisibility() {
        // There are three cases: while the library is loading only the wheel shows; when it is
        // ready with zero songs overall the empty view shows; in every other case the list shows.
        // The zero check counts all music songs, not this artist's songs.
        if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_LOADING) {
            progressWheel.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY &&
                MediaLibrary.getInstance().getMusicSongs().size() == 0) {
            progressWheel.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            progressWheel.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key as the argument is used, so onViewCreated can recover the artist from
        // either source.
        outState.putSerializable("artist", artist);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackLoading(ResumeEvent event) {
        updateVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.songsRecycleView);
        progressWheel = view.findViewById(R.id.progressbar);
        emptyView = view.findViewById(R.id.noSong);
        toolbar = view.findViewById(R.id.toolBar);
        artistImage = view.findViewById(R.id.iv_icon);
        // The arguments take priority, and saved state is read only if they gave no artist. The
        // artist must come from one of the two, because the Glide and toolbar calls below
        // dereference it.
        if (getArguments() != null) {
            artist = (NamedCount) getArguments().getSerializable("artist");
        }
        if (artist == null && savedInstanceState != null) {
            artist = (NamedCount) savedInstanceState.getSerializable("artist");
        }

        updateVisibility();
        // The artist's label is given to Glide as the image source, and ic_artist is shown until
        // the image loads.
        com.bumptech.glide.Glide.with(this).
                load(artist.getLabel()).
                placeholder(R.drawable.ic_artist).into(artistImage);


        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView
                .setLayoutManager(llm);
        // The hosting activity must be a BaseActivity for this cast to succeed.
        adapter = new SongListAdapter((BaseActivity) getActivity());
        recyclerView.setAdapter(adapter);
        toolbar.setTitle(artist.getName());
        toolbar.setTitleTextColor(Color.WHITE);

        // If the library is not ready yet, the list stays empty until a PauseEvent reaches
        // onSongLoaded.
        if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY)
            adapter.setTracks(MediaLibrary.getInstance().getSongsByArtist(artist.getName()));

        // Registration comes after the adapter is created, so onSongLoaded finds it set.
        EventBus.getDefault().register(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    SongListAdapter adapter;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongLoaded(PauseEvent event) {
        updateVisibility();
        if (adapter != null)
            adapter.setTracks(MediaLibrary.getInstance().getSongsByArtist(artist.getName()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist_track, container, false);
    }
}
