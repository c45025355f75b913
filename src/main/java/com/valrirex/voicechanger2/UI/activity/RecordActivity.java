/*
 * Drives the recording screen: it sends start, pause/resume and stop actions to RecordService and
 * mirrors the service's state. It reads that state from RecordService's static fields and learns
 * of changes through EventBus events. The screen has an idle layout and a recording layout;
 * syncRecordingState picks one on creation, and the event handlers switch between them later. When
 * a finished recording is found in the media library, the activity hands it to
 * EffectPlayingActivity and closes. While auto naming is on, a Timer checks the clock every second
 * and rewrites the name field with a date-based default, and typing a name turns auto naming off.
 * Non-premium users get an adaptive banner that is built in onCreate and loaded from a posted
 * task.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.dialog.RecordQualityDialog;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.service.RecordService;
import com.valrirex.voicechanger2.ads.AdUnitIds;
import com.valrirex.voicechanger2.databinding.ActivityRecordBinding;
import com.valrirex.voicechanger2.event.ConvertEvent;
import com.valrirex.voicechanger2.event.ExportEvent;
import com.valrirex.voicechanger2.event.RecordEvent;
import com.valrirex.voicechanger2.event.TextEvent;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.valrirex.voicechanger2.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordActivity extends AppCompatActivity implements TextWatcher {
    /**
     * Checked and requested below API 30, and despite its name it also holds RECORD_AUDIO; from
     * API 30 the shorter recordPermissions list, without write storage, is used instead.
     */
    private static final String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"};

    public static final String[] recordPermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"};

    /**
     * Static, so the typed or generated name and the auto naming state outlive a recreate() of
     * this activity within the same process; currentFileName is the value startRecording
     * validates.
     */
    public static String currentFileName = "";
    public static int lastMinute = 0;
    public static boolean autoNameEnabled = false;

    private ActivityRecordBinding binding;
    private boolean isPremium;
    private Timer timer;
    private boolean keepScreenOn;
    protected AdView adView;
    /**
     * When true, afterTextChanged treats an edit as the user's; every programmatic setText sets it
     * false first and true afterwards, so filling in a name does not switch auto naming off.
     */
    private boolean ignoreTextChange = true;
    /**
     * Main-thread handler shared by DurationUpdater and the minute refresh posts;
     * removeCallbacksAndMessages(null) on it cancels both at once.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Extension shown next to the name and used in default names; re-read from StorageConstants in
     * applyQualitySettings.
     */
    String fileExtension = StorageConstants.audioFormat;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Required by TextWatcher; only afterTextChanged acts on the text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs on the Timer's own thread and posts to the main thread, where views may be touched,
     * only when the minute differs from the one recorded with the last default name. While auto
     * naming is off, refreshDefaultName returns without updating lastMinute, so the post repeats
     * each second but changes nothing.
     */
    class RefreshMinuteTask extends TimerTask {
        @Override
        public void run() {
            if (Calendar.getInstance().get(Calendar.MINUTE) != lastMinute) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshDefaultName();
                    }
                });
            }
        }
    }

    /**
     * A user edit pins the name: auto naming stops and the typed text becomes currentFileName,
     * even when empty, since startRecording rejects empty or invalid names later.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (ignoreTextChange) {
            autoNameEnabled = false;
            currentFileName = s.toString();
        }
    }

    /**
     * While recording, back stops the recording instead of leaving; the screen closes later in
     * onRecordFinished if the saved file is found.
     */
    @Override
    public void onBackPressed() {
        if (RecordService.recording) {
            stopRecording();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = ActivityRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Premium status must be known before setupAd, which skips building the banner for premium
        // users.
        isPremium = com.valrirex.voicechanger2.utils.AppUtils.isPremium(this);
        noOpInit();
        // Runs before setupListeners, so the name written during this setup reaches the field
        // before the TextWatcher is attached.
        initRecordingState();
        setupAd();
        setupListeners();
        EventBus.getDefault().register(this);

        // Posting defers the ad load until after onCreate returns and the view is attached.
        binding.layoutAds.post(new Runnable() {
            @Override
            public void run() {
                loadAdIfNeeded();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.record_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Polls RecordService.recordedMillis every 10 ms on the main thread and redraws the clock only
     * when the value changed, feeding the waveform only while recording. It reposts itself without
     * end, so every start is paired with removeCallbacksAndMessages on mainHandler, as done on
     * start, stop, finish and destroy.
     */
    class DurationUpdater implements Runnable {

        /**
         * -1 differs from any real duration, so the first run always draws.
         */
        private int lastDuration = -1;

        @Override
        public void run() {
            int currentDuration = RecordService.recordedMillis;
            if (lastDuration != currentDuration) {
                lastDuration = currentDuration;
                binding.tickText.setText(formatDuration(lastDuration));
                if (RecordService.recording) {
                    binding.waveView.updateWaveform(
                            RecordService.currentLevel,
                            RecordService.recordedMillis
                    );
                }

            }
            if (mainHandler != null) {
                mainHandler.postDelayed(this, 10); // Continue updating
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, and hours do not wrap. Example:
     * 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
     */
    private String formatDuration(int durationMs) {
        int hours = durationMs / (1000 * 60 * 60);
        int minutes = (durationMs / (1000 * 60)) % 60;
        int seconds = (durationMs / 1000) % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!isPremium){
            if(adView !=null){
                adView.destroy();
            }
        }
        // Stops any DurationUpdater loop and pending name refresh, so nothing touches the binding
        // after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        binding.recordButton.setOnClickListener(null);
        binding.recordToggleButton.setOnClickListener(null);
        binding.recordedStopButton.setOnClickListener(null);
        binding.quality.setOnClickListener(null);
        binding.settingButton.setOnClickListener(null);
        binding.backButton.setOnClickListener(null);
        binding.alwaysOnButton.setOnClickListener(null);
        binding.recordNameEditText.removeTextChangedListener(this);
        // Cancelling ends the minute checks; without it the Timer thread keeps running and keeps
        // its task, and through it this activity, reachable.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isPremium){
            return;
        }
        if(adView !=null){
            adView.pause();
        }
    }

    /**
     * A RecordEvent means the quality preference changed, so the label and extension are
     * recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQualitySettingChange(RecordEvent recordEvent) {
        applyQualitySettings();
    }

    /**
     * A ConvertEvent marks the start of recording: the field shows the service's file name and is
     * locked, and auto naming stops so the minute timer leaves it alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordStarted(ConvertEvent convertEvent) {
        binding.startState.setVisibility(View.GONE);
        autoNameEnabled = false;
        binding.recordNameEditText.setEnabled(false);
        ignoreTextChange = false;
        binding.recordNameEditText.setText(RecordService.fileName);
        ignoreTextChange = true;
        binding.recordNormalStateLayout.setVisibility(View.GONE);
        binding.recordRecordingStateLayout.setVisibility(View.VISIBLE);
        binding.actionMidText.setText(getString(R.string.pause));
        binding.actionRightText.setVisibility(View.VISIBLE);
    }

    /**
     * An ExportEvent marks a pause or resume; the button shows the action the next tap will take,
     * read from RecordService.paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordStateChange(ExportEvent exportEvent) {
        if (RecordService.paused) {
            binding.recordToggleButton.setImageResource(R.drawable.ic_record_start);
            binding.actionMidText.setText(getString(R.string.record));
        } else {
            binding.recordToggleButton.setImageResource(R.drawable.ic_record_pause);
            binding.actionMidText.setText(getString(R.string.pause));
        }
    }

    /**
     * A TextEvent carries the saved file's path. The idle layout and auto naming are restored
     * before the library lookup, so if the file is not found the screen is ready for another
     * recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordFinished(TextEvent textEvent) {
        Log.d("demotaglog", "onRecordFinished" + textEvent.text);
        String filePath = textEvent.text;

        binding.startState.setVisibility(View.VISIBLE);
        autoNameEnabled = true;
        binding.recordNameEditText.setEnabled(true);
        refreshDefaultName();
        binding.recordNormalStateLayout.setVisibility(View.VISIBLE);
        binding.recordRecordingStateLayout.setVisibility(View.GONE);
        binding.tickText.setText("00:00:00");
        // Ends the DurationUpdater loop now that the service has finished.
        mainHandler.removeCallbacksAndMessages(null);
        binding.actionRightText.setVisibility(View.INVISIBLE);
        binding.actionMidText.setText(getString(R.string.record));
        StudioTrack track = MediaLibrary.findSongByPath(this, filePath);
        new MainActivity.MediaScanThread().start();
        // Only a found track opens the effects screen, and this activity finishes so that going
        // back from there does not return here.
        if (track != null) {
            startActivity(EffectPlayingActivity.createIntent(this, track));
            finish();
        } else {
            Log.d("logd_record_voice", "onRecordFinished track null");
            Log.d("logd_record_voice", "filePath is: " + filePath);
        }
    }

    /**
     * Answers the request made with code 1 in onStart. If anything is still denied, a dialog
     * offers the app's settings page or leaves the screen.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (!hasPermissions()) {
            Dialog build = new AlertDialog.Builder(this).setMessage(R.string.permission_request_all).setTitle(R.string.grant_permission).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.valrirex.voicechanger"));
                    RecordActivity.this.startActivity(intent);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    RecordActivity.this.finish();
                }
            }).create();
            // Together these make the choice mandatory: neither back nor a touch outside dismisses
            // the dialog.
            build.setCancelable(false);
            build.setCanceledOnTouchOutside(false);
            build.show();
            return;
        }
        // With permissions granted, the storage folders can now be created, and recreate()
        // rebuilds the activity so its setup runs again with access in place.
        new File(StorageConstants.effectFallbackPath).mkdirs();
        new File(StorageConstants.recordFallbackPath).mkdirs();
        new File(StorageConstants.noiseFallbackPath).mkdirs();
        new MainActivity.DirectoryCreatorThread().start();
        recreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so that a change in premium status while away hides the ad
        // container; premium returns before adView.resume.
        isPremium = com.valrirex.voicechanger2.utils.AppUtils.isPremium(this);
        if (isPremium) {
            binding.layoutAdsParent.setVisibility(View.GONE);
            // Hide ads, if previously shown
            return;
        }

        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Asks for missing permissions each time the screen starts, choosing the list by API level
     * exactly as hasPermissions does; the answer arrives in onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onStart() {
        super.onStart();
        if (!hasPermissions()) {
            if (Build.VERSION.SDK_INT >= 30) {
                requestPermissions(recordPermissions, 1);
            } else {
                String[] strArr = storagePermissions;
                requestPermissions(strArr, 1);
            }
        }
    }

    /**
     * Checks the list that matches the API level, where 0 is PackageManager.PERMISSION_GRANTED.
     * Below API 23 permissions are granted at install, so it returns true without checking.
     */
    private boolean hasPermissions() {
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 30) {
            for (String permission : storagePermissions) {
                if (checkSelfPermission(permission) != 0) {
                    return false;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 30) {
            for (String permission : recordPermissions) {
                if (checkSelfPermission(permission) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Applies the saved keep-screen-on preference, which defaults to on when unset, and syncs both
     * the toggle icon and the keepScreenOn field the button flips.
     */
    private void applyKeepScreenOn() {
        AppPreferences appPreferences = new AppPreferences(this);
        boolean screenOn = appPreferences.getFlag(AppPreferences.screenOnKey, true);
        keepScreenOn = screenOn;
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        if (screenOn) {
            getWindow().addFlags(128);
            binding.alwaysOnButton.setImageResource(R.drawable.ic_alwayon_on);
        } else {
            getWindow().clearFlags(128);
            binding.alwaysOnButton.setImageResource(R.drawable.ic_alwayon_off);
        }
    }

    /**
     * Builds the banner and places it in layoutAds without loading it, because loadAdIfNeeded sets
     * the size and loads it later. The listener shows the container only after an ad loads and
     * hides it on failure.
     */
    private void setupAd() {
        if (isPremium) {
            return;
        }
        adView = new AdView(this);
        adView.setAdUnitId(AdUnitIds.getBannerAdUnitId());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                binding.layoutAdsParent.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                binding.layoutAdsParent.setVisibility(View.VISIBLE);
            }
        });

        // Clearing first keeps a single banner in the container.
        binding.layoutAds.removeAllViews();
        binding.layoutAds.addView(adView);
    }

    /**
     * Converts the screen width from pixels to dp for an adaptive banner; for example, 1080 px at
     * density 2.75 gives 392 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads the stored quality index, defaulting to 2, and replaces an out-of-range value with 2
     * and saves it back. The index selects matching entries from the parallel StorageConstants
     * arrays, and the bounds check assumes they are as long as bitRateLabels.
     */
    private void applyQualitySettings() {
        AppPreferences appPreferences = new AppPreferences(this);
        int bitRateIndex = appPreferences.getInt(AppPreferences.bitRateKey, 2);
        if (bitRateIndex < 0 || bitRateIndex >= StorageConstants.bitRateLabels.length) {
            bitRateIndex = 2;
            appPreferences.putInt(AppPreferences.bitRateKey, 2);
        }
        fileExtension = StorageConstants.audioFormat;
        String textQuality = getString(StorageConstants.qualityLabelIds[bitRateIndex]);
        int bitRateValue = StorageConstants.bitRateValues[bitRateIndex];
        // For a bit rate value of 128, the text reads the quality label, then ", ", the format,
        // and "-128 kbps".
        String qualityText = textQuality + ", " + fileExtension + "-" + bitRateValue + " kbps";
        binding.recordExtension.setText("." + fileExtension.toLowerCase());
        binding.quality.setText(qualityText);
    }

    /**
     * Matches the screen to RecordService's static state. Reopening during a recording shows the
     * recording layout, the service's file name locked, the right pause/resume button and a
     * running clock; otherwise the idle layout appears with a fresh default name.
     */
    private void syncRecordingState() {
        if (RecordService.recording) {
            binding.actionRightText.setVisibility(View.VISIBLE);
            binding.startState.setVisibility(View.GONE);

            currentFileName = RecordService.fileName;
            ignoreTextChange = false;
            binding.recordNameEditText.setText(currentFileName);
            ignoreTextChange = true;
            binding.recordNameEditText.setEnabled(false);
            // Posted with no delay, unlike startRecording's 200 ms, because the service is already
            // recording.
            mainHandler.post(new DurationUpdater());
            binding.recordNormalStateLayout.setVisibility(View.GONE);
            binding.recordRecordingStateLayout.setVisibility(View.VISIBLE);

            if (RecordService.paused) {
                binding.recordToggleButton.setImageResource(R.drawable.ic_record_start);
                binding.actionMidText.setText(getString(R.string.record));
            } else {
                binding.recordToggleButton.setImageResource(R.drawable.ic_record_pause);
                binding.actionMidText.setText(getString(R.string.pause));
            }
        } else {
            binding.startState.setVisibility(View.VISIBLE);
            refreshDefaultName();
            binding.actionMidText.setText(getString(R.string.record));
            binding.actionRightText.setVisibility(View.INVISIBLE);
            binding.recordNormalStateLayout.setVisibility(View.VISIBLE);
            binding.recordRecordingStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The timer fires first after 1 s and then every second. autoNameEnabled is set before
     * syncRecordingState so that its idle branch can write a default name.
     */
    private void initRecordingState() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new RefreshMinuteTask(), 1000, 1000);
        autoNameEnabled = true;
        applyKeepScreenOn();
        syncRecordingState();
        applyQualitySettings();
    }

    private void setupListeners() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.alwaysOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the preference, saves it and applies it at once with a toast, using the
                // same flag and icons as applyKeepScreenOn.
                keepScreenOn = !keepScreenOn;
                new AppPreferences(RecordActivity.this).putFlag(AppPreferences.screenOnKey, keepScreenOn);
                if (keepScreenOn) {
                    ToastUtils.showShortToastRes(getApplicationContext(), R.string.keep_screen_always_on);
                    getWindow().addFlags(128);
                    binding.alwaysOnButton.setImageResource(R.drawable.ic_alwayon_on);
                    return;
                }
                ToastUtils.showShortToastRes(getApplicationContext(), R.string.screen_auto_turn_off);
                getWindow().clearFlags(128);
                binding.alwaysOnButton.setImageResource(R.drawable.ic_alwayon_off);
            }
        });
        binding.settingButton.setOnClickListener(new View.OnClickListener() {
            // The settings button and the quality label open the same quality dialog, and a change
            // comes back as a RecordEvent.
            public final void onClick(View view) {
                RecordQualityDialog.newInstance().show(getSupportFragmentManager(), "mydialog");
            }
        });
        binding.recordButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                startRecording();
            }
        });
        binding.recordToggleButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                pauseRecording();
            }
        });
        binding.recordedStopButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                stopRecording();
            }
        });
        binding.quality.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RecordQualityDialog.newInstance().show(getSupportFragmentManager(), "mydialog");
            }
        });
        binding.recordNameEditText.addTextChangedListener(this);
    }

    private String createDefaultFileName() {
        // Locale.US keeps the month and AM/PM text the same on every device. Minute resolution
        // means two recordings in the same minute get the same date, the second with " (1)".
        String str = new SimpleDateFormat("MMM dd, hh.mm a", Locale.US).format(new Date());
        return AppUtils.buildFileName(str, fileExtension.toLowerCase());
    }

    /**
     * Writes a date-based default only while auto naming is on, and records the minute so
     * RefreshMinuteTask waits for the next one. The ignoreTextChange guard keeps this write from
     * counting as a user edit.
     */
    private void refreshDefaultName() {
        if (!autoNameEnabled) {
            return;
        }
        currentFileName = createDefaultFileName();
        lastMinute = Calendar.getInstance().get(Calendar.MINUTE);
        ignoreTextChange = false;
        binding.recordNameEditText.setText(currentFileName);
        ignoreTextChange = true;
    }

    /**
     * The ad size must be set before loadAd; the adaptive size uses the width in the current
     * orientation.
     */
    private void loadAdIfNeeded() {
        if (isPremium || adView == null) return;
        AdSize adaptiveSize = computeAdSize();
        adView.setAdSize(adaptiveSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Rejects an empty name, or one containing any entry of StorageConstants.invalidFileChars,
     * before anything starts.
     */
    private void startRecording() {
        if (TextUtils.isEmpty(currentFileName)) {
            ToastUtils.showLongToastRes(this, R.string.please_enter_file_name);
            return;
        }
        String[] invalidFileChars = StorageConstants.invalidFileChars;
        for (String invalidChar : invalidFileChars) {
            if (currentFileName.contains(invalidChar)) {
                ToastUtils.showLongToastRes(this, R.string.invalid_file_name);
                return;
            }
        }
        // Clears any earlier updater so only one loop runs, then starts the clock 200 ms later
        // while the service starts.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new DurationUpdater(),200);
        Intent intent = new Intent(this, RecordService.class);
        intent.setAction(RecordService.actionStartRecord);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // From API 26 a foreground service is started with startForegroundService, which requires
        // the service to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Sends the stop action and resets the clock at once instead of waiting for the TextEvent;
     * clearing the handler also drops pending name refreshes.
     */
    private void stopRecording() {
        Intent intent = new Intent(this, RecordService.class);
        intent.setAction(RecordService.actionStopRecord);
        startService(intent);
        binding.tickText.setText("00:00:00");
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A single action toggles between pause and resume, and the button changes only when the
     * service answers with an ExportEvent.
     */
    private void pauseRecording() {
        Intent intent = new Intent(this, RecordService.class);
        intent.setAction(RecordService.actionToggleRecord);
        startService(intent);
    }

    private void noOpInit() {
    }
}
