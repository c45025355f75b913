/*
 * A bottom-sheet dialog that trims one track to a start and end second and saves the result as a
 * new audio entry. onViewCreated reads the track from the arguments or the saved state, binds the
 * views, and prepares a MediaPlayer synchronously. It also starts a background waveform load whose
 * outcome arrives in onFileLoaded. The bounds move through the step buttons or the cutter view,
 * while a 300 ms timer posts the playback position to the cutter view on the main thread. Done
 * runs SaveCutTask, or defers it through pendingCut until the waveform has loaded. onDestroy stops
 * the timer and releases the player under the lock that isPlayerPlaying uses.
 */
package com.valrirex.voicechanger2.UI.result;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.base.BaseActivity;
import com.valrirex.voicechanger2.cutter.WaveformData;
import com.valrirex.voicechanger2.cutter.myrangeseekbar.AudioCutterView;
import com.valrirex.voicechanger2.database.SongDao;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.valrirex.voicechanger2.utils.TimeFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class AudioCutterDialog extends BottomSheetDialogFragment
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener {

    /**
     * Negative codes that LoadSoundFileTask passes to onFileLoaded, where 0 means the load worked.
     */
    public static int ERROR_FILE_NOT_FOUND = -1;
    public static int ERROR_LOAD_FAILED = -2;
    public static String TRACK_KEY = "track";
    public static String TAG = "CutterDialogFragment";

    /**
     * Set when Done is pressed before soundFile exists, so that onFileLoaded can run the cut once
     * loading ends.
     */
    boolean pendingCut = false;

    CheckBox deleteOldCheckBox;
    View doneButton;
    AppCompatTextView titleView, artistView, startTimeView, endTimeView;
    ImageView playPauseButton, trackArtView;
    AudioCutterView cutterView;
    View reduceStartButton, increaseStartButton, reduceEndButton, increaseEndButton;
    View loadingView;
    private StudioTrack track;
    private WaveformData soundFile;
    /**
     * Trim bounds in whole seconds, with maxSeconds set to the track length. The step buttons keep
     * end at least 2 seconds after start, but the cutter view sets the bounds without that check.
     */
    private int startSeconds = 0, endSeconds = 0, maxSeconds = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Created in setupPlayer and cancelled in onDestroy; its task runs on the Timer's own thread.
     */
    private Timer progressTimer;
    private BottomSheetBehavior<FrameLayout> behavior;
    /**
     * True from onViewCreated until onDestroyView. Async callbacks check it before touching views.
     */
    private boolean viewAttached = false;
    /**
     * Kept in a field so the same instance added in onShow can be removed in onDestroy.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // keep the sheet expanded when the user starts dragging it
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    };
    /**
     * Moves timer-thread updates onto the main thread, which is the only thread allowed to touch
     * views.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Must run before setupPlayer, initTrackInfo and setListeners, because all of them dereference
     * these fields.
     */
    private void bindViews(View view) {
        doneButton = view.findViewById(R.id.btn_done);
        titleView = view.findViewById(R.id.tv_song_title);
        artistView = view.findViewById(R.id.tv_song_artist);
        startTimeView = view.findViewById(R.id.tv_trim_start);
        endTimeView = view.findViewById(R.id.tv_trim_end);
        cutterView = view.findViewById(R.id.rangeSeekBar);
        playPauseButton = view.findViewById(R.id.btn_play_pause);
        trackArtView = view.findViewById(R.id.iv_track_art);
        reduceStartButton = view.findViewById(R.id.btn_reduce_start);
        increaseStartButton = view.findViewById(R.id.btn_increase_start);
        reduceEndButton = view.findViewById(R.id.btn_reduce_end);
        increaseEndButton = view.findViewById(R.id.btn_increase_end);
        deleteOldCheckBox = view.findViewById(R.id.check_delete_old);
        loadingView = view.findViewById(R.id.cut_loading);
    }

    /**
     * The track travels in the arguments bundle, so StudioTrack must be Serializable, and
     * onViewCreated reads it back after the fragment is recreated.
     */
    public static AudioCutterDialog newInstance(StudioTrack track) {
        AudioCutterDialog fragment = new AudioCutterDialog();
        Bundle args = new Bundle();
        args.putSerializable(TRACK_KEY, track);
        fragment.setArguments(args);
        return fragment;
    }

    private void setListeners() {
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaPlayer is null after onDestroy, so clicks after teardown do nothing.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                    // The icon is picked after the toggle, so ic_play_pause shows while playing
                    // and ic_play_play shows while paused.
                    playPauseButton.setImageResource(
                            mediaPlayer.isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCut();
            }
        });

        reduceStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves start by one second and stops at 0; the label takes milliseconds, so 4 is
                // shown as format(4000).
                if (startSeconds > 0) {
                    startSeconds--;
                    startTimeView.setText(TimeFormatter.format(startSeconds * 1000));
                }
            }
        });
        increaseStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps a 2-second gap: with end at 10, start can rise to 8 and no further (7 < 8
                // passes, 8 < 8 fails).
                if (startSeconds < endSeconds - 2) {
                    startSeconds++;
                    startTimeView.setText(TimeFormatter.format(startSeconds * 1000));
                }
            }
        });
        reduceEndButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the start rule: with start at 3, end can fall to 5 and no further (6 > 5
                // passes, 5 > 5 fails).
                if (endSeconds > startSeconds + 2) {
                    endSeconds--;
                    endTimeView.setText(TimeFormatter.format(endSeconds * 1000));
                }
            }
        });
        increaseEndButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps end at the duration that initTrackInfo stored.
                if (endSeconds < maxSeconds) {
                    endSeconds++;
                    endTimeView.setText(TimeFormatter.format(endSeconds * 1000));
                }
            }
        });

        cutterView.setOnValueChangedListener(new AudioCutterView.CutterValueListener() {

            @Override
            public void onEndChanged(int value, boolean fromUser) {
                super.onEndChanged(value, fromUser);
                // Only user drags change the bound. If playback is past the new end, it is pulled
                // back: dragging the end to 30 while at 45 000 ms seeks to 30 000.
                if (fromUser && mediaPlayer != null) {
                    endSeconds = value;
                    endTimeView.setText(TimeFormatter.format(endSeconds * 1000));
                    int pos = getPlayerPosition();
                    int newPos = value * 1000;
                    if (pos > newPos) {
                        mediaPlayer.seekTo(newPos);
                        cutterView.setProgress(value);
                    }
                }

            }

            @Override
            public void onStartChanged(int value, boolean fromUser) {
                super.onStartChanged(value, fromUser);
                if (fromUser && mediaPlayer != null) {
                    startSeconds = value;
                    startTimeView.setText(TimeFormatter.format(startSeconds * 1000));
                    int pos = getPlayerPosition();
                    int newPos = value * 1000;
                    // If playback sits before the new start, it jumps forward to that start and
                    // the progress marker follows.
                    if (pos < newPos) {
                        mediaPlayer.seekTo(newPos);
                        cutterView.setProgress(value);
                    }
                }
            }

            @Override
            public void onProgressChanged(int value, boolean fromUser) {
                super.onProgressChanged(value, fromUser);
                Log.d("kimkakatt", "onValueChanged" + fromUser + " : " + value);
                if (fromUser && mediaPlayer != null) {
                    // Drag values are in seconds and seekTo takes milliseconds, so a value of 12
                    // seeks to 12 000.
                    mediaPlayer.seekTo(value * 1000);
                }
            }
        });

        AppPreferences appPreferences = new AppPreferences(requireContext());
        // Each toggle writes the flag that initTrackInfo reads, using the same key.
        deleteOldCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveDeleteOldFlag(appPreferences, buttonView, isChecked);
        });
    }

    /**
     * Uses the blocking prepare(), so the player is ready as soon as this returns. A bad source
     * only shows a toast, and the timer starts either way.
     */
    private void setupPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(track.getUrl());
            mediaPlayer.prepare();
        } catch (Exception err) {
            Toast.makeText(getContext(), R.string.msg_cant_play, Toast.LENGTH_SHORT).show();
        }

        // Runs first after 300 ms and then every 300 ms, at a fixed rate.
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new ProgressTimerTask(), 300, 300);
    }

    /**
     * Reads the delete-original flag, which defaults to true, and then the track length. Duration
     * in milliseconds is truncated to whole seconds: 95 800 ms gives 95, which sets the cutter's
     * count, its maximum progress, endSeconds and maxSeconds.
     */
    private void initTrackInfo() {
        AppPreferences appPreferences = new AppPreferences(requireContext());
        boolean removeOriginal = appPreferences.getFlag(AppPreferences.removeOriginalKey, true);
        deleteOldCheckBox.setChecked(removeOriginal);
        // Without a track, only the checkbox is set; no bounds, labels or load are prepared.
        if (track == null) return;
        Log.d("kimkakacut", "initView");
        int duration = (int) (track.getDuration() / 1000);
        cutterView.setCount(duration);
        cutterView.setMaxProgress(duration);
        titleView.setText(track.getTitle());
        artistView.setText(track.getArtist());

        startSeconds = 0;
        endSeconds = duration;
        maxSeconds = duration;
        startTimeView.setText(TimeFormatter.format(0));
        endTimeView.setText(TimeFormatter.format(endSeconds * 1000));

        try {
            Log.d("kimkakacut", "LoadingSoundFile");
            // Loads on the shared thread pool. The result comes back through onPostExecute on the
            // main thread, then reaches onFileLoaded.
            new LoadSoundFileTask(this, track.getUrl())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            String exceptionMessage = e.getMessage();
            Log.d("kimkaka3", exceptionMessage);
        }
    }

    private static void saveDeleteOldFlag(AppPreferences appPreferences, CompoundButton buttonView, boolean isChecked) {
        appPreferences.putFlag(AppPreferences.removeOriginalKey, isChecked);
    }

    /**
     * Receives 0 or one of the error codes. It returns early once the fragment has no context. An
     * error shows a toast and dismisses; success gives the waveform to the cutter view. A cut
     * requested during loading runs here, but only while the view still exists.
     */
    private void onFileLoaded(int result) {
        Log.d("kimkakacut", "onFileLoadingResult" + result + soundFile);
        if (getContext() == null) return;
        if (result == ERROR_LOAD_FAILED) {
            Toast.makeText(getContext(), R.string.msg_cant_cut_audio, Toast.LENGTH_SHORT).show();
            this.dismiss();
        } else if (result == ERROR_FILE_NOT_FOUND) {
            Toast.makeText(getContext(), R.string.file_deleted, Toast.LENGTH_SHORT).show();
            this.dismiss();
        } else {
            if (cutterView != null) {
                cutterView.setSoundFile(soundFile);
            }
        }
        if (pendingCut && viewAttached) {
            startCut();
        }
    }

    /**
     * Clears the flag first so a deferred cut runs once. Without soundFile it blocks cancelling,
     * shows the spinner and waits for onFileLoaded to call back.
     */
    private void startCut() {
        pendingCut = false;
        if (soundFile != null) {
            new SaveCutTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // the sound file is still loading; cut once it is ready
            setCancelable(false);
            loadingView.setVisibility(View.VISIBLE);
            pendingCut = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_music_cutter_menu, container, false);
    }

    /**
     * Removes the sheet callback that onShow added, then stops the timer so no further updates are
     * posted. The player is released last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (behavior != null) {
            behavior.removeBottomSheetCallback(bottomSheetCallback);
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
        // Shares this lock with isPlayerPlaying, so the timer's check cannot interleave with
        // release and sees either a live player or null.
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Async results that arrive after this point skip their view work.
        viewAttached = false;
    }

    /**
     * Called from the timer thread; the lock pairs with the release block in onDestroy.
     */
    synchronized boolean isPlayerPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onViewCreated fall back to the saved bundle when the arguments hold no track.
        outState.putSerializable(TRACK_KEY, track);
    }

    /**
     * Returns milliseconds. It gives 0 when the player is gone or when getCurrentPosition throws
     * IllegalStateException in the player's current state.
     */
    int getPlayerPosition() {
        int pos;
        try {
            if (mediaPlayer == null) return 0;
            pos = mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException err) {
            pos = 0;
        }
        return pos;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewAttached = true;
        // The arguments come first; the saved bundle is read only when they hold no track.
        track = (StudioTrack) getArguments().getSerializable(TRACK_KEY);
        if (track == null) {
            track = (StudioTrack) savedInstanceState.getSerializable(TRACK_KEY);
        }
        Log.d("kimkakacut", "onViewCreated");
        // Order matters: views are bound before use, and listeners come last so that setChecked in
        // initTrackInfo does not write the flag back.
        bindViews(view);
        setupPlayer();
        initTrackInfo();
        setListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Clears the window background so only the inflated layout draws.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The design_bottom_sheet container exists only once the dialog is shown, so the behavior
        // is fetched here. It is expanded and given the drag callback.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.addBottomSheetCallback(bottomSheetCallback);
            }
        });
        return dialog;
    }

    /**
     * When playback finishes, isPlaying is false, so the play icon comes back.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playPauseButton != null) {
            playPauseButton.setImageResource(
                    mp.isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    /**
     * Runs on the Timer thread and only checks the playing state there, posting the view update to
     * the main thread. The position is cut to whole seconds: 12 750 ms becomes 12.
     */
    class ProgressTimerTask extends TimerTask {

        private void updateProgress() {
            int position = getPlayerPosition() / 1000;
            cutterView.setProgress(position);
        }

        @Override
        public void run() {
            if (isPlayerPlaying() && cutterView != null) {
                uiHandler.post(() -> updateProgress());
            }
        }
    }

    /**
     * Fills soundFile on a background thread and reports loadError, 0 on success, back on the main
     * thread.
     */
    class LoadSoundFileTask extends AsyncTask<Void, Void, Void> {

        String filePath;
        private int loadError = 0;

        public LoadSoundFileTask(AudioCutterDialog cutterDialog, String filePath) {
            this.filePath = filePath;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                soundFile = WaveformData.load(filePath, null);
            } catch (FileNotFoundException fe) {
                loadError = ERROR_FILE_NOT_FOUND;
            } catch (Exception e) {
                loadError = ERROR_LOAD_FAILED;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            onFileLoaded(loadError);
        }
    }


    // save the new bit of file
    class SaveCutTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null when any step throws or the MediaStore insert returns nothing; onPostExecute
         * uses this to pick the failure toast.
         */
        StudioTrack savedTrack;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Log.d(TAG, "doInBackground start: " + startSeconds + ", end: " + endSeconds);
                int startFrame = 0;
                int endFrame = 0;
                int sampleRate = soundFile.getSampleRate();
                int samplesPerFrame = soundFile.getSamplesPerFrame();
                // Rounds seconds to the nearest frame in double arithmetic. At 44 100 Hz with 1
                // 152 samples per frame, 10 s gives 441 000 / 1 152 ≈ 382.81, and adding 0.5
                // before truncation gives frame 383.
                startFrame = (int) (1.0 * startSeconds * sampleRate / samplesPerFrame + 0.5); //round to nearest frame
                endFrame = (int) (1.0 * endSeconds * sampleRate / samplesPerFrame + 0.5);

                // Keeps the dot, for example ".mp3". A URL with no dot gives index -1, so
                // substring throws and the outer catch leaves savedTrack null.
                String ext = track.getUrl().substring(track.getUrl().lastIndexOf("."));
                String fileName = AppUtils.getDisplayName(requireContext(), track.getUrl());

                // Scoped storage: the segment is written to a private temp file first, then copied
                // into a new MediaStore row, which is reachable only as a stream.
                if (AppUtils.useScopedStorage()) {
                    // create temp file
                    String tempFilePath = requireActivity().getFilesDir().getAbsolutePath() + "/temp" + ext;
                    File tempFile = new File(tempFilePath);
                    // The third argument is a frame count, not an end frame.
                    soundFile.writeSegment(tempFile, startFrame, endFrame - startFrame);

                    Uri tableUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);

                    values.put(MediaStore.Audio.Media.RELATIVE_PATH, StorageConstants.effectRelativePath);
                    values.put(MediaStore.Audio.Media.TITLE, fileName);
                    values.put(MediaStore.Audio.Media.ARTIST, StorageConstants.editedAppName);
                    // A null result skips the copy, so savedTrack stays null and the failure toast
                    // is shown.
                    Uri insertedUri = requireActivity().getContentResolver().insert(tableUri, values);
                    if (insertedUri != null && insertedUri.getLastPathSegment() != null) {
                        OutputStream outputStream = requireActivity().getContentResolver().openOutputStream(insertedUri);
                        FileInputStream in = new FileInputStream(tempFile);
                        try {

                            int read;
                            final int bufferSize = 1024;
                            final byte[] buffers = new byte[bufferSize];

                            // Copies 1 KB at a time until read returns -1 at end of file.
                            while ((read = in.read(buffers)) > 0) {
                                outputStream.write(buffers, 0, read);
                            }

                            // The copy is closed before the entry is published. The insert
                            // columns are cleared so this update changes only IS_PENDING.
                            outputStream.close();
                            values.clear();
                            values.put(MediaStore.Audio.Media.IS_PENDING, 0);
                            requireActivity().getContentResolver().update(insertedUri, values, null, null);

                            // The new row's id is the last path segment of its content URI;
                            // SongDao records it and the returned track uses it.
                            long savedId = Long.parseLong(insertedUri.getLastPathSegment());
                            SongDao songDao = SongDao.getInstance(requireContext());
                            songDao.addSong(savedId);
                            savedTrack = new StudioTrack();
                            savedTrack.setId(savedId);
                            savedTrack.setTitle(fileName);
                            savedTrack.setUrl(StorageConstants.effectFallbackPathSlash + fileName);

                            // Seconds between the bounds in milliseconds, so trimming 12 to 40
                            // gives 28 000.
                            savedTrack.setDuration((endSeconds - startSeconds) * 1000L);

                        } finally {
                            // Closes both streams on every path out of the copy, including when
                            // the copy or update throws.
                            outputStream.close();
                            in.close();
                        }

                    }
                } else {
                    // Legacy storage: writes straight to the fallback path and registers that file
                    // through MediaLibrary, whose returned id becomes the track id.
                    String outputFilename = StorageConstants.effectFallbackPathSlash + fileName;
                    File outputFile = new File(outputFilename);
                    soundFile.writeSegment(outputFile, startFrame, endFrame - startFrame);
                    long savedId = MediaLibrary.insertAudioFileFirst(requireActivity(), outputFilename);

                    savedTrack = new StudioTrack(savedId, outputFilename);
                    savedTrack.setTitle(fileName);
                    savedTrack.setDuration((endSeconds - startSeconds) * 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the save, blocking dismissal and showing the spinner
            // until onPostExecute dismisses.
            setCancelable(false);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Results that arrive after onDestroyView are dropped without any toast or dismiss.
            if (viewAttached) {
                // Hands the new track to the host, which must be a BaseActivity or the cast fails.
                if (savedTrack != null) {
                    Toast.makeText(requireContext(), R.string.msg_audio_cut_finish, Toast.LENGTH_LONG).show();
                    ((BaseActivity) requireActivity()).onTrackTrimmed(savedTrack);
                } else {
                    Toast.makeText(requireContext(), R.string.msg_cant_cut_audio, Toast.LENGTH_LONG).show();
                }
                dismiss();
            }
        }
    }
}
