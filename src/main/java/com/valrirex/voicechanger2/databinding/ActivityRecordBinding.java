/*
 * Binds the views of the activity_record layout into one object of typed, final references, so
 * callers reach the record screen's widgets without their own findViewById calls. A caller either
 * uses an inflate overload, which inflates the layout and hands the new root to bind, or passes an
 * existing root straight to bind. bind looks up each of the 24 child views in a fixed order. At
 * the first one that is absent it throws a NullPointerException naming its resource; otherwise it
 * builds the binding through the private constructor. An instance holds nothing beyond the views
 * it was built with.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.framework.RecordingWaveformView;

/**
 * Every public field is final and marked NonNull because bind constructs an instance only after
 * each lookup has returned a view.
 */
public final class ActivityRecordBinding implements ViewBinding {
  /**
   * Outer view of the layout, returned by getRoot; bind casts the root it is given to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionMidText;

  @NonNull
  public final TextView actionRightText;

  /**
   * Filled from the id alwayOnButton, so the field and id names differ; renaming the id in the
   * layout means changing the lookup in bind too.
   */
  @NonNull
  public final AppCompatImageView alwaysOnButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RelativeLayout bottomActionLayout;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final RelativeLayout layoutAdsParent;

  @NonNull
  public final RelativeLayout markLayout;

  @NonNull
  public final TextView quality;

  @NonNull
  public final AppCompatImageView recordButton;

  @NonNull
  public final TextView recordExtension;

  @NonNull
  public final LinearLayout recordFileNameLayout;

  @NonNull
  public final EditText recordNameEditText;

  @NonNull
  public final LinearLayout recordNormalStateLayout;

  @NonNull
  public final LinearLayout recordRecordingStateLayout;

  @NonNull
  public final AppCompatImageView recordToggleButton;

  @NonNull
  public final AppCompatImageView recordedStopButton;

  @NonNull
  public final AppCompatImageView settingButton;

  @NonNull
  public final TextView startState;

  @NonNull
  public final TextView tickText;

  @NonNull
  public final TextView tvAdsLoading;

  /**
   * The view declared at wave_view must be this custom type or a subclass, otherwise the
   * assignment in bind fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final RecordingWaveformView waveView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView actionMidText,
      @NonNull TextView actionRightText, @NonNull AppCompatImageView alwaysOnButton,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView backButton,
      @NonNull RelativeLayout bottomActionLayout, @NonNull LinearLayout content,
      @NonNull FrameLayout layoutAds, @NonNull RelativeLayout layoutAdsParent,
      @NonNull RelativeLayout markLayout, @NonNull TextView quality,
      @NonNull AppCompatImageView recordButton, @NonNull TextView recordExtension,
      @NonNull LinearLayout recordFileNameLayout, @NonNull EditText recordNameEditText,
      @NonNull LinearLayout recordNormalStateLayout,
      @NonNull LinearLayout recordRecordingStateLayout,
      @NonNull AppCompatImageView recordToggleButton,
      @NonNull AppCompatImageView recordedStopButton, @NonNull AppCompatImageView settingButton,
      @NonNull TextView startState, @NonNull TextView tickText, @NonNull TextView tvAdsLoading,
      @NonNull RecordingWaveformView waveView) {
    this.rootView = rootView;
    this.actionMidText = actionMidText;
    this.actionRightText = actionRightText;
    this.alwaysOnButton = alwaysOnButton;
    this.appBar = appBar;
    this.backButton = backButton;
    this.bottomActionLayout = bottomActionLayout;
    this.content = content;
    this.layoutAds = layoutAds;
    this.layoutAdsParent = layoutAdsParent;
    this.markLayout = markLayout;
    this.quality = quality;
    this.recordButton = recordButton;
    this.recordExtension = recordExtension;
    this.recordFileNameLayout = recordFileNameLayout;
    this.recordNameEditText = recordNameEditText;
    this.recordNormalStateLayout = recordNormalStateLayout;
    this.recordRecordingStateLayout = recordRecordingStateLayout;
    this.recordToggleButton = recordToggleButton;
    this.recordedStopButton = recordedStopButton;
    this.settingButton = settingButton;
    this.startState = startState;
    this.tickText = tickText;
    this.tvAdsLoading = tvAdsLoading;
    this.waveView = waveView;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, matching the cast bind applies to the
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params derived from a parent
   * and is left unattached.
   */
  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given: the parent still lets the
    // inflater build layout params of the parent's type for the root, and because of the false
    // flag inflate returns the layout root itself rather than the parent, which is the view bind
    // must receive.
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all the listed ids, not only one freshly inflated
   * here; ViewBindings.findChildViewById searches the children of rootView and their subtrees by
   * id.
   */
  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Labeled block: a null lookup jumps past the block with id still holding that view's id, and
    // the block never ends normally because its last statement returns.
    missingId: {
      // The order only affects which view is reported. For example, if both recordButton and
      // waveView are absent, the search stops at recordButton and the message names it, never
      // reaching wave_view.
      id = R.id.actionMidText;
      TextView actionMidText = ViewBindings.findChildViewById(rootView, id);
      if (actionMidText == null) {
        break missingId;
      }

      id = R.id.actionRightText;
      TextView actionRightText = ViewBindings.findChildViewById(rootView, id);
      if (actionRightText == null) {
        break missingId;
      }

      id = R.id.alwayOnButton;
      AppCompatImageView alwaysOnButton = ViewBindings.findChildViewById(rootView, id);
      if (alwaysOnButton == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomActionLayout;
      RelativeLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layout_ads_parent;
      RelativeLayout layoutAdsParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsParent == null) {
        break missingId;
      }

      id = R.id.markLayout;
      RelativeLayout markLayout = ViewBindings.findChildViewById(rootView, id);
      if (markLayout == null) {
        break missingId;
      }

      id = R.id.quality;
      TextView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.recordButton;
      AppCompatImageView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.recordExtension;
      TextView recordExtension = ViewBindings.findChildViewById(rootView, id);
      if (recordExtension == null) {
        break missingId;
      }

      id = R.id.recordFileNameLayout;
      LinearLayout recordFileNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordFileNameLayout == null) {
        break missingId;
      }

      id = R.id.recordNameEditText;
      EditText recordNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (recordNameEditText == null) {
        break missingId;
      }

      id = R.id.recordNormalStateLayout;
      LinearLayout recordNormalStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNormalStateLayout == null) {
        break missingId;
      }

      id = R.id.recordRecordingStateLayout;
      LinearLayout recordRecordingStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordRecordingStateLayout == null) {
        break missingId;
      }

      id = R.id.recordToggleButton;
      AppCompatImageView recordToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (recordToggleButton == null) {
        break missingId;
      }

      id = R.id.recordedStopButton;
      AppCompatImageView recordedStopButton = ViewBindings.findChildViewById(rootView, id);
      if (recordedStopButton == null) {
        break missingId;
      }

      id = R.id.settingButton;
      AppCompatImageView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.startState;
      TextView startState = ViewBindings.findChildViewById(rootView, id);
      if (startState == null) {
        break missingId;
      }

      id = R.id.tickText;
      TextView tickText = ViewBindings.findChildViewById(rootView, id);
      if (tickText == null) {
        break missingId;
      }

      id = R.id.tv_ads_loading;
      TextView tvAdsLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsLoading == null) {
        break missingId;
      }

      id = R.id.wave_view;
      RecordingWaveformView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view; the cast throws a ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityRecordBinding((LinearLayout) rootView, actionMidText, actionRightText,
          alwaysOnButton, appBar, backButton, bottomActionLayout, content, layoutAds,
          layoutAdsParent, markLayout, quality, recordButton, recordExtension,
          recordFileNameLayout, recordNameEditText, recordNormalStateLayout,
          recordRecordingStateLayout, recordToggleButton, recordedStopButton, settingButton,
          startState, tickText, tvAdsLoading, waveView);
    }
    // Resources.getResourceName returns the full name in package:type/entry form, so an absent
    // waveform view is reported with the entry wave_view under the id type.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, makes a layout that lacks a required id fail at
    // bind time instead of at the first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
