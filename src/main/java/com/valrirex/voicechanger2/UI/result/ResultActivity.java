package com.valrirex.voicechanger2.UI.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.valrirex.voicechanger2.UI.activity.MyStudioActivity;
import com.valrirex.voicechanger2.data.model.RecordItem;
import com.valrirex.voicechanger2.db.TrackDatabase;
import com.valrirex.voicechanger2.event.TracksChangedEvent;
import com.valrirex.voicechanger2.util.FileHelper;
import com.valrirex.voicechanger2.helper.AdIds;
import com.valrirex.voicechanger2.helper.AppSettings;
import com.valrirex.voicechanger2.helper.Constants;
import com.valrirex.voicechanger2.helper.FragmentHelper;
import com.valrirex.voicechanger2.helper.PrefsStore;
import com.valrirex.voicechanger2.helper.ToastHelper;
import com.zallatix.mediaplayer.ZallatixMixer;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen shown after a recording is saved. It plays the file and offers share, delete and trim,
 * plus a native ad. Several listener callbacks are empty, but the player still registers all of
 * them.
 */
public class ResultNotDecompileMyCode extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener {
  public static String EXTRA_PATH = "path";
  @BindView(R.id.mainLayout) protected LinearLayout mainLayout;
  @BindView(R.id.statusBar) protected FrameLayout statusBar;
  @BindView(R.id.toolBar) protected Toolbar toolBar;
  @BindView(R.id.playingSeekBar) protected SeekBar playingSeekBar;
  @BindView(R.id.albumArt) protected CircleImageView albumArt;
  @BindView(R.id.trackTitle) protected TextView trackTitle;
  @BindView(R.id.playingTime) protected TextView playingTime;
  @BindView(R.id.totalTime) protected TextView totalTime;
  @BindView(R.id.toggleButton) protected ImageView toggleButton;
  @BindView(R.id.btn_share) protected View btn_share;
  @BindView(R.id.btn_delete) protected View btn_delete;
  @BindView(R.id.btn_trim) protected View btn_trim;
  @BindView(R.id.layout_ads) protected LinearLayout layout_ads;
  @BindView(R.id.tv_storage_location) protected TextView tv_storage_location;
  /**
   * Stays empty until onCreate fills it. The activity finishes right away if the path is null or
   * empty, or if the file's duration is not above zero.
   */
  private String filePath = "";
  private MediaPlayer mediaPlayer;
  private Timer progressTimer;
  private long durationMs = 0;
  private Unbinder unbinder;
  private boolean prepared = false;
  private UnifiedNativeAd nativeAd = null;
  private boolean adsDisabled;
  /**
   * A value of -1 makes both delete-request paths skip building a MediaStore URI.
   */
  private long mediaId = 0;
  /**
   * Holds the id of the track being replaced by a trimmed one, because mediaId is overwritten
   * before request 189 returns.
   */
  private long pendingMediaId = 0l;

  private void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
    nativeAd = unifiedNativeAd;

    MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
    adView.setMediaView(mediaView);

    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.e());

    adView.getMediaView().setMediaContent(unifiedNativeAd.h());


    if (unifiedNativeAd.c() == null) {
      adView.getBodyView().setVisibility(View.INVISIBLE);
    } else {
      adView.getBodyView().setVisibility(View.VISIBLE);
      ((TextView) adView.getBodyView()).setText(unifiedNativeAd.c());
    }

    if (unifiedNativeAd.d() == null) {
      adView.getCallToActionView().setVisibility(View.INVISIBLE);
    } else {
      adView.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.d());
    }

    if (unifiedNativeAd.f() == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(
          unifiedNativeAd.f().a());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    if (unifiedNativeAd.b() == null) {
      adView.getAdvertiserView().setVisibility(View.INVISIBLE);
    } else {
      ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.b());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    adView.setNativeAd(unifiedNativeAd);

    // After onDestroy the unbinder is null and layout_ads is cleared, so the resize below must not
    // run once the activity is gone.
    if (unbinder == null) return;
    // Size the media view to the ad content's aspect ratio
    if (unifiedNativeAd.h() != null && unifiedNativeAd.h().getAspectRatio() > 0) {
      ViewGroup.LayoutParams layoutParams = adView.getMediaView().getLayoutParams();
      // The height follows the media's aspect ratio at the ad container's width. For example,
      // width 1080 and ratio 16:9 (about 1.778) give a height of 607.
      layoutParams.height = (int) ((float) layout_ads.getWidth() / unifiedNativeAd.h().getAspectRatio());
      mediaView.setLayoutParams(layoutParams);
    }

  }

  /**
   * Used only without scoped storage. There the app deletes the file itself after the user
   * confirms.
   */
  private void showDeleteDialog() {
    AlertDialog alertDialog = new AlertDialog.Builder(this)
        .setTitle(R.string.confirm_delete)
        .setMessage(R.string.delete_message)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            MyStudioActivity.deleteRecord(ResultNotDecompileMyCode.this, FileHelper.findRecord(ResultNotDecompileMyCode.this, filePath), true);
            EventBus.c().k(new TracksChangedEvent());
            // The record was just deleted, so this screen has nothing left to play.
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
    alertDialog.setCanceledOnTouchOutside(true);
    alertDialog.show();
  }

  /**
   * The FileProvider authority is the package name, so the manifest's provider must declare that
   * same authority. getUriForFile throws IllegalArgumentException for files outside the provider's
   * configured paths. In that case the user sees a toast and gets an empty Intent instead of an
   * exception.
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
      e.printStackTrace();
      ToastHelper.show(context, "Could not share this file, I'm aware of the issue.");
      return new Intent();
    }

    return shareIntent;
  }

  public static Intent createIntent(Context context, String path) {
    Intent intent = new Intent(context, ResultNotDecompileMyCode.class);
    intent.putExtra(EXTRA_PATH, path);
    return intent;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {

  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    final ImageView tglPlay = toggleButton;
    if (tglPlay != null) {
      // The player is no longer playing at completion, so this normally shows the play icon.
      tglPlay.setImageResource(isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
    }
  }

  /**
   * Formats whole seconds as minutes and seconds, with no hour field. For example, 125 gives
   * "02:05", 754 gives "12:34" and 3700 gives "61:40".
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
   * Builds a new player for filePath and prepares it synchronously on the calling thread. prepared
   * becomes true only if setDataSource and prepare both succeed. The playback helpers check that
   * flag before they touch the player.
   */
  private void preparePlayer() {
    mediaPlayer = new MediaPlayer();
    // Setting a wake mode requires the WAKE_LOCK permission.
    mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);

    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .build());
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
    mediaPlayer.setOnBufferingUpdateListener(this);
    mediaPlayer.setOnSeekCompleteListener(this);
    try {
      mediaPlayer.setDataSource(filePath);
      mediaPlayer.prepare();
      toggleButton.setImageResource(isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
      prepared = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void loadAd() {
    // Skipped entirely when ads are removed, so no ad callback arrives in that case.
    if (adsDisabled) return;
    AdLoader.Builder builder = new AdLoader.Builder(this, AdIds.getNativeAdId());
    // This callback can arrive after the activity is destroyed, so showNativeAd checks for that.
    builder.forUnifiedNativeAd(unifiedNativeAd -> {
      showNativeAd(unifiedNativeAd);
    });
    VideoOptions videoOptions = new VideoOptions.Builder()
        .b(true)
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
    setSupportActionBar(toolBar);
    setTitle(R.string.saved_successfully);
    // The player must be prepared before updateViews reads its position.
    preparePlayer();

    updateViews();
    toolBar.setTitleTextColor(0xffffffff);
    progressTimer = new Timer();
    // Runs on the Timer's own thread, not the UI thread. Ticks come every 250 ms, while the seek
    // bar moves in whole seconds.
    progressTimer.scheduleAtFixedRate(new ProgressTask(), 250, 250);
  }

  private void setListeners() {
    toolBar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    toggleButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        togglePlayback();
      }
    });
    playingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This fires for timer updates as well as drags. Only drags seek, otherwise every tick
        // would re-seek the player. The unbinder check stops view access after unbind.
        if (unbinder != null) {
          playingTime.setText(formatTime(progress));
          // The seek bar is in seconds and the player in milliseconds, so 65 becomes 65000.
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
    btn_share.setOnClickListener(v1 -> shareTrack());
    btn_delete.setOnClickListener(v1 -> {
      try {
        // Under scoped storage the user must approve deleting the MediaStore item through the
        // system request. The result arrives as request code 188 in onActivityResult.
        if (AppSettings.isScopedStorage()) {
          // Ask the system for permission to delete the track from MediaStore
          ArrayList<Uri> sourcePath2ArrayList = new ArrayList<>();
          if (mediaId != -1) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);
            sourcePath2ArrayList.add(uri);
            // Outside a binder call, these return this process's own pid and uid.
            int permissionCheck = checkUriPermission(uri, Binder.getCallingPid(), Binder.getCallingUid(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
              PendingIntent intent = MediaStore.createDeleteRequest(getContentResolver(),
                  sourcePath2ArrayList);
              startIntentSenderForResult(intent.getIntentSender(), 188,
                  null, 0, 0, 0);
            }
          }

        } else {
          showDeleteDialog();
        }
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
    });
    btn_trim.setOnClickListener(view -> {
      // Pauses before the trim dialog opens so the track does not keep playing behind it.
      if (prepared && isPlaying()) {
        pausePlayback();
        toggleButton.setImageResource(isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
      }
      mediaId = FileHelper.getMediaId(ResultNotDecompileMyCode.this, filePath);

      final RecordItem recordItem = new RecordItem(mediaId, filePath);
      recordItem.setName(new File(filePath).getName());
      recordItem.setType(Constants.RECORD_TYPE);
      // The duration is in milliseconds, as read in onCreate or reloadTrack.
      recordItem.setDuration(durationMs);
      TrimDialog.newInstance(recordItem).E1(getSupportFragmentManager(), "dialog");
    });
  }

  class ProgressTask extends TimerTask {

    @Override
    public void run() {
      // Converted to seconds to match the seek bar's max.
      int position = getPlaybackPosition() / 1000;
      if (playingSeekBar != null) {
        playingSeekBar.setProgress(position);
      }
    }
  }

  private void updateViews() {
    trackTitle.setText(ZallatixMixer.getFileNameFromPath(filePath));
    int totalSecond = (int) (durationMs / 1000);
    totalTime.setText(formatTime(totalSecond));

    int playingSecond = getPlaybackPosition() / 1000;
    playingTime.setText(formatTime(playingSecond));
    tv_storage_location.setText(filePath);

    playingSeekBar.setMax(totalSecond);
    playingSeekBar.setProgress(getPlaybackPosition() / 1000);

    // Trim is offered only above 4 whole seconds. A 4.9 s track truncates to 4 and hides the
    // button.
    btn_trim.setVisibility(totalSecond > 4 ? View.VISIBLE : View.GONE);
  }

  public boolean pausePlayback() {
    try {
      mediaPlayer.pause();
      return true;

    } catch (Exception e) {

      return false;
    }

  }

  /**
   * Returns 0 before prepare, after release, or on any player error, so the timer task never
   * throws.
   */
  public int getPlaybackPosition() {
    if (!prepared) {
      return 0;
    }
    try {
      if (mediaPlayer == null) {
        return 0;
      }
      return mediaPlayer.getCurrentPosition();
    } catch (Exception e) {
      return 0;
    }

  }

  /**
   * Takes milliseconds. Returns the requested position, or -1 if the player is not prepared or the
   * seek throws.
   */
  public int seekTo(int position) {
    if (!prepared) {
      return -1;
    }
    try {
      mediaPlayer.seekTo(position);

      return position;
    } catch (Exception e) {

      return -1;
    }

  }

  public boolean isPlaying() {
    return mediaPlayer != null && mediaPlayer.isPlaying();
  }

  public void shareTrack() {
    try {
      startActivity(Intent.createChooser(createShareIntent(filePath, ResultNotDecompileMyCode.this), getString(R.string.app_name) + " :" + ZallatixMixer.getFileNameFromPath(filePath)));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean resumePlayback() {
    try {
      mediaPlayer.start();

      return true;
    } catch (Exception e) {

      return false;
    }

  }

  /**
   * A prepared player simply toggles. Otherwise it retries setDataSource, prepare and start on the
   * existing player, and prepared stays false even if that works.
   */
  public void togglePlayback() {
    boolean playOnLoad = false;

    if (prepared) {
      playOnLoad = true;
      if (isPlaying()) {
        pausePlayback();

      } else {
        resumePlayback();

      }
      toggleButton.setImageResource(isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
    }

    if (!playOnLoad && mediaPlayer != null) {
      if (filePath != null && !filePath.isEmpty()) {
        try {
          mediaPlayer.setDataSource(filePath);
          mediaPlayer.prepare();
          mediaPlayer.start();
        } catch (IOException e) {
          e.printStackTrace();
        }
        toggleButton.setImageResource(isPlaying() ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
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
      // mediaId still refers to the current track here.
      TrackDatabase.getInstance(this).deleteTrack(mediaId);
      EventBus.c().k(new TracksChangedEvent());
      finish();
    }
    if (requestCode == 189 && resultCode == Activity.RESULT_OK) {
      // pendingMediaId rather than mediaId, because reloadTrack has already switched mediaId to
      // the new file.
      TrackDatabase.getInstance(this).deleteTrack(pendingMediaId);
    }
  }

  /**
   * Replaces the current track with the given record. When KEY_DELETE_ORIGINAL is true (the
   * default), it also deletes the old track. Under scoped storage the deletion goes through
   * request 189; otherwise the app deletes the record directly.
   */
  public void reloadTrack(RecordItem recordItem) {
    boolean isMediaStore = new PrefsStore(this).getBoolean(PrefsStore.KEY_DELETE_ORIGINAL, true);
    MainActivity.RefreshThread task = new MainActivity.RefreshThread();
    task.start();
    // Must be saved before mediaId is reassigned below.
    pendingMediaId = mediaId;
    if (isMediaStore) {
      if (AppSettings.isScopedStorage()) {
        ArrayList<Uri> sourcePath2ArrayList = new ArrayList<>();
        if (mediaId != -1) {
          Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);
          sourcePath2ArrayList.add(uri);
          int permissionCheck = checkUriPermission(uri, Binder.getCallingPid(), Binder.getCallingUid(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            PendingIntent intent = MediaStore.createDeleteRequest(getContentResolver(),
                sourcePath2ArrayList);
            try {
              startIntentSenderForResult(intent.getIntentSender(), 189,
                  null, 0, 0, 0);
            } catch (IntentSender.SendIntentException ignored) {
              ignored.printStackTrace();
            }
          }
        }
      } else {
        MyStudioActivity.deleteRecord(this, FileHelper.findRecord(this, filePath), false);
      }
    }
    filePath = recordItem.getPath();
    durationMs = recordItem.getDuration();
    mediaId = FileHelper.getMediaId(this, filePath);
    try {
      if (mediaPlayer != null) {
        // The old player is released before preparePlayer replaces the reference, so only one
        // player stays alive.
        mediaPlayer.release();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    preparePlayer();
    updateViews();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    setContentView(R.layout.activity_record_result);

    // A saved path takes priority over the launch intent's extra.
    filePath = savedInstanceState != null ?
        savedInstanceState.getString(EXTRA_PATH) : getIntent().getStringExtra(EXTRA_PATH);

    durationMs = FileHelper.getDuration(filePath);
    mediaId = FileHelper.getMediaId(this, filePath);
    // Binding happens before the early finish, so onDestroy always finds an unbinder to release.
    unbinder = ButterKnife.bind(this);
    adsDisabled = AppSettings.isAdsRemoved(this);
    if (filePath == null || filePath.isEmpty() || durationMs <= 0) {
      finish();
      return;
    }
    onBeforeSetup();
    initPlayback();
    setListeners();
    loadAd();
    FragmentHelper.init(getSupportFragmentManager(), this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The timer is stopped first so no tick reads the player while it is being released.
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer.purge();
      progressTimer = null;
    }
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
      mediaPlayer = null;
      prepared = false;
    }
    if (!adsDisabled && nativeAd != null) {
      nativeAd.a();
    }
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  private void showNativeAd(UnifiedNativeAd unifiedNativeAd) {
    Log.d("resultads", "unifiedNativeAd" + unifiedNativeAd);
    // The ad can load after the activity is destroyed, so this returns once the views are unbound.
    if (unbinder == null) return;
    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(this).inflate(R.layout.ad_unified_big_banner, null);
    populateAdView(unifiedNativeAd, adView);
    // populateAdView may run past destruction, so the check is repeated before touching
    // layout_ads.
    if (unbinder == null) return;
    layout_ads.removeAllViews();
    layout_ads.addView(adView);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-read on every resume, so ads removed during the session hide the ad area when the user
    // comes back.
    adsDisabled = AppSettings.isAdsRemoved(this);
    if (adsDisabled && layout_ads != null) layout_ads.setVisibility(View.GONE);
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    // Saved under the same key as the intent extra, so onCreate reads either source the same way.
    outState.putString(EXTRA_PATH, filePath);
    super.onSaveInstanceState(outState, outPersistentState);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // Returning false makes MediaPlayer call onCompletion after an error.
    return false;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
  }

  @Override
  public void onSeekComplete(MediaPlayer mp) {
  }

}
