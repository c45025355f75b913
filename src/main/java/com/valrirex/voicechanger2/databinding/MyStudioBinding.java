/*
 * Binds the activity_my_studio screen, a RelativeLayout root with nineteen named descendants that
 * bind must all find before it builds an instance. The one-argument inflate forwards to the
 * three-argument form with no parent and no attaching. The three-argument form inflates without
 * attaching, adds the root to parent only on request, and then calls bind. bind checks each id in
 * a fixed order, throws a NullPointerException that names the first one absent, and finally casts
 * the root to RelativeLayout.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrirex.voicechanger.R;

public final class MyStudioBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final RelativeLayout layoutAdsParent;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout miniBoxLayout;

  @NonNull
  public final AppCompatImageView playBackButton;

  @NonNull
  public final AppCompatImageView playNextButton;

  @NonNull
  public final SeekBar playingSeekBar;

  @NonNull
  public final TextView playingTime;

  @NonNull
  public final AppCompatCheckBox selectAllCheckBox;

  @NonNull
  public final TextView selectNumberText;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final AppCompatImageView toggleButton;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final Toolbar toolBarMulti;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView trackTitle;

  @NonNull
  public final TextView tvAdsLoading;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Declared after the public fields but set first in the constructor; the order of declaration
   * has no effect on binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  private MyStudioBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout layoutAds, @NonNull RelativeLayout layoutAdsParent,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout miniBoxLayout,
      @NonNull AppCompatImageView playBackButton, @NonNull AppCompatImageView playNextButton,
      @NonNull SeekBar playingSeekBar, @NonNull TextView playingTime,
      @NonNull AppCompatCheckBox selectAllCheckBox, @NonNull TextView selectNumberText,
      @NonNull SmartTabLayout smartTabLayout, @NonNull AppCompatImageView toggleButton,
      @NonNull Toolbar toolBar, @NonNull Toolbar toolBarMulti, @NonNull TextView totalTime,
      @NonNull TextView trackTitle, @NonNull TextView tvAdsLoading, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.layoutAds = layoutAds;
    this.layoutAdsParent = layoutAdsParent;
    this.mainLayout = mainLayout;
    this.miniBoxLayout = miniBoxLayout;
    this.playBackButton = playBackButton;
    this.playNextButton = playNextButton;
    this.playingSeekBar = playingSeekBar;
    this.playingTime = playingTime;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectNumberText = selectNumberText;
    this.smartTabLayout = smartTabLayout;
    this.toggleButton = toggleButton;
    this.toolBar = toolBar;
    this.toolBarMulti = toolBarMulti;
    this.totalTime = totalTime;
    this.trackTitle = trackTitle;
    this.tvAdsLoading = tvAdsLoading;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyStudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout parameters,
    // and attachToParent must stay false so that addView is never called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root instead of parent, so bind receives the
    // RelativeLayout it casts at the end.
    View root = inflater.inflate(R.layout.activity_my_studio, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a root with a missing child is still left inside parent
      // when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyStudioBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early, so id then names the view that was not found.
    int id;
    missingId: {
      // The lookups run in this fixed order, so the earliest missing view is the one reported; for
      // example, if both toolBar and viewPager are absent, the message names toolBar.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      // layout_ads_parent and layout_ads are each found by searching from the root, so bind does
      // not check whether one is nested inside the other.
      id = R.id.layout_ads_parent;
      RelativeLayout layoutAdsParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsParent == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.miniBoxLayout;
      LinearLayout miniBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (miniBoxLayout == null) {
        break missingId;
      }

      id = R.id.playBackButton;
      AppCompatImageView playBackButton = ViewBindings.findChildViewById(rootView, id);
      if (playBackButton == null) {
        break missingId;
      }

      id = R.id.playNextButton;
      AppCompatImageView playNextButton = ViewBindings.findChildViewById(rootView, id);
      if (playNextButton == null) {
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

      id = R.id.selectAllCheckBox;
      AppCompatCheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.selectNumberText;
      TextView selectNumberText = ViewBindings.findChildViewById(rootView, id);
      if (selectNumberText == null) {
        break missingId;
      }

      id = R.id.smartTabLayout;
      // findChildViewById has a generic return type, so a view of another class under this id
      // fails with ClassCastException at this assignment rather than with the missing-view error.
      SmartTabLayout smartTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartTabLayout == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      AppCompatImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolBarMulti;
      // Both toolbars are required; a layout that contains only toolBar ends up at the
      // missing-view error with toolBarMulti named.
      Toolbar toolBarMulti = ViewBindings.findChildViewById(rootView, id);
      if (toolBarMulti == null) {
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

      id = R.id.tv_ads_loading;
      TextView tvAdsLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsLoading == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after all nineteen lookups have
      // passed.
      return new MyStudioBinding((RelativeLayout) rootView, appBar, layoutAds, layoutAdsParent,
          mainLayout, miniBoxLayout, playBackButton, playNextButton, playingSeekBar, playingTime,
          selectAllCheckBox, selectNumberText, smartTabLayout, toggleButton, toolBar, toolBarMulti,
          totalTime, trackTitle, tvAdsLoading, viewPager);
    }
    // id still holds the last id assigned, which is the lookup that failed, so its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
