/*
 * Runs the screen for a saved recording. onCreate reads the path from the saved state or the
 * launching intent, looks up its duration and media id, and closes the screen when the path is
 * null or empty or the duration is not positive. It then hands the track to MediaPlayerService and
 * binds to it. The service calls back through PlaybackListener while the activity keeps filePath,
 * mediaId, durationMs and the prepared flag, which guards seeks and position reads. Under scoped
 * storage, deleting the track or replacing it after a trim may go through a MediaStore delete
 * request, which answers in onActivityResult with code 188 or 189. onDestroy stops the service,
 * unbinds and nulls binding, and late callbacks check binding before touching views.
 */
package com.valrirex.voicechanger2.UI.result;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.ambient_sound.SoundAmbientActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.remove_noise.NoiseEntryPoint;
import com.valrirex.voicechanger2.UI.remove_noise.RemoveNoiseActivity;
import com.valrirex.voicechanger2.ads.AdUnitIds;
import com.valrirex.voicechanger2.base.BaseActivity;
import com.valrirex.voicechanger2.database.SongDao;
import com.valrirex.voicechanger2.databinding.ActivityRecordResultBinding;
import com.valrirex.voicechanger2.event.ReadyEvent;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.MediaUtils;
import com.valrirex.voicechanger2.utils.RateAppHelper;
import com.valrirex.voicechanger2.utils.RingtoneUtils;
import com.valrirex.voicechanger2.utils.ToastUtils;
import com.zallatix.mediaplayer.ZallatixMixer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen shown after a recording is saved. It plays the file through MediaPlayerService and offers
 * share, delete, trim and set as ringtone, plus a native ad.
 */
public class ResultActivity extends BaseActivity implements MediaPlayerService.PlaybackListener, ServiceConnection {
  /**
   * Key for the file path in both the launching intent and the saved instance state.
   */
  public static String EXTRA_PATH = "path";
  /**
   * Null until onCreate binds the layout and again after onDestroy; callbacks that may come late
   * check it before they touch a view.
   */
  private ActivityRecordResultBinding binding;
  /**
   * Path of the track on screen; onTrackTrimmed replaces it, and onSaveInstanceState stores it.
   */
  private String filePath = "";
  /**
   * Set in onServiceConnected and cleared on disconnect or in onDestroy. isPlaying treats null as
   * not playing, and the other helpers catch the resulting exception and report failure.
   */
  private MediaPlayerService playerService;
  /** The last position in milliseconds that the service reported. */
  private int playbackPosition = 0;
  /**
   * Milliseconds, from MediaLibrary.readDuration or from the trimmed track; updateViews divides it
   * by 1000 for the seek bar.
   */
  private long durationMs = 0;
  /**
   * False from the moment a track is handed to the service until onPrepared, or until the
   * connected service is found already playing.
   */
  private boolean prepared = false;
  /**
   * Kept so that onDestroy can release the ad.
   */
  private UnifiedNativeAd nativeAd = null;
  /**
   * Premium status, read in onCreate and read again on every onResume.
   */
  private boolean adsDisabled;
  /**
   * MediaStore id of the current track; both scoped-storage delete paths skip the request when it
   * is -1.
   */
  private long mediaId = 0;
  /**
   * Id of the track being replaced by a trim, kept so the request 189 result removes the right
   * entry.
   */
  private long pendingMediaId = 0l;

  /**
   * Connects each part of the inflated ad layout to the ad and fills it in. A missing icon is
   * hidden with GONE, which frees its space; a missing body, call to action or advertiser uses
   * INVISIBLE, which keeps its space.
   */
  private void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
    // Stored before anything else so onDestroy can destroy the ad even if filling the view fails
    // later.
    nativeAd = unifiedNativeAd;

    MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
    adView.setMediaView(mediaView);

    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

    adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());


    if (unifiedNativeAd.getBody() == null) {
      adView.getBodyView().setVisibility(View.INVISIBLE);
    } else {
      adView.getBodyView().setVisibility(View.VISIBLE);
      ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
    }

    if (unifiedNativeAd.getCallToAction() == null) {
      adView.getCallToActionView().setVisibility(View.INVISIBLE);
    } else {
      adView.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
    }

    if (unifiedNativeAd.getIcon() == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(
          unifiedNativeAd.getIcon().getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    if (unifiedNativeAd.getAdvertiser() == null) {
      adView.getAdvertiserView().setVisibility(View.INVISIBLE);
    } else {
      ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    // The ad is attached to its view only after all its asset views are registered and filled.
    adView.setNativeAd(unifiedNativeAd);

    // After onDestroy the binding is null, so the resize below must not run once the activity is
    // gone.
    if (binding == null) return;
    // Size the media view to the ad content's aspect ratio
    if (unifiedNativeAd.getMediaContent() != null && unifiedNativeAd.getMediaContent().getAspectRatio() > 0) {
      ViewGroup.LayoutParams layoutParams = adView.getMediaView().getLayoutParams();
      // Height is the ad area's width divided by the aspect ratio: 1080 pixels wide at ratio 1.5
      // gives 720.
      layoutParams.height = (int) ((float) binding.layoutAds.getWidth() / unifiedNativeAd.getMediaContent().getAspectRatio());
      mediaView.setLayoutParams(layoutParams);
    }

  }

  /**
   * Used only when scoped storage is off. OK deletes the track by its media id, posts ReadyEvent
   * and closes the screen.
   */
  private void showDeleteDialog() {
    AlertDialog alertDialog = new AlertDialog.Builder(this)
        .setTitle(R.string.confirm_delete)
        .setMessage(R.string.delete_message)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The media id is passed as its decimal string.
            MediaUtils.deleteMediaFiles(ResultActivity.this, new String[]{"" + mediaId});
            EventBus.getDefault().post(new ReadyEvent());
            finish();
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        })
        .create();
    // Touching outside closes the dialog without deleting anything.
    alertDialog.setCanceledOnTouchOutside(true);
    alertDialog.show();
  }

  /**
   * Builds an ACTION_SEND intent for audio that shares the file through a FileProvider URI, using
   * the package name as authority, and grants the receiver read access.
   */
  public static Intent createShareIntent(String path, Context context) {
    Intent shareIntent;
    try {
      shareIntent = new Intent()
          .setAction(Intent.ACTION_SEND)
          .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
              context.getApplicationContext().getPackageName(), new File(path)))
          .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          .setType("audio/*");
    } catch (IllegalArgumentException e) {
      // FileProvider.getUriForFile throws IllegalArgumentException for a file outside its
      // configured paths; the user sees a toast and gets an empty intent.
      e.printStackTrace();
      ToastUtils.showShortToastText(context, "Could not share this file, I'm aware of the issue.");
      return new Intent();
    }

    return shareIntent;
  }

  public static Intent createIntent(Context context, StudioTrack track) {
    Intent intent = new Intent(context, ResultActivity.class);
    // Only the track's URL goes into the intent; onCreate reads the duration and media id again
    // from that path.
    intent.putExtra(EXTRA_PATH, track.getUrl());
    return intent;
  }

  @Override
  public void onCompleted() {
    final ImageView tglPlay = binding == null ? null : binding.toggleButton;
    if (tglPlay != null) {
      // The icon is chosen from the service's current state, as in every other toggle update here.
      tglPlay.setImageResource(isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
    }
  }

  /**
   * Turns whole seconds into minutes and seconds: 75 gives 01:15 and 605 gives 10:05, because
   * minutes are zero-padded only below 10.
   */
  private String formatTime(int seconds) {
    int secondsLeft = seconds % 60;
    int minutes = seconds / 60;
    String time = (minutes < 10 ? "0" : "") + minutes;
    if (minutes < 10) {
      return String.format("%02d:%02d", minutes, secondsLeft);
    }
    return String.format("%d:%02d", minutes, secondsLeft);
  }

  /**
   * Hands filePath to MediaPlayerService, which prepares it and starts playing. prepared becomes
   * true once the service reports the track prepared. The playback helpers check that flag before
   * they touch the player.
   */
  private void preparePlayer() {
    // Until onPrepared runs, seekTo returns -1 and getPlaybackPosition returns 0.
    prepared = false;
    startService(MediaPlayerService.Companion.createNewSourceIntent(this, currentTrack()));
    binding.toggleButton.setImageResource(isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
  }

  /**
   * The track on screen. The duration is in milliseconds, as read in onCreate or onTrackTrimmed.
   */
  private StudioTrack currentTrack() {
    // Built fresh on each call from the current fields, so callers after a trim get the new path,
    // id and duration.
    final StudioTrack track = new StudioTrack(mediaId, filePath);
    track.setTitle(new File(filePath).getName());
    track.setDuration(durationMs);
    return track;
  }

  private void loadAd() {
    // Premium users request no ad at all.
    if (adsDisabled) return;
    AdLoader.Builder builder = new AdLoader.Builder(this, AdUnitIds.getNativeAdUnitId());
    // One unified native ad is requested; it arrives through this callback, and failures are only
    // logged below.
    builder.forUnifiedNativeAd(unifiedNativeAd -> {
      showNativeAd(unifiedNativeAd);
    });
    VideoOptions videoOptions = new VideoOptions.Builder()
        .setStartMuted(true)
        .build();

    NativeAdOptions adOptions = new NativeAdOptions.Builder()
        .setVideoOptions(videoOptions)
        .build();

    builder.withNativeAdOptions(adOptions);
    builder.withAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.d("resultads", "onAdFailedToLoad" + errorCode);
      }
    });
    AdLoader adLoader = builder.build();
    adLoader.loadAd(new AdRequest.Builder().build());
  }

  private void initPlayback() {
    setTitle(R.string.saved_successfully);
    // The player must be asked for the track before updateViews reads its position.
    preparePlayer();
    // BIND_AUTO_CREATE creates the service if it is not running; the connection arrives later in
    // onServiceConnected.
    bindService(MediaPlayerService.Companion.createBindIntent(this), this, BIND_AUTO_CREATE);

    // prepared was just cleared in preparePlayer, so the position shown here is 0.
    updateViews();
  }

  private void setListeners() {
    binding.btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    binding.toggleButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        togglePlayback();
      }
    });
    binding.playingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This fires for progress updates as well as drags. Only drags seek, otherwise every tick
        // would re-seek the player. The binding check stops view access after onDestroy.
        if (binding != null) {
          binding.playingTime.setText(formatTime(progress));
          // Seek bar units are seconds and the player's are milliseconds, so dragging to 30 seeks
          // to 30000.
          if (fromUser) seekTo(progress * 1000);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
    binding.btnShare.setOnClickListener(v1 -> shareTrack());
    binding.btnSetAsRingtone.setOnClickListener(v1 -> RingtoneUtils.INSTANCE.setRingtoneWithPermission(this, currentTrack()));
    binding.btnAddMusicToVideo.setOnClickListener(v1 -> ConfirmOpenStoreDialog.Companion.show(getSupportFragmentManager()));
    binding.btnAmbientSound.setOnClickListener(v1 -> onAmbientSoundClicked());
    binding.btnRemoveNoise.setOnClickListener(v1 -> onRemoveNoiseClicked());
    // Under scoped storage, deletion is either approved through the system dialog (result 188) or
    // done directly. Both routes end in the same 188 handling.
    binding.btnDelete.setOnClickListener(v1 -> {
      try {
        if (AppUtils.useScopedStorage()) {
          // Ask the system for permission to delete the track from MediaStore
          ArrayList<Uri> sourcePath2ArrayList = new ArrayList<>();
          if (mediaId != -1) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);
            sourcePath2ArrayList.add(uri);
            int permissionCheck = checkUriPermission(uri, Binder.getCallingPid(), Binder.getCallingUid(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
              PendingIntent intent = MediaStore.createDeleteRequest(getContentResolver(),
                  sourcePath2ArrayList);
              // The system's answer comes back to onActivityResult with request code 188.
              startIntentSenderForResult(intent.getIntentSender(), 188,
                  null, 0, 0, 0);
            } else {
              // With write access the app deletes the track itself, as the system would.
              MediaUtils.deleteMediaFiles(this, new String[]{"" + mediaId});
              // Calling onActivityResult directly with RESULT_OK reuses the same cleanup: remove
              // from SongDao, post ReadyEvent and finish.
              onActivityResult(188, Activity.RESULT_OK, null);
            }
          }

        } else {
          showDeleteDialog();
        }
      } catch (Exception ignored) {
        // Any failure, including one from the intent sender, is only printed, and the screen stays
        // open.
        ignored.printStackTrace();
      }
    });
    binding.btnTrim.setOnClickListener(view -> {
      // Playback is paused before the cutter dialog opens, and the icon is updated to match.
      if (prepared && isPlaying()) {
        pausePlayback();
        binding.toggleButton.setImageResource(isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
      }
      // The id is looked up again because onTrackTrimmed deletes the original track through
      // mediaId.
      mediaId = MediaLibrary.findSongId(ResultActivity.this, filePath);
      AudioCutterDialog.newInstance(currentTrack()).show(getSupportFragmentManager(), "dialog");
    });
  }

  /** Opens the ambient-sound screen on this track. */
  private void onAmbientSoundClicked() {
    startActivity(SoundAmbientActivity.Companion.createIntent(this, currentTrack()));
  }

  /** Opens the remove-noise screen on the track; its back returns here. */
  private void onRemoveNoiseClicked() {
    startActivity(RemoveNoiseActivity.Companion.createIntent(this, currentTrack(), NoiseEntryPoint.FROM_RESULT_SCREEN));
  }

  /** Opens the store's page for adding music to a video. */
  public void openStore() {
    // Tries the store app's search first. If no app handles market URIs, ActivityNotFoundException
    // falls back to the web search with the same encoded query.
    Uri uri = Uri.parse("market://search?q=" + Uri.encode(getString(R.string.add_music_to_video)));
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, uri));
    } catch (ActivityNotFoundException e) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q="
          + Uri.encode(getString(R.string.add_music_to_video)))));
    }
  }

  @Override
  public void onProgress(int position) {
    playbackPosition = position;
    if (binding != null) {
      // Position is in milliseconds and the bar in whole seconds, so 65500 shows as 65.
      binding.playingSeekBar.setProgress(position / 1000);
    }
  }

  private void updateViews() {
    binding.trackTitle.setText(ZallatixMixer.getFileNameFromPath(filePath));
    // 125000 ms gives totalSecond 125, shown as 02:05 and used as the seek bar maximum.
    int totalSecond = (int) (durationMs / 1000);
    binding.totalTime.setText(formatTime(totalSecond));

    int playingSecond = getPlaybackPosition() / 1000;
    binding.playingTime.setText(formatTime(playingSecond));
    binding.tvStorageLocation.setText(filePath);

    binding.playingSeekBar.setMax(totalSecond);
    binding.playingSeekBar.setProgress(getPlaybackPosition() / 1000);

    // Trim is offered only above 4 whole seconds: 4999 ms truncates to 4 and hides the button,
    // while 5000 shows it.
    binding.btnTrim.setVisibility(totalSecond > 4 ? View.VISIBLE : View.GONE);
    // The add-music row follows a stored preference.
    binding.layoutAddMusicToVideo.setVisibility(new AppPreferences(this).isMusicAddedToVideo() ? View.VISIBLE : View.GONE);
  }

  public boolean pausePlayback() {
    try {
      // Throws, and so returns false, if the service is not bound yet.
      playerService.pausePlayback();
      return true;

    } catch (Exception e) {

      return false;
    }

  }

  /**
   * Returns 0 before prepare, otherwise the last position the service reported.
   */
  public int getPlaybackPosition() {
    if (!prepared) {
      return 0;
    }
    return playbackPosition;
  }

  /**
   * Returns the requested position on success and -1 when not prepared or when the service call
   * throws.
   */
  public int seekTo(int position) {
    if (!prepared) {
      return -1;
    }
    try {
      playerService.seekTo(position);

      return position;
    } catch (Exception e) {

      return -1;
    }

  }

  public boolean isPlaying() {
    return playerService != null && playerService.isPlaying();
  }

  public void shareTrack() {
    try {
      // The chooser title is the app name followed by the file name; any failure is only printed.
      startActivity(Intent.createChooser(createShareIntent(filePath, ResultActivity.this), getString(R.string.app_name) + " :" + ZallatixMixer.getFileNameFromPath(filePath)));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean resumePlayback() {
    try {
      // Like pausePlayback, a missing service makes this return false.
      playerService.startPlayback();

      return true;
    } catch (Exception e) {

      return false;
    }

  }

  /**
   * A prepared player simply toggles. Otherwise it hands the track to the service again.
   */
  public void togglePlayback() {
    // Set when the prepared branch has handled the tap, so the track is not handed to the service
    // again below.
    boolean playOnLoad = false;

    if (prepared) {
      playOnLoad = true;
      if (isPlaying()) {
        pausePlayback();

      } else {
        resumePlayback();

      }
      binding.toggleButton.setImageResource(isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
    }

    // Without a prepared player, the track is sent again only once the service is bound and a path
    // is known.
    if (!playOnLoad && playerService != null) {
      if (filePath != null && !filePath.isEmpty()) {
        preparePlayer();
      }
    }
  }

  private void onBeforeSetup() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 188: the current track was deleted; 189: the track replaced by a trimmed one was deleted
    if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
      // Removes the app's own record of the track, notifies listeners through ReadyEvent and
      // closes the screen.
      SongDao.getInstance(this).removeSong(mediaId);
      EventBus.getDefault().post(new ReadyEvent());
      finish();
    }
    if (requestCode == 189 && resultCode == Activity.RESULT_OK) {
      // pendingMediaId rather than mediaId, because onTrackTrimmed has already switched mediaId to
      // the new file.
      SongDao.getInstance(this).removeSong(pendingMediaId);
    }
  }

  /**
   * Replaces the current track with the given one. When removeOriginalKey is true (the default),
   * it also deletes the old track. Under scoped storage without write access the deletion goes
   * through request 189; otherwise the app deletes the track directly.
   */
  @Override
  public void onTrackTrimmed(StudioTrack recordItem) {
    // Reads removeOriginalKey, which counts as true when unset.
    boolean isMediaStore = new AppPreferences(this).getFlag(AppPreferences.removeOriginalKey, true);
    MainActivity.RefreshThread task = new MainActivity.RefreshThread();
    task.start();
    // Saved before mediaId is overwritten below, for both the direct removal and the 189 result.
    pendingMediaId = mediaId;
    if (isMediaStore) {
      if (AppUtils.useScopedStorage()) {
        ArrayList<Uri> sourcePath2ArrayList = new ArrayList<>();
        if (mediaId != -1) {
          Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);
          sourcePath2ArrayList.add(uri);
          int permissionCheck = checkUriPermission(uri, Binder.getCallingPid(), Binder.getCallingUid(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            PendingIntent intent = MediaStore.createDeleteRequest(getContentResolver(),
                sourcePath2ArrayList);
            try {
              // The system's answer returns to onActivityResult with request code 189.
              startIntentSenderForResult(intent.getIntentSender(), 189,
                  null, 0, 0, 0);
            } catch (IntentSender.SendIntentException ignored) {
              ignored.printStackTrace();
            }
          } else {
            MediaUtils.deleteMediaFiles(this, new String[]{"" + mediaId});
            SongDao.getInstance(this).removeSong(pendingMediaId);
          }
        }
      } else {
        // Without scoped storage, the original is deleted directly with no system prompt.
        MediaUtils.deleteMediaFiles(this, new String[]{"" + mediaId});
      }
    }
    // The new track's path, duration and id replace the old ones before the player and the views
    // are refreshed.
    filePath = recordItem.getUrl();
    durationMs = recordItem.getDuration();
    mediaId = MediaLibrary.findSongId(this, filePath);
    // The service resets its player before it prepares the new track, so only one player stays
    // alive.
    preparePlayer();
    updateViews();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A window feature must be requested before the content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    binding = ActivityRecordResultBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // The saved state is preferred to the intent, so a recreated screen reopens the latest path,
    // including a trimmed replacement.
    filePath = savedInstanceState != null ?
        savedInstanceState.getString(EXTRA_PATH) : getIntent().getStringExtra(EXTRA_PATH);

    durationMs = MediaLibrary.readDuration(filePath);
    mediaId = MediaLibrary.findSongId(this, filePath);
    adsDisabled = AppUtils.isPremium(this);
    // Finishing here skips the service start, the bind, the listeners and the ad for a null or
    // empty path or a duration of 0 or less.
    if (filePath == null || filePath.isEmpty() || durationMs <= 0) {
      finish();
      return;
    }
    onBeforeSetup();
    initPlayback();
    setListeners();
    loadAd();
    RateAppHelper.showRateDialogIfNeeded(getSupportFragmentManager(), this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The listener is dropped first so no progress reaches the views while the service stops.
    if (playerService != null) {
      playerService.setListener(null);
      playerService.shutdown();
      playerService = null;
      // Reset so that any helper called later treats the player as unprepared.
      prepared = false;
    }
    try {
      unbindService(this);
    } catch (IllegalArgumentException notBound) {
      // The screen finished before it bound to the service.
    }
    // nativeAd is set only in populateAdView, so it stays null when no ad arrived.
    if (!adsDisabled && nativeAd != null) {
      nativeAd.destroy();
    }
    // Cleared last; callbacks that arrive afterwards find null and leave the views alone.
    binding = null;
  }

  private void showNativeAd(UnifiedNativeAd unifiedNativeAd) {
    Log.d("resultads", "unifiedNativeAd" + unifiedNativeAd);
    // The ad can load after the activity is destroyed, so this releases it and returns once the
    // views are unbound.
    if (binding == null) {
      unifiedNativeAd.destroy();
      return;
    }
    // Inflated without a parent and attached to layoutAds only after it is filled in.
    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(this).inflate(R.layout.ad_unified_big_banner, null);
    populateAdView(unifiedNativeAd, adView);
    if (binding == null) return;
    // Any earlier ad view is removed, so the area holds only the latest ad.
    binding.layoutAds.removeAllViews();
    binding.layoutAds.addView(adView);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Read again on each resume, so premium status gained while away hides the ad area on return.
    adsDisabled = AppUtils.isPremium(this);
    if (adsDisabled && binding != null) binding.layoutAds.setVisibility(View.GONE);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Stored under the same key that onCreate reads, so a recreated screen reopens the current
    // file, even a trimmed one.
    outState.putString(EXTRA_PATH, filePath);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onPreparing() {
  }

  @Override
  public void onPrepared() {
    // From here, seekTo reaches the service and getPlaybackPosition returns the reported position.
    prepared = true;
  }

  @Override
  public void onPlaybackStateChanged() {
    if (binding != null) {
      binding.toggleButton.setImageResource(isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
    }
  }

  @Override
  public void onStopRequested() {
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // The binder is the service's LocalBinder, which hands out the service instance itself.
    playerService = ((MediaPlayerService.LocalBinder) service).getService2();
    // From here the service reports progress, preparation and state changes to this activity.
    playerService.setListener(this);
    // The service starts playing as soon as it has prepared, which may be before this connection.
    prepared = prepared || playerService.isPlaying();
    // Brings the toggle icon in line with the state found on connection.
    onPlaybackStateChanged();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // After this, isPlaying returns false and the helpers that call the service catch the failure.
    playerService = null;
  }

}
