/*
 * Shows the songs from one release year as a vertical list, with the year as the toolbar title.
 * The year comes in as an int argument from newInstance, where -1 means absent, and
 * onSaveInstanceState writes it back. updateVisibility maps MediaLibrary's state onto the
 * progress, list and empty views. onViewCreated fills the list if the library is ready and
 * otherwise asks it to reload, and every PauseEvent re-queries the year's songs. EventBus
 * registration lasts from the end of onViewCreated to onDestroyView.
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
import com.valrirex.voicechanger2.provider.MediaLibrary;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class YearTracksFragment extends Fragment {

    private int year;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private Toolbar toolbar;
    SongListAdapter adapter;

    private void updateVisibility() {
        // Loading shows only the progress bar. A ready library with zero songs overall shows the
        // empty view. Anything else shows the list, even if this year has no songs.
        if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY &&
                MediaLibrary.getInstance().getMusicSongs().size() == 0) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public static YearTracksFragment newInstance(int year) {
        YearTracksFragment f = new YearTracksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("year", year);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackLoading(ResumeEvent event) {
        updateVisibility();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressbar);
        emptyView = view.findViewById(R.id.noSong);
        toolbar = view.findViewById(R.id.toolBar);
        // -1 marks "no year yet", so saved state is read only when the arguments gave -1. If saved
        // state also lacks the key, getInt returns 0, and a real year of -1 cannot be told apart
        // from a missing one.
        year = -1;
        if (getArguments() != null) {
            year = getArguments().getInt("year", -1);
        }
        if (year == -1 && savedInstanceState != null) {
            year = savedInstanceState.getInt("year");
        }

        updateVisibility();

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView
                .setLayoutManager(llm);
        adapter = new SongListAdapter((BaseActivity) getActivity());
        recyclerView.setAdapter(adapter);
        // The title is the year as text, for example "1999".
        toolbar.setTitle(String.valueOf(year));
        toolbar.setTitleTextColor(Color.WHITE);
        // If the library is not ready, a reload is requested and the list stays empty until a
        // PauseEvent arrives.
        if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY)
            adapter.setTracks(MediaLibrary.getInstance().getSongsByYear(year));
        else
            MediaLibrary.getInstance().reloadLibrary();
        EventBus.getDefault().register(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongLoaded(PauseEvent event) {
        updateVisibility();
        if (adapter != null)
            adapter.setTracks(MediaLibrary.getInstance().getSongsByYear(year));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_child_track, container, false);
    }
}
