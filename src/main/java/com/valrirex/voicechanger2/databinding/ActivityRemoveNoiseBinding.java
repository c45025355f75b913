/*
 * Binds the views of the activity_remove_noise layout: back, info and save controls, a preview
 * selector, a play toggle, a RecyclerView list, a custom preview seek bar and several labels.
 * inflate creates the layout and passes its root to bind, which finds the 12 child views in a
 * fixed order. bind either returns a binding holding all of them or throws a NullPointerException
 * naming the first one that is absent.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.remove_noise.widget.NoiseAudioPreviewPreviewSeekbar;

/**
 * Fields are final and non-null because construction happens only after all lookups succeed.
 */
public final class ActivityRemoveNoiseBinding implements ViewBinding {
  /**
   * Layout root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final FrameLayout btnInfo;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final LinearLayout btnSelectPreview;

  @NonNull
  public final ImageView btnTogglePlay;

  @NonNull
  public final LinearLayout layoutName;

  /**
   * RecyclerView found at rv_noise; the binding only exposes it, so adapter and layout manager
   * must be set by the user of the binding.
   */
  @NonNull
  public final RecyclerView rvNoise;

  /**
   * The view at sb_audio must be of the app's NoiseAudioPreviewPreviewSeekbar type, otherwise bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final NoiseAudioPreviewPreviewSeekbar sbAudio;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoiseRedution;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvProgressTime;

  /**
   * Private; instances come only from bind.
   */
  private ActivityRemoveNoiseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnBack,
      @NonNull FrameLayout btnInfo, @NonNull TextView btnSave,
      @NonNull LinearLayout btnSelectPreview, @NonNull ImageView btnTogglePlay,
      @NonNull LinearLayout layoutName, @NonNull RecyclerView rvNoise,
      @NonNull NoiseAudioPreviewPreviewSeekbar sbAudio, @NonNull TextView tvName,
      @NonNull TextView tvNoiseRedution, @NonNull TextView tvPreview,
      @NonNull TextView tvProgressTime) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnInfo = btnInfo;
    this.btnSave = btnSave;
    this.btnSelectPreview = btnSelectPreview;
    this.btnTogglePlay = btnTogglePlay;
    this.layoutName = layoutName;
    this.rvNoise = rvNoise;
    this.sbAudio = sbAudio;
    this.tvName = tvName;
    this.tvNoiseRedution = tvNoiseRedution;
    this.tvPreview = tvPreview;
    this.tvProgressTime = tvProgressTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a non-null parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_remove_noise, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search covers the children of rootView and their subtrees, so rootView may be any view
   * containing all 12 ids.
   */
  @NonNull
  public static ActivityRemoveNoiseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Each null lookup breaks out with id naming the absent view; success always leaves through
    // the return inside.
    missingId: {
      // Only the first absent view in this order is reported, for example btn_back even if
      // tv_preview is also gone.
      id = R.id.btn_back;
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_info;
      FrameLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_select_preview;
      LinearLayout btnSelectPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPreview == null) {
        break missingId;
      }

      id = R.id.btn_toggle_play;
      ImageView btnTogglePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePlay == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.rv_noise;
      RecyclerView rvNoise = ViewBindings.findChildViewById(rootView, id);
      if (rvNoise == null) {
        break missingId;
      }

      id = R.id.sb_audio;
      NoiseAudioPreviewPreviewSeekbar sbAudio = ViewBindings.findChildViewById(rootView, id);
      if (sbAudio == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_noise_redution;
      TextView tvNoiseRedution = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseRedution == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_progress_time;
      TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown.
      return new ActivityRemoveNoiseBinding((LinearLayout) rootView, btnBack, btnInfo, btnSave,
          btnSelectPreview, btnTogglePlay, layoutName, rvNoise, sbAudio, tvName, tvNoiseRedution,
          tvPreview, tvProgressTime);
    }
    // The full package:type/entry resource name of the absent view goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
