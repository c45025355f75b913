/*
 * Inflates or wraps the item_ambient_sound layout and holds typed references to its eighteen named
 * child views and its LinearLayout root. inflate builds the view tree and passes it to bind. bind
 * looks up each child by id in a fixed order and calls the private constructor only when every
 * lookup has succeeded. If a child is missing, binding stops with a NullPointerException that
 * names the first absent id, and a root that is not a LinearLayout fails the final cast. Every
 * field is final and set once, and each call to inflate or bind returns a new instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class AmbientSoundItemBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so that getRoot can return the narrower type; bind
   * casts the root it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null by construction, because bind builds no instance while any
   * lookup has returned null.
   */
  @NonNull
  public final FrameLayout btnSave;

  @NonNull
  public final ImageView ivIconSound;

  @NonNull
  public final ImageView ivSaveNormal;

  @NonNull
  public final ImageView ivSaveSelected;

  @NonNull
  public final ImageView ivSoundIcon;

  @NonNull
  public final ImageView ivTrackIcon;

  @NonNull
  public final ImageView ivWave;

  @NonNull
  public final LinearLayout layoutExpand;

  @NonNull
  public final ConstraintLayout layoutNormal;

  @NonNull
  public final LinearLayout layoutSave;

  @NonNull
  public final SeekBar seekSoundVolume;

  @NonNull
  public final SeekBar seekTrackVolume;

  @NonNull
  public final TextView tvExpandSound;

  @NonNull
  public final TextView tvExpandTrack;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSoundVolume;

  @NonNull
  public final TextView tvTrackVolume;

  /**
   * Only bind calls this constructor, and only after every view has been found; the arguments come
   * in the same order as the lookups.
   */
  private AmbientSoundItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnSave,
      @NonNull ImageView ivIconSound, @NonNull ImageView ivSaveNormal,
      @NonNull ImageView ivSaveSelected, @NonNull ImageView ivSoundIcon,
      @NonNull ImageView ivTrackIcon, @NonNull ImageView ivWave, @NonNull LinearLayout layoutExpand,
      @NonNull ConstraintLayout layoutNormal, @NonNull LinearLayout layoutSave,
      @NonNull SeekBar seekSoundVolume, @NonNull SeekBar seekTrackVolume,
      @NonNull TextView tvExpandSound, @NonNull TextView tvExpandTrack, @NonNull TextView tvName,
      @NonNull TextView tvSave, @NonNull TextView tvSoundVolume, @NonNull TextView tvTrackVolume) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivIconSound = ivIconSound;
    this.ivSaveNormal = ivSaveNormal;
    this.ivSaveSelected = ivSaveSelected;
    this.ivSoundIcon = ivSoundIcon;
    this.ivTrackIcon = ivTrackIcon;
    this.ivWave = ivWave;
    this.layoutExpand = layoutExpand;
    this.layoutNormal = layoutNormal;
    this.layoutSave = layoutSave;
    this.seekSoundVolume = seekSoundVolume;
    this.seekTrackVolume = seekTrackVolume;
    this.tvExpandSound = tvExpandSound;
    this.tvExpandTrack = tvExpandTrack;
    this.tvName = tvName;
    this.tvSave = tvSave;
    this.tvSoundVolume = tvSoundVolume;
    this.tvTrackVolume = tvTrackVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that was passed to bind, whether inflate created it or the caller
    // supplied it.
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView is
   * called on null and a NullPointerException follows.
   */
  @NonNull
  public static AmbientSoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it, while the false
    // flag makes inflate return the layout root itself rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.item_ambient_sound, parent, false);
    if (attachToParent) {
      // The root is added as the last child of parent and keeps the layout parameters made during
      // inflation.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static AmbientSoundItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early, so id then names the view that was not found.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent the error names the
      // earliest one; for example, with both btn_save and tv_name missing, the message names
      // btn_save.
      id = R.id.btn_save;
      // findChildViewById searches the root's child views and returns null, rather than throwing,
      // when no view has the id.
      FrameLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_icon_sound;
      ImageView ivIconSound = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSound == null) {
        break missingId;
      }

      id = R.id.iv_save_normal;
      ImageView ivSaveNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveNormal == null) {
        break missingId;
      }

      id = R.id.iv_save_selected;
      ImageView ivSaveSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveSelected == null) {
        break missingId;
      }

      id = R.id.iv_sound_icon;
      ImageView ivSoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundIcon == null) {
        break missingId;
      }

      id = R.id.iv_track_icon;
      ImageView ivTrackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackIcon == null) {
        break missingId;
      }

      id = R.id.iv_wave;
      ImageView ivWave = ViewBindings.findChildViewById(rootView, id);
      if (ivWave == null) {
        break missingId;
      }

      id = R.id.layout_expand;
      LinearLayout layoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.layout_normal;
      ConstraintLayout layoutNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormal == null) {
        break missingId;
      }

      id = R.id.layout_save;
      LinearLayout layoutSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }

      id = R.id.seekSoundVolume;
      SeekBar seekSoundVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekSoundVolume == null) {
        break missingId;
      }

      id = R.id.seekTrackVolume;
      SeekBar seekTrackVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekTrackVolume == null) {
        break missingId;
      }

      id = R.id.tv_expand_sound;
      TextView tvExpandSound = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandSound == null) {
        break missingId;
      }

      id = R.id.tv_expand_track;
      TextView tvExpandTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandTrack == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_sound_volume;
      TextView tvSoundVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundVolume == null) {
        break missingId;
      }

      id = R.id.tv_track_volume;
      TextView tvTrackVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackVolume == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all child lookups have passed.
      return new AmbientSoundItemBinding((LinearLayout) rootView, btnSave, ivIconSound,
          ivSaveNormal, ivSaveSelected, ivSoundIcon, ivTrackIcon, ivWave, layoutExpand, layoutNormal,
          layoutSave, seekSoundVolume, seekTrackVolume, tvExpandSound, tvExpandTrack, tvName, tvSave,
          tvSoundVolume, tvTrackVolume);
    }
    // Reached only through a break, with id holding the lookup that failed; getResourceName turns
    // it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, is what lets bind keep its @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
