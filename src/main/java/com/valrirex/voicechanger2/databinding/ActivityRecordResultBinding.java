/*
 * Binds the widgets of the activity_record_result layout into typed final fields: a playback seek
 * bar, time labels, action containers and an ad container among them. The inflate overloads
 * inflate that layout, optionally add it to a parent by hand, and pass the root to bind; a caller
 * that already holds a root calls bind directly. bind finds each of the 21 child views in a fixed
 * order. It either returns a binding holding all of them or, at the first one that is absent,
 * throws a NullPointerException carrying that view's resource name. No field changes after
 * construction.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityRecordResultBinding implements ViewBinding {
  /**
   * Outer view, returned by getRoot; bind casts its argument to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view declared at albumArt must be a CircleImageView from the circleimageview library, or
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CircleImageView albumArt;

  @NonNull
  public final ImageView btnAddMusicToVideo;

  /**
   * Despite the btn prefix, this field is a FrameLayout, as are btnBack and layoutAddMusicToVideo;
   * each field type has to match what the layout declares at its id.
   */
  @NonNull
  public final FrameLayout btnAmbientSound;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final ImageView btnRemoveNoise;

  @NonNull
  public final LinearLayout btnSetAsRingtone;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout btnTrim;

  @NonNull
  public final ImageView ivAddAmbient;

  @NonNull
  public final ImageView ivAddAudioToVideo;

  @NonNull
  public final ImageView ivRemoveNoise;

  @NonNull
  public final FrameLayout layoutAddMusicToVideo;

  /**
   * Here layout_ads is a LinearLayout, while the record screen's binding types its layout_ads as a
   * FrameLayout; each binding follows the type its own layout declares for that id.
   */
  @NonNull
  public final LinearLayout layoutAds;

  @NonNull
  public final FrameLayout layoutRemoveNoise;

  /**
   * Standard SeekBar found at playingSeekBar, exposed directly so the screen can read and set
   * playback progress on it.
   */
  @NonNull
  public final SeekBar playingSeekBar;

  @NonNull
  public final TextView playingTime;

  @NonNull
  public final AppCompatImageView toggleButton;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView trackTitle;

  @NonNull
  public final TextView tvStorageLocation;

  /**
   * Private, so bind is the only source of instances, and every argument has already been checked
   * for null there.
   */
  private ActivityRecordResultBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView albumArt, @NonNull ImageView btnAddMusicToVideo,
      @NonNull FrameLayout btnAmbientSound, @NonNull FrameLayout btnBack,
      @NonNull LinearLayout btnDelete, @NonNull ImageView btnRemoveNoise,
      @NonNull LinearLayout btnSetAsRingtone, @NonNull LinearLayout btnShare,
      @NonNull LinearLayout btnTrim, @NonNull ImageView ivAddAmbient,
      @NonNull ImageView ivAddAudioToVideo, @NonNull ImageView ivRemoveNoise,
      @NonNull FrameLayout layoutAddMusicToVideo, @NonNull LinearLayout layoutAds,
      @NonNull FrameLayout layoutRemoveNoise, @NonNull SeekBar playingSeekBar,
      @NonNull TextView playingTime, @NonNull AppCompatImageView toggleButton,
      @NonNull TextView totalTime, @NonNull TextView trackTitle,
      @NonNull TextView tvStorageLocation) {
    this.rootView = rootView;
    this.albumArt = albumArt;
    this.btnAddMusicToVideo = btnAddMusicToVideo;
    this.btnAmbientSound = btnAmbientSound;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnRemoveNoise = btnRemoveNoise;
    this.btnSetAsRingtone = btnSetAsRingtone;
    this.btnShare = btnShare;
    this.btnTrim = btnTrim;
    this.ivAddAmbient = ivAddAmbient;
    this.ivAddAudioToVideo = ivAddAudioToVideo;
    this.ivRemoveNoise = ivRemoveNoise;
    this.layoutAddMusicToVideo = layoutAddMusicToVideo;
    this.layoutAds = layoutAds;
    this.layoutRemoveNoise = layoutRemoveNoise;
    this.playingSeekBar = playingSeekBar;
    this.playingTime = playingTime;
    this.toggleButton = toggleButton;
    this.totalTime = totalTime;
    this.trackTitle = trackTitle;
    this.tvStorageLocation = tvStorageLocation;
  }

  /**
   * Returns the LinearLayout root that bind cast and stored.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent layout params and no attachment.
   */
  @NonNull
  public static ActivityRecordResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root rather than the parent; the
    // parent, when non-null, only supplies layout params for that root. Attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.activity_record_result, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants hold all 21 ids; the search covers the children of
   * rootView and their subtrees, not rootView itself.
   */
  @NonNull
  public static ActivityRecordResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Labeled block: the first null lookup breaks out with id set to that view's id, and the block
    // otherwise always ends in the return.
    missingId: {
      // Lookups run in field order, so only the first absent view is reported. For example, with
      // both albumArt and trackTitle gone, the exception names albumArt.
      id = R.id.albumArt;
      CircleImageView albumArt = ViewBindings.findChildViewById(rootView, id);
      if (albumArt == null) {
        break missingId;
      }

      id = R.id.btn_add_music_to_video;
      ImageView btnAddMusicToVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMusicToVideo == null) {
        break missingId;
      }

      id = R.id.btn_ambient_sound;
      FrameLayout btnAmbientSound = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbientSound == null) {
        break missingId;
      }

      id = R.id.btn_back;
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_remove_noise;
      ImageView btnRemoveNoise = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveNoise == null) {
        break missingId;
      }

      id = R.id.btn_set_as_ringtone;
      LinearLayout btnSetAsRingtone = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAsRingtone == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_trim;
      LinearLayout btnTrim = ViewBindings.findChildViewById(rootView, id);
      if (btnTrim == null) {
        break missingId;
      }

      id = R.id.iv_add_ambient;
      ImageView ivAddAmbient = ViewBindings.findChildViewById(rootView, id);
      if (ivAddAmbient == null) {
        break missingId;
      }

      id = R.id.iv_add_audio_to_video;
      ImageView ivAddAudioToVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddAudioToVideo == null) {
        break missingId;
      }

      id = R.id.iv_remove_noise;
      ImageView ivRemoveNoise = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveNoise == null) {
        break missingId;
      }

      id = R.id.layout_add_music_to_video;
      FrameLayout layoutAddMusicToVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddMusicToVideo == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layout_remove_noise;
      FrameLayout layoutRemoveNoise = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoveNoise == null) {
        break missingId;
      }

      id = R.id.playingSeekBar;
      SeekBar playingSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playingSeekBar == null) {
        break missingId;
      }

      id = R.id.playingTime;
      TextView playingTime = ViewBindings.findChildViewById(rootView, id);
      if (playingTime == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      AppCompatImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.totalTime;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.trackTitle;
      TextView trackTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackTitle == null) {
        break missingId;
      }

      id = R.id.tv_storage_location;
      TextView tvStorageLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageLocation == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast throws a ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityRecordResultBinding((LinearLayout) rootView, albumArt, btnAddMusicToVideo,
          btnAmbientSound, btnBack, btnDelete, btnRemoveNoise, btnSetAsRingtone, btnShare, btnTrim,
          ivAddAmbient, ivAddAudioToVideo, ivRemoveNoise, layoutAddMusicToVideo, layoutAds,
          layoutRemoveNoise, playingSeekBar, playingTime, toggleButton, totalTime, trackTitle,
          tvStorageLocation);
    }
    // getResourceName yields the package:type/entry form, so an absent storage label is reported
    // with the entry tv_storage_location under the id type.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the NonNull fields honest: a binding is never built around a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
