package com.valrirex.voicechanger2.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.adapter.EffectAdapter;
import com.valrirex.voicechanger2.UI.adapter.EffectAdapter2;
import com.valrirex.voicechanger2.UI.adapter.VoiceEffectAdapter;
import com.valrirex.voicechanger2.UI.dialog.ExportProgressDialog;
import com.valrirex.voicechanger2.UI.dialog.SaveEffectDialog;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.remove_noise.NoiseEntryPoint;
import com.valrirex.voicechanger2.UI.remove_noise.RemoveNoiseActivity;
import com.valrirex.voicechanger2.UI.result.ResultActivity;
import com.valrirex.voicechanger2.UI.service.EditingService;
import com.valrirex.voicechanger2.ascavd.EffectPresets;
import com.valrirex.voicechanger2.databinding.PlayingBinding;
import com.valrirex.voicechanger2.event.ClickEvent;
import com.valrirex.voicechanger2.event.PositionEvent;
import com.valrirex.voicechanger2.event.VolumeEvent;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.valrirex.voicechanger2.utils.TimeFormatter;
import com.valrirex.voicechanger2.utils.ToastUtils;
import com.zallatix.mediaplayer.ZallatixPlayer;
import com.zallatix.mediaplayer.listeners.OnMediaDurationsListener;
import com.zallatix.mediaplayer.listeners.OnMediaPlaybackListener;
import com.zallatix.mediaplayer.listeners.OnSaveFileListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * The effect screen. It plays the track of the "track" extra (a StudioTrack whose url is the file)
 * through ZallatixPlayer with the chosen voice effect, and saves the result as a new file in the
 * effect folder. Three lists share one selection: VoiceEffectAdapter positions 0 to 2,
 * EffectAdapter2 3 to 18 and EffectAdapter 19 to 24.
 */
public class EffectPlayingActivity extends AppCompatActivity implements OnMediaPlaybackListener, OnMediaDurationsListener {

    /**
     * Export progress in percent. ExportProgressDialog shows it on opening, then follows
     * PositionEvent.
     */
    public static int N;

    /**
     * The effect in use; the adapters set it before they apply one.
     */
    public int selectedPosition;

    private PlayingBinding binding;
    private StudioTrack track;
    private ZallatixPlayer player;
    private VoiceEffectAdapter voiceEffectAdapter;
    private EffectAdapter2 effectAdapter2;
    private EffectAdapter effectAdapter;
    private ExportProgressDialog exportDialog;

    public static Intent createIntent(Context context, StudioTrack track) {
        Intent intent = new Intent(context, EffectPlayingActivity.class);
        intent.putExtra("track", track);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlayingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        track = (StudioTrack) getIntent().getSerializableExtra("track");
        setSupportActionBar(binding.toolBar);
        binding.toolBar.setNavigationOnClickListener(v -> onBackPressed());
        binding.trackTitle.setText(track.getTitle());

        voiceEffectAdapter = new VoiceEffectAdapter(this);
        effectAdapter2 = new EffectAdapter2(this);
        effectAdapter = new EffectAdapter(this);
        binding.recyclerView1.setAdapter(voiceEffectAdapter);
        binding.recyclerView2.setAdapter(effectAdapter2);
        binding.recyclerView3.setAdapter(effectAdapter);

        binding.toggleButton.setOnClickListener(v -> {
            player.togglePlayback();
            updatePlayState();
        });
        binding.playingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar runs from 0 to 100, the percent the engine seeks to.
                if (fromUser) player.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.btnRemoveNoise.setOnClickListener(v -> openRemoveNoise());

        EditingService.currentTrack = track;
        EventBus.getDefault().register(this);
        player = new ZallatixPlayer(this);
        player.addOnMediaPlaybackListener(this);
        player.addOnMediaDurationsListener(this);
        player.setPath(track.getUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The locks follow the premium state, which the premium screen may have changed.
        refreshLists();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        player.release();
        stopService(new Intent(this, EditingService.class));
    }

    /**
     * Opens the remove noise screen on the track in place of this one: its back and its save open
     * an effect screen again.
     */
    private void openRemoveNoise() {
        startActivity(RemoveNoiseActivity.Companion.createIntent(this, track, NoiseEntryPoint.FROM_EFFECT_SCREEN));
        finish();
    }

    // The engine calls these from its own thread.

    @Override
    public void onPrepared() {
        runOnUiThread(() -> {
            player.play();
            updatePlayState();
        });
    }

    @Override
    public void onCompletion() {
        runOnUiThread(this::updatePlayState);
    }

    @Override
    public void onError(int code, String message) {
        runOnUiThread(() -> ToastUtils.showShortToastText(this, message));
    }

    @Override
    public void onDurationChanged(int durationSec, int positionSec) {
        runOnUiThread(() -> {
            binding.totalTime.setText(TimeFormatter.format(durationSec * 1000));
            binding.playingTime.setText(TimeFormatter.format(positionSec * 1000));
            binding.playingSeekBar.setProgress(durationSec > 0 ? positionSec * 100 / durationSec : 0);
        });
    }

    /**
     * Shows the play state on the toggle and in EditingService's notification.
     */
    private void updatePlayState() {
        boolean playing = player.isPlaying();
        binding.toggleButton.setImageResource(playing ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
        EditingService.playing = playing;
        Intent intent = new Intent(this, EditingService.class);
        intent.setAction(playing ? EditingService.actionStartPlay : EditingService.actionPause);
        startService(intent);
    }

    /**
     * The notification's play/pause button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToggleEvent(VolumeEvent event) {
        player.togglePlayback();
        updatePlayState();
    }

    /**
     * The notification's quit button: playback stops and the notification goes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitEvent(ClickEvent event) {
        player.pause();
        EditingService.playing = false;
        binding.toggleButton.setImageResource(R.drawable.ic_play_play);
        stopService(new Intent(this, EditingService.class));
    }

    /**
     * A selection changed: each list redraws its highlight and open panel.
     */
    private void refreshLists() {
        voiceEffectAdapter.notifyDataSetChanged();
        effectAdapter2.notifyDataSetChanged();
        effectAdapter.notifyDataSetChanged();
    }

    /**
     * A preset card was chosen.
     */
    public void applyEffect(EffectPresets.VoiceEffect effect) {
        playCustomEffect(effect.parameters);
    }

    /**
     * An adjustable card was chosen, with the values of its controls.
     */
    public void playCustomEffect(float[] params) {
        player.setEffects(params);
        refreshLists();
    }

    /**
     * A control of the open card moved; the lists stay as they are.
     */
    public void updateEffect(float[] params) {
        player.setEffects(params);
    }

    /**
     * A music equalizer preset; name is the preset's name, and the engine needs only its values.
     */
    public void applyMusicPreset(float[] params, String name) {
        updateEffect(params);
    }

    /**
     * Asks for the name of the new file, proposing the track's title and the effect's name.
     */
    public void saveEffect(EffectPresets.VoiceEffect effect) {
        String name = track.getTitle() + "_" + getString(effect.nameResId);
        SaveEffectDialog.newInstance(name, true).show(getSupportFragmentManager(), "save_effect");
    }

    /**
     * A locked control: 0 the manly voice, 1 the girl voice, 2 karaoke, 3 the upper save
     * qualities. Each leads to the premium screen.
     */
    public void showUnlock(int lockedControl) {
        startActivity(new Intent(this, UpdatePremiumActivity.class));
    }

    /**
     * SaveEffectDialog's OK: the engine writes the track with the effect in use to the effect
     * folder, under the given name, while ExportProgressDialog shows the progress.
     */
    public void onSaveName(String fileName) {
        new File(StorageConstants.effectFallbackPath).mkdirs();
        String path = StorageConstants.effectFallbackPathSlash + AppUtils.formatFileName(fileName)
                + "." + StorageConstants.audioFormat.toLowerCase();
        N = 0;
        exportDialog = ExportProgressDialog.Companion.newInstance(path);
        exportDialog.show(getSupportFragmentManager(), "export");
        player.saveFile(path, new OnSaveFileListener() {
            @Override
            public void onProgress(int percent) {
                runOnUiThread(() -> {
                    N = percent;
                    EventBus.getDefault().post(new PositionEvent(percent));
                });
            }

            @Override
            public void onFinished(boolean success) {
                runOnUiThread(() -> onSaved(path, success));
            }
        });
    }

    private void onSaved(String path, boolean success) {
        exportDialog.dismissAllowingStateLoss();
        if (!success) {
            ToastUtils.showShortToastRes(this, R.string.msg_save_failed);
            return;
        }
        long id = MediaLibrary.insertAudioFileFirst(this, path);
        startActivity(ResultActivity.createIntent(this, new StudioTrack(id, path)));
    }
}
