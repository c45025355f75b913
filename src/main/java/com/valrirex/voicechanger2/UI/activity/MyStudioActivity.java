/*
 * Hosts a four-page studio screen that lists saved audio, plays one track at a time through a
 * single MediaPlayer behind a mini player bar, and deletes, shares or sets tracks as a ringtone.
 * Playback goes through playTrack or startTrack, which tear down and rebuild the player, set
 * playbackActive only after start succeeds, and post SeekEvent or StopEvent on EventBus. A 250 ms
 * timer reads getPlaybackPosition to move the seek bar, and PlayQueue supplies the current track
 * and its neighbours. Under scoped storage, deletes record their ids in selectedIds and finish in
 * onActivityResult with code 188 or 189, which updates SongDao and posts ReadyEvent. Pager pages
 * are reached through instantiateItem and cast to NativeAdFragment.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.fragment.EffectsFragment;
import com.valrirex.voicechanger2.UI.fragment.MixedRecordingsFragment;
import com.valrirex.voicechanger2.UI.fragment.NativeAdFragment;
import com.valrirex.voicechanger2.UI.fragment.MyStudioFragment;
import com.valrirex.voicechanger2.UI.fragment.RecordingsListFragment;
import com.valrirex.voicechanger2.UI.manager.PlayQueue;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.ads.AdUnitIds;
import com.valrirex.voicechanger2.database.SongDao;
import com.valrirex.voicechanger2.databinding.MyStudioBinding;
import com.valrirex.voicechanger2.event.ReadyEvent;
import com.valrirex.voicechanger2.event.SeekEvent;
import com.valrirex.voicechanger2.event.StopEvent;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.MediaUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.valrirex.voicechanger2.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own listener for MediaPlayer callbacks and pager page changes. Of these,
 * only onCompletion, onError and onPageScrolled have bodies; the rest are empty.
 */
public class MyStudioActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, ViewPager.OnPageChangeListener {

    /**
     * onStart requests these below API 30. hasAllPermissions checks only the first two entries, so
     * RECORD_AUDIO is asked for but is not needed to pass.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * The first entry is chosen when the class loads: READ_MEDIA_AUDIO on API 33 and up,
     * READ_EXTERNAL_STORAGE below. These are requested from API 30 up, and only the first entry is
     * checked.
     */
    public static final String[] scopedPermissions = {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Null until setupViewPager runs and again after onDestroy. Every method that reaches a page
     * through it checks for null first.
     */
    FragmentPagerItemAdapter pagerAdapter;
    protected AdView adView;
    /**
     * Read from AppUtils.isPremium in onCreate and again in onResume. When it is true in onCreate,
     * no ad view is created, and the load, pause, resume and destroy calls are skipped.
     */
    private boolean adsDisabled;
    private MyStudioBinding binding;
    private MediaPlayer mediaPlayer;

    /**
     * True only between a successful start in playTrack or startTrack and the next teardown. While
     * it is false, getPlaybackPosition returns 0 and seekToPosition returns -1, and togglePlayback
     * starts afresh instead of pausing or resuming.
     */
    private boolean playbackActive = false;
    private Timer progressTimer;
    /**
     * Ids of the tracks in the pending delete. deleteTrack stores one id and deleteTracks stores
     * all of them; onActivityResult reads them to update SongDao and to count the toast.
     */
    private ArrayList<Long> selectedIds = new ArrayList<>();

    /**
     * Runs on the Timer's own thread every 250 ms and sets the seek bar to the position in whole
     * seconds, e.g. 65400 ms gives progress 65. The seek bar listener receives this with fromUser
     * false, so it only rewrites the elapsed time text.
     */
    class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            int currentSeconds = MyStudioActivity.this.getPlaybackPosition() / 1000;
            MyStudioActivity.this.binding.playingSeekBar.setProgress(currentSeconds);
        }
    }

    /**
     * Builds an ACTION_SEND intent for the file at path, exposed through a FileProvider whose
     * authority is the app's package name. Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets
     * the receiving app read the content URI.
     */
    public static Intent createShareIntent(String path, Context context) {
        try {
            return new Intent().setAction("android.intent.action.SEND").putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName(), new File(path))).addFlags(1).setType("audio/*");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            ToastUtils.showShortToastRes(context, R.string.msg_cant_share);
            return new Intent();
        }
    }

    /**
     * Deletes the MediaStore audio row with this id, then deletes from disk each file path the
     * query returned, and notifies observers of the whole media authority. show controls only the
     * success toast; callers that show their own message pass false.
     */
    public static void deleteTrackFromMediaStore(Context context, long trackId, boolean show) {
        String[] projection = new String[]{"_id", "_data"};
        // Builds the selection as "_id IN (id)", e.g. id 42 gives "_id IN (42)". The same string
        // drives both the query and the delete.
        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append("_id IN (");
        selectionBuilder.append(trackId);
        selectionBuilder.append(")");

        // A SecurityException from the resolver ends the whole operation with a failure toast.
        try {
            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selectionBuilder.toString(), null, null);
            if (cursor != null) {
                context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selectionBuilder.toString(), null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String filePath = cursor.getString(1);
                    // Every branch advances the cursor, so a denied file delete or a null path
                    // skips that row instead of ending the loop.
                    try {
                        new File(filePath).delete();
                        cursor.moveToNext();
                    } catch (SecurityException e) {
                        cursor.moveToNext();
                    } catch (NullPointerException e2) {
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            // The change notification is sent even when the query returned no cursor.
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            if (show) {
                ToastUtils.showShortToastRes(context, R.string.file_deleted);
            }
        } catch (SecurityException e3) {
            ToastUtils.showShortToastRes(context, R.string.msg_delete_failed);
        }
    }

    /**
     * Deletes several tracks. Under scoped storage it splits the tracks by write access and
     * finishes through request code 189, either by calling onActivityResult directly or after the
     * system delete request. Without scoped storage it shows a confirmation dialog that deletes
     * through MediaUtils.
     */
    private void deleteTracks(ArrayList<StudioTrack> arrayList) {
        try {
            if (AppUtils.useScopedStorage()) {
                ArrayList<Uri> arrayList2 = new ArrayList<>();
                // Every selected id is stored here: rows with write access are deleted directly
                // below, the others by the request, so removeSongs and the toast count them all.
                selectedIds.clear();
                for (StudioTrack studioTrack : arrayList) {
                    selectedIds.add(studioTrack.getId());
                    Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, studioTrack.getId());
                    // Only items without write access are put into the delete request
                    if (checkUriPermission(withAppendedId, Binder.getCallingPid(), Binder.getCallingUid(), 2) != PackageManager.PERMISSION_GRANTED) {
                        arrayList2.add(withAppendedId);
                    } else {
                        // Writable rows are removed at once with no toast of their own; the result
                        // path for code 189 shows the total count afterwards.
                        deleteTrackFromMediaStore(this, studioTrack.getId(), false);
                    }
                }
                // When every track was writable there is nothing for the user to approve, so the
                // result path runs as if a request had been approved.
                if (arrayList2.isEmpty()) {
                    onActivityResult(189, RESULT_OK, null);
                    return;
                }
                // MediaStore.createDeleteRequest asks the user to approve deleting the listed
                // URIs. The answer arrives in onActivityResult with code 189, and RESULT_OK there
                // means the system has deleted them.
                startIntentSenderForResult(MediaStore.createDeleteRequest(getContentResolver(), arrayList2).getIntentSender(), 189, null, 0, 0, 0);
            } else {
                showDeleteDialog(arrayList);
            }
        } catch (Exception e) {
            // Any failure, including an error launching the request, is only printed; no toast is
            // shown.
            e.printStackTrace();
        }
    }

    /**
     * Computes an anchored adaptive banner size for the current orientation from the screen width
     * in dp, e.g. 1080 px at density 2.75 gives 392 dp after the int cast.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) outMetrics.widthPixels) / outMetrics.density));
    }

    /**
     * Formats whole seconds as minutes and seconds, with minutes zero-padded to two digits below
     * ten. For example, 75 gives 01:15 and 725 gives 12:05. Minutes never roll over into hours, so
     * 3725 gives 62:05.
     */
    private String formatTime(int totalSeconds) {
        int displayedSeconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        if (minutes < 10) {
            return String.format("%02d:%02d", minutes, displayedSeconds);
        }
        return String.format("%d:%02d", minutes, displayedSeconds);
    }

    /**
     * Below API 23 this is always true. API 23 to 29 checks read and write storage, and API 30 and
     * up checks read storage only (read audio from API 33).
     */
    private boolean hasAllPermissions() {
        // Only the leading entries of each permission list are checked
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 30) {
            // checkSelfPermission returns 0 for PERMISSION_GRANTED, so any other value fails the
            // check.
            for (int i = 0; i < 2; i++) {
                if (checkSelfPermission(storagePermissions[i]) != 0) {
                    return false;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 30) {
            for (int i = 0; i < 1; i++) {
                if (checkSelfPermission(scopedPermissions[i]) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Creates the banner view and places it in layoutAds; its size and ad request are set later in
     * loadAd, which onCreate posts to layoutAds. If a load fails, the whole ad area is hidden.
     */
    private void setupAdView() {
        if (adsDisabled) {
            return;
        }

        adView = new AdView(this);
        adView.setAdUnitId(AdUnitIds.getBannerAdUnitId());
        AdListener adBannerListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                binding.layoutAdsParent.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("studio_debug", "onAdLoaded");
            }
        };
        adView.setAdListener(adBannerListener);
        // Clearing the container first keeps only this one banner in it.
        binding.layoutAds.removeAllViews();
        binding.layoutAds.addView(adView);
    }

    /**
     * Builds a fresh player with this activity as every listener. Wake mode 1 is
     * PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running during playback.
     */
    private void initMediaPlayer() {
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setWakeMode(this, 1);
        this.mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnSeekCompleteListener(this);
    }

    /**
     * Runs once from onCreate after binding is inflated. Besides the pager, it fills the
     * multi-select toolbar menu, creates the first player, syncs the mini player with PlayQueue
     * and starts the progress timer.
     */
    private void setupViewPager() {
        Menu menu = binding.toolBarMulti.getMenu();
        menu.clear();
        getMenuInflater().inflate(R.menu.multiselect_menu, menu);
        initMediaPlayer();
        updateFabVisibility();

        // Shows the title, times and seek bar for PlayQueue.currentTrack, if one is set. The
        // position reads 0 here because playbackActive is still false.
        updateNowPlayingInfo();
        setSupportActionBar(this.binding.toolBar);

        setTitle(R.string.my_studio);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.binding.toolBar.setTitleTextColor(-1);

        this.binding.toolBar.setVisibility(View.VISIBLE);
        this.binding.toolBarMulti.setVisibility(View.GONE);

        // Creates pages 0 to 3 in this order. Every page is later cast to NativeAdFragment
        // wherever the activity calls into it.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        creator.add(R.string.effect_changed, EffectsFragment.class);
        creator.add(R.string.recordings, MixedRecordingsFragment.class);
        creator.add(R.string.remove_noise, RecordingsListFragment.class);
        creator.add(R.string.text_to_speech, MyStudioFragment.class);
        this.pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        this.binding.viewPager.setAdapter(this.pagerAdapter);
        this.binding.smartTabLayout.setViewPager(this.binding.viewPager);
        // A limit of 2 keeps the pages within two of the current one alive. onPageScrolled forces
        // pages 0 and 1 into existence but touches later pages only if they already exist.
        this.binding.viewPager.setOffscreenPageLimit(2);

        this.progressTimer = new Timer();
        // The first tick comes after 250 ms, then one every 250 ms until onDestroy cancels the
        // timer.
        this.progressTimer.scheduleAtFixedRate(new ProgressTimerTask(), 250, 250);
    }

    private void setupListeners() {
        // Both toolbars send their navigation icon to onBackPressed, which passes back handling to
        // the current page.
        this.binding.toolBarMulti.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyStudioActivity.this.onBackPressed();
            }
        });

        binding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        this.binding.playBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous and next start the neighbouring track, post StopEvent and refresh the
                // mini player. At either end of the queue the press does nothing.
                if (PlayQueue.hasPrevious()) {
                    MyStudioActivity.this.startTrack(PlayQueue.previous());
                    EventBus.getDefault().post(StopEvent.instance);
                    MyStudioActivity.this.updateNowPlayingInfo();
                }
            }
        });
        this.binding.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyStudioActivity.this.togglePlayback();
            }
        });

        this.binding.playNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlayQueue.hasNext()) {
                    MyStudioActivity.this.startTrack(PlayQueue.next());
                    EventBus.getDefault().post(StopEvent.instance);
                    MyStudioActivity.this.updateNowPlayingInfo();
                }
            }
        });

        this.binding.playingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // value is in seconds, matching setMax in updateNowPlayingInfo. Only a user drag
                // seeks, converted to ms (e.g. 30 becomes 30000); timer updates only change the
                // text.
                binding.playingTime.setText(formatTime(value));
                if (fromUser) {
                    seekToPosition(value * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.viewPager.addOnPageChangeListener(this);
        // The select-all box sets the current page's selection mode to its own checked state.
        binding.selectAllCheckBox.setOnClickListener((view) -> {
            if (pagerAdapter != null) {
                ((NativeAdFragment) pagerAdapter.instantiateItem(MyStudioActivity.this.binding.viewPager, MyStudioActivity.this.binding.viewPager.getCurrentItem())).setSelectionMode(MyStudioActivity.this.binding.selectAllCheckBox.isChecked());
            }
        });
        // handleMenuItem ignores which item was tapped, so every menu item leads to the same
        // delete of the current page's items.
        this.binding.toolBarMulti.setOnMenuItemClickListener(this::handleMenuItem);
    }

    /**
     * Shows the mini player only while PlayQueue has items.
     */
    private void updateFabVisibility() {
        this.binding.miniBoxLayout.setVisibility(PlayQueue.hasItems() ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing when no track is current. The duration is turned from ms into whole seconds for
     * both the total time and the seek bar max, e.g. 125900 ms gives 125 and 02:05.
     */
    private void updateNowPlayingInfo() {
        StudioTrack currentTrack = PlayQueue.currentTrack;
        if (currentTrack != null) {
            this.binding.trackTitle.setText(currentTrack.getTitle());
            int durationInSeconds = (int) (PlayQueue.currentTrack.getDuration() / 1000);
            this.binding.totalTime.setText(formatTime(durationInSeconds));
            this.binding.playingTime.setText(formatTime(getPlaybackPosition() / 1000));

            this.binding.playingSeekBar.setMax(durationInSeconds);
            this.binding.playingSeekBar.setProgress(getPlaybackPosition() / 1000);
        }
    }

    private void prepareDefaults() {
    }

    /**
     * Passes the current page's items to deleteTracks, or shows a toast when the list is empty. It
     * returns false whatever happens.
     */
    private boolean handleMenuItem(MenuItem item) {
        if (pagerAdapter != null) {
            ArrayList<StudioTrack> items = ((NativeAdFragment) pagerAdapter.instantiateItem(this.binding.viewPager, this.binding.viewPager.getCurrentItem())).getItems();
            if (items.isEmpty()) {
                ToastUtils.showShortToastRes(this, R.string.msg_no_item_selected);
            } else {
                deleteTracks(items);
            }
        }
        return false;
    }

    /**
     * Opens the system app-details screen for the package named in the URI, so the user can grant
     * permissions by hand.
     */
    private void openAppSettings(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.valrirex.voicechanger"));
        startActivity(intent);
    }


    /**
     * Positive action of the confirmation dialog used without scoped storage. It turns each track
     * id into a string for MediaUtils.deleteMediaFiles, then posts ReadyEvent, leaves multi-select
     * mode and clears the current page's selection. Each element of the raw list is cast to
     * StudioTrack.
     */
    private void deleteSelectedFiles(ArrayList list, DialogInterface dialog, int which) {
        String[] songIds = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            songIds[i] = "" + ((StudioTrack) list.get(i)).getId();
        }

        MediaUtils.deleteMediaFiles(this, songIds);

        EventBus.getDefault().post(new ReadyEvent());
        setMultiSelectMode(false);
        if (pagerAdapter != null) {
            ((NativeAdFragment) pagerAdapter.instantiateItem(this.binding.viewPager, this.binding.viewPager.getCurrentItem())).clearSelection();
        }
    }

    /**
     * Runs from the post in onCreate. It does nothing when ads are disabled or no view was
     * created; otherwise it sets the adaptive size before requesting an ad.
     */
    private void loadAd() {
        if (!adsDisabled && adView != null) {
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            // The request is built and passed to the ad view
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Sets the track's MediaStore URI as the default ringtone; type 1 is
     * RingtoneManager.TYPE_RINGTONE. Writing system settings can throw, and that is caught and
     * only logged, so no result toast appears.
     */
    public static void setAsRingtone(Context ctx, StudioTrack studioTrack) {
        if (studioTrack == null) {
            return;
        }
        try {
            Uri withAppendedPath = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + studioTrack.getId());
            RingtoneManager.setActualDefaultRingtoneUri(ctx, 1, withAppendedPath);
            ToastUtils.showLongToastText(ctx, String.format(ctx.getString(R.string.set_as_ringtone_result), studioTrack.getTitle()));
        } catch (Exception e) {
            Log.d("Set as Ringtone failed:", e.getMessage());
        }
    }

    /**
     * Wraps the share intent in a chooser titled with the app name and the track title. A null
     * track is ignored, and launch failures are only printed.
     */
    public static void shareTrack(Context ctx, StudioTrack studioTrack) {
        if (studioTrack == null) {
            return;
        }
        try {
            ctx.startActivity(Intent.createChooser(createShareIntent(studioTrack.getUrl(), ctx), ctx.getString(R.string.app_name) + " :" + studioTrack.getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-track delete used without scoped storage. On OK it removes the MediaStore row and
     * file with a success toast, then posts ReadyEvent; Cancel only dismisses.
     */
    private void showDeleteConfirmation(StudioTrack track) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.confirm_delete).setMessage(R.string.delete_message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyStudioActivity.deleteTrackFromMediaStore(MyStudioActivity.this, track.getId(), true);
                EventBus.getDefault().post(new ReadyEvent());
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * With a started player (playbackActive), it switches between pause and resume and sets the
     * icon from the resulting state. Otherwise it restarts PlayQueue.currentTrack from the
     * beginning, and does nothing if there is no current track.
     */
    public void togglePlayback() {
        boolean pauseToggled = false;
        if (this.playbackActive) {
            if (isMediaPlaying()) {
                pausePlayback();
            } else {
                resumePlayback();
            }
            this.binding.toggleButton.setImageResource(isMediaPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
            EventBus.getDefault().post(SeekEvent.instance);
            pauseToggled = true;
        }
        if (!pauseToggled) {
            StudioTrack currentTrack = PlayQueue.currentTrack;
            if (currentTrack != null) {
                startTrack(currentTrack);
            }
        }
    }

    /**
     * Deletes one track, finishing through request code 188. selectedIds is reset to this single
     * id so that onActivityResult removes it from SongDao.
     */
    public void deleteTrack(StudioTrack recordTrack) {
        try {
            if (AppUtils.useScopedStorage()) {
                selectedIds.clear();
                selectedIds.add(recordTrack.getId());
                ArrayList<Uri> arrayList = new ArrayList<>();
                Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, recordTrack.getId());
                arrayList.add(withAppendedId);
                if (checkUriPermission(withAppendedId, Binder.getCallingPid(), Binder.getCallingUid(), 2) != PackageManager.PERMISSION_GRANTED) {
                    startIntentSenderForResult(MediaStore.createDeleteRequest(getContentResolver(), arrayList).getIntentSender(), 188, null, 0, 0, 0);
                } else {
                    // With write access the app deletes the row itself, and ends as an approved
                    // request does.
                    deleteTrackFromMediaStore(this, recordTrack.getId(), false);
                    onActivityResult(188, RESULT_OK, null);
                }
            } else {
                showDeleteConfirmation(recordTrack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses local playback if it is running, then starts EffectPlayingActivity with the track as
     * the "track" extra.
     */
    public void openEffectPlayer(StudioTrack track) {
        if (isMediaPlaying()) {
            togglePlayback();
        }
        Intent intent = new Intent(this, EffectPlayingActivity.class);
        intent.putExtra("track", track);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.binding.toolBar.setVisibility(View.VISIBLE);
        this.binding.toolBarMulti.setVisibility(View.GONE);
        if (pagerAdapter != null) {
            ((NativeAdFragment) pagerAdapter.instantiateItem(this.binding.viewPager, 0)).clearSelection();
            ((NativeAdFragment) pagerAdapter.instantiateItem(this.binding.viewPager, 1)).clearSelection();
            // Pages 2 and 3 may not be made yet, and a page that was never made holds no selection.
            for (int i = 2; i < pagerAdapter.getCount(); i++) {
                Fragment page = pagerAdapter.getPage(i);
                if (page != null) ((NativeAdFragment) page).clearSelection();
            }
        }
    }

    /**
     * Null-checked, so it is false before the first player exists and after onDestroy.
     */
    public boolean isMediaPlaying() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Bypasses the page-level handling in onBackPressed and runs the default back action.
     */
    public void exitWithoutPageBack() {
        super.onBackPressed();
    }


    /**
     * Replaces the queue with list, positioned at studioTrack, then rebuilds the player and plays.
     * prepare blocks the calling thread until the source is ready. Any failure leaves
     * playbackActive false and shows a toast.
     */
    public void playTrack(StudioTrack studioTrack, List<StudioTrack> list) {
        this.playbackActive = false;
        if (this.mediaPlayer != null) {
            // The old player is reset and released before initMediaPlayer replaces the field.
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
        }
        PlayQueue.setPlaylist(studioTrack, list);
        EventBus.getDefault().post(StopEvent.instance);
        updateNowPlayingInfo();
        updateFabVisibility();

        try {
            initMediaPlayer();
            this.mediaPlayer.setDataSource(studioTrack.getUrl());
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
            EventBus.getDefault().post(SeekEvent.instance);

            if (!isMediaPlaying()) {
                this.binding.toggleButton.setImageResource(R.drawable.ic_play_play);
            } else {
                this.binding.toggleButton.setImageResource(R.drawable.ic_play_pause);
            }
            this.playbackActive = true;
        } catch (Exception e) {
            ToastUtils.showShortToastRes(this, R.string.msg_cant_play);
        }
    }


    /**
     * Exceptions, such as calling pause on a released or null player, are caught and reported as
     * false. The callers here ignore the result.
     */
    public boolean pausePlayback() {
        try {
            this.mediaPlayer.pause();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called from onPause. It pauses if audio is playing and shows the play icon, but leaves
     * playbackActive true so togglePlayback resumes the same player later.
     */
    public void pauseAndUpdateUi() {
        if (this.playbackActive) {
            if (isMediaPlaying()) {
                pausePlayback();
            }

            this.binding.toggleButton.setImageResource(R.drawable.ic_play_play);
            EventBus.getDefault().post(SeekEvent.instance);
        }
    }

    /**
     * Same rebuild-and-play steps as playTrack, but PlayQueue is left as it is. The previous, next
     * and toggle paths call this.
     */
    public void startTrack(StudioTrack recordTrack) {
        updateFabVisibility();
        playbackActive = false;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
        }
        try {
            Log.d("studio_debug", "recordTrack.url : " + recordTrack.getUrl());
            initMediaPlayer();
            this.mediaPlayer.setDataSource(recordTrack.getUrl());
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
            this.binding.toggleButton.setImageResource(isMediaPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
            EventBus.getDefault().post(SeekEvent.instance);
            this.playbackActive = true;
        } catch (Exception e) {
            Log.d("studio_debug1", e.getMessage());
            e.printStackTrace();
            ToastUtils.showShortToastRes(this, R.string.msg_cant_play);
        }
    }

    /**
     * Starts a paused or completed player again; after completion, start plays from the beginning.
     * Exceptions give false.
     */
    public boolean resumePlayback() {
        try {
            this.mediaPlayer.start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Position in ms. Returns 0 while playbackActive is false, when there is no player, or when
     * the call throws.
     */
    public int getPlaybackPosition() {
        if (!playbackActive) {
            return 0;
        }
        try {
            if (this.mediaPlayer == null) {
                return 0;
            }
            return this.mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Seeks to i ms and returns i, or -1 when playback is not active or the seek throws. The seek
     * bar listener ignores the result.
     */
    public int seekToPosition(int i) {
        if (playbackActive) {
            try {
                this.mediaPlayer.seekTo(i);
                return i;
            } catch (Exception e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 188: single-track delete request, 189: multi-track delete request
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // Only the first id is used for code 188, matching deleteTrack, which stores exactly
            // one.
            if (!selectedIds.isEmpty()) {
                SongDao.getInstance(this).removeSong(selectedIds.get(0));
            }
            ToastUtils.showShortToastRes(this, R.string.file_deleted);
            EventBus.getDefault().post(new ReadyEvent());
        }
        // For code 189 the toast counts all of selectedIds, including tracks deleted directly in
        // deleteTracks; e.g. 3 writable tracks and 2 approved ones give 5.
        if (requestCode == 189 && resultCode == RESULT_OK) {
            if (!selectedIds.isEmpty()) {
                SongDao.getInstance(this).removeSongs(selectedIds);
            }
            ToastUtils.showShortToastText(this, getString(R.string.msg_files_deleted, selectedIds.size()));
            EventBus.getDefault().post(new ReadyEvent());
            setMultiSelectMode(false);
            if (pagerAdapter != null) {
                ((NativeAdFragment) pagerAdapter.instantiateItem(this.binding.viewPager, this.binding.viewPager.getCurrentItem())).clearSelection();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Once the pager exists, back goes to the current page's own onBackPressed.
        // exitWithoutPageBack gives access to the default behaviour.
        if (pagerAdapter == null) {
            super.onBackPressed();
        } else {
            ((NativeAdFragment) pagerAdapter.instantiateItem(this.binding.viewPager, this.binding.viewPager.getCurrentItem())).onBackPressed();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // At the end of a track isPlaying is false, so this sets the play icon and posts
        // SeekEvent. playbackActive stays true, so a toggle restarts the same player from the
        // beginning.
        this.binding.toggleButton.setImageResource(isMediaPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
        EventBus.getDefault().post(SeekEvent.instance);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE. It is requested before super.onCreate and
        // setContentView, because window features must be requested before the content is set.
        requestWindowFeature(1);
        super.onCreate(bundle);
        binding = MyStudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Premium status is read before setupAdView, so a premium user never gets an ad view.
        adsDisabled = AppUtils.isPremium(this);
        prepareDefaults();
        setupAdView();
        setupViewPager();
        setupListeners();
        setTitle(R.string.my_studio);

        // Posting to layoutAds puts loadAd on the message queue, so it runs after this onCreate
        // has finished.
        binding.layoutAds.post(new Runnable() {
            @Override
            public void run() {
                MyStudioActivity.this.loadAd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears pagerAdapter so later back presses fall back to the default, cancels the progress
        // timer and releases the player.
        super.onDestroy();
        if (!adsDisabled && adView != null) {
            adView.destroy();
        }
        binding.viewPager.removeOnPageChangeListener(this);
        pagerAdapter = null;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        binding.playingSeekBar.setOnSeekBarChangeListener(null);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    protected void onPause() {
        // Leaving the screen pauses playback through pauseAndUpdateUi and also pauses the banner.
        super.onPause();
        pauseAndUpdateUi();
        if (!adsDisabled && adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean z) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] iArr) {
        super.onRequestPermissionsResult(i, strings, iArr);
        if (hasAllPermissions()) {
            new File(StorageConstants.effectFallbackPath).mkdirs();
            new File(StorageConstants.recordFallbackPath).mkdirs();
            new File(StorageConstants.noiseFallbackPath).mkdirs();
            new MainActivity.DirectoryCreatorThread().start();
            recreate();
            return;
        }
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.permission_request_all).setTitle(R.string.grant_permission).setPositiveButton(R.string.ok, (dialog1, i1) -> {
            openAppSettings(dialog1, i1);
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                MyStudioActivity.this.finish();
            }
        }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Premium status is read again here, so it can change while the user is away. Once it
        // turns true, the ad area is hidden and an existing banner is no longer resumed.
        adsDisabled = AppUtils.isPremium(this);

        if (!adsDisabled && adView != null) {
            adView.resume();
        }
        if (adsDisabled) {
            binding.layoutAdsParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onStart() {
        super.onStart();
        // Asks again on every start while access is missing. VERSION_CODES.R is API 30, matching
        // the split in hasAllPermissions, and onRequestPermissionsResult handles request code 1.
        if (!hasAllPermissions()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestPermissions(scopedPermissions, 1);
            } else {
                requestPermissions(storagePermissions, 1);
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    public void setMultiSelectMode(boolean z) {
        // Shows one of the two toolbars and hides the other; a finished multi-delete calls this
        // with false.
        this.binding.toolBarMulti.setVisibility(z ? View.VISIBLE : View.GONE);
        this.binding.toolBar.setVisibility(z ? View.GONE : View.VISIBLE);
    }

    public void updateSelectedCount(int selectedCount) {
        // The text is the count followed by a fixed English suffix, e.g. 3 gives "3 item
        // selected".
        this.binding.selectNumberText.setText(selectedCount + " item selected");
    }

    public void updateSelectionUi(int selectedCount, boolean isSelectMode) {
        // Sets the same text as updateSelectedCount and also sets select-all to match
        // isSelectMode.
        this.binding.selectNumberText.setText(selectedCount + " item selected");
        this.binding.selectAllCheckBox.setChecked(isSelectMode);
    }

    /**
     * Multi-track delete confirmation used without scoped storage: OK goes to deleteSelectedFiles,
     * and Cancel only closes the dialog. It returns true as soon as the dialog is shown, before
     * the user answers.
     */
    public boolean showDeleteDialog(ArrayList<StudioTrack> list) {
        MyStudioActivity activity = this;

        new androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(R.string.delete_message).setTitle(R.string.confirm_delete).setPositiveButton(R.string.ok, (di, i1) -> {
            deleteSelectedFiles(list, di, i1);
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }).create().show();
        return true;
    }


}
