/*
 * Lists artists from the shared MediaLibrary in a RecyclerView and opens a track fragment for a
 * chosen artist. onCreate inflates the binding and registers with the default EventBus. It then
 * styles the toolbar, builds the list and wires back navigation, and onDestroy unregisters. A
 * progress bar shows while the library reports STATE_LOADING. A no-songs view appears once the
 * library is ready with no music songs, and the list is shown in every other case. EventBus events
 * delivered on the main thread re-run that check, and a PauseEvent also reloads the adapter.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.adapter.ArtistAdapter;
import com.valrirex.voicechanger2.UI.fragment.ArtistTracksFragment;
import com.valrirex.voicechanger2.databinding.ActivityArtistBinding;
import com.valrirex.voicechanger2.event.PauseEvent;
import com.valrirex.voicechanger2.event.ResumeEvent;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.provider.NamedCount;
import com.valrirex.voicechanger2.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtistsActivity extends BaseActivity {

    private ActivityArtistBinding binding;
    /**
     * Refreshed from AppUtils.isPremium in onCreate and in every onResume, so it reflects changes
     * made while the activity was paused.
     */
    boolean premium;

    private ArtistAdapter artistsAdapter;

    private void setupList() {
        setSupportActionBar(binding.toolBar);
        setTitle(R.string.artists);
        // Visibility is set before the adapter exists, so the first screen shows the library's
        // state at creation time.
        updateVisibility();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(manager);
        artistsAdapter = new ArtistAdapter(this);
        binding.recyclerView.setAdapter(artistsAdapter);
    }

    private void setupNavigation() {
        binding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void updateVisibility() {
        // Any state other than LOADING, or READY with at least one song, falls to the list branch.
        // For example, READY with 0 music songs shows only noSong.
        if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_LOADING) {
            binding.progressbar.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.noSong.setVisibility(View.GONE);
        } else if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY
                && MediaLibrary.getInstance().getMusicSongs().size() == 0) {
            binding.progressbar.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.noSong.setVisibility(View.VISIBLE);
        } else {
            binding.progressbar.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.noSong.setVisibility(View.GONE);
        }
    }

    private void setupToolbarStyle() {
        binding.toolBar.setTitleTextColor(Color.WHITE);
    }

    public void openArtist(NamedCount artist) {
        // A null artist is ignored, so no fragment is created or pushed.
        if (artist == null)
            return;
        ArtistTracksFragment fragment = ArtistTracksFragment.newInstance(artist);
        // replace plus addToBackStack(null) lets Back pop the track fragment and restore the
        // previous contents of mycontent.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.mycontent, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = ActivityArtistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        premium = AppUtils.isPremium(this);

        // Registration comes before setupList, and the matching unregister in onDestroy stops the
        // bus from delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        setupToolbarStyle();
        setupList();
        setupNavigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        premium = AppUtils.isPremium(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongLoaded(PauseEvent event) {
        updateVisibility();
        // The null check covers an event that arrives before setupList has assigned the adapter.
        if (artistsAdapter != null) {
            artistsAdapter.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackLoading(ResumeEvent event) {
        // This event refreshes only the visibility; the adapter is not reloaded.
        updateVisibility();
    }
}
