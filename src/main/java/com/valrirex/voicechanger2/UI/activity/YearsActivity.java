/*
 * Shows the library's years in a vertical list and, when one is chosen, swaps in a
 * YearTracksFragment for it on the back stack. Which of the progress bar, empty view and list is
 * visible follows MediaLibrary's state. EventBus delivers PauseEvent and ResumeEvent on the main
 * thread to refresh that state, and a PauseEvent also reloads the adapter. The activity stays
 * registered from onCreate until onDestroy, so events still arrive while it is in the background.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.adapter.YearAdapter;
import com.valrirex.voicechanger2.UI.fragment.YearTracksFragment;
import com.valrirex.voicechanger2.databinding.ActivityYearsBinding;
import com.valrirex.voicechanger2.event.PauseEvent;
import com.valrirex.voicechanger2.event.ResumeEvent;
import com.valrirex.voicechanger2.provider.Counter;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YearsActivity extends BaseActivity {
    private ActivityYearsBinding binding;
    private YearAdapter yearsAdapter;
    boolean isPremium;

    private void setupViews() {
        setSupportActionBar(binding.toolbar);
        setTitle(R.string.years);

        // Sets the first visibility from the library's state at creation; later changes come
        // through the event handlers.
        updateVisibility();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        yearsAdapter = new YearAdapter(this);
        binding.recyclerView.setAdapter(yearsAdapter);
    }

    private void setupNavigation() {
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
    }

    // Shows the progress bar while loading, the empty view when no songs were found, otherwise the list.
    private void updateVisibility() {
        if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_LOADING) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.noSong.setVisibility(View.GONE);
        } else if (MediaLibrary.getInstance().getState() == MediaLibrary.STATE_READY
                && MediaLibrary.getInstance().getMusicSongs().size() == 0) {
            binding.progressBar.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.noSong.setVisibility(View.VISIBLE);
        } else {
            // Reached for ready with songs and for every state that is neither loading nor ready.
            binding.progressBar.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.noSong.setVisibility(View.GONE);
        }
    }

    private void tintToolbarTitle() {
        binding.toolbar.setTitleTextColor(Color.WHITE);
    }

    private void navigateBack(View view) {
        // The toolbar's up arrow takes the same path as the system Back key, so a shown year
        // fragment is popped before the activity is left.
        onBackPressed();
    }

    public void showEffectFragment(Counter dateModel) {
        YearTracksFragment tracksFragment = YearTracksFragment.newInstance(dateModel.getCapacity());
        // Replacing the R.id.mycontent container and adding the transaction to the back stack lets
        // Back pop the fragment and return to the year list.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.mycontent, tracksFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, since a window feature can't be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        binding = ActivityYearsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        isPremium = AppUtils.isPremium(this);
        // Registered before setupViews creates the adapter, which is why onSongLoaded checks
        // yearsAdapter for null.
        EventBus.getDefault().register(this);
        tintToolbarTitle();
        setupViews();
        setupNavigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPremium = AppUtils.isPremium(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongLoaded(PauseEvent event) {
        updateVisibility();
        if (yearsAdapter != null) yearsAdapter.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackLoading(ResumeEvent event) {
        // Only the visibility changes here; the adapter keeps its data until the next PauseEvent.
        updateVisibility();
    }
}
