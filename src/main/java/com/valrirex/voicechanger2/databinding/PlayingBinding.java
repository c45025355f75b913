/*
 * Gives typed access to the views of the activity_super_effect_playing layout, so callers can
 * reach them without repeated lookups. Callers either use an inflate overload, and every overload
 * ends in bind, or pass an already inflated root straight to bind. bind resolves seventeen
 * required children by id in a fixed order. It builds an instance only when all of them are found,
 * and otherwise throws, naming the first id it could not find. An instance holds only final
 * references to views, and this code does not change them after construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valrirex.voicechanger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PlayingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot. That override
   * narrows the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView albumArt;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout btnRemoveNoise;

  @NonNull
  public final FrameLayout layoutAds1;

  @NonNull
  public final FrameLayout layoutAds2;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CardView parentLayoutAds1;

  @NonNull
  public final CardView parentLayoutAds2;

  @NonNull
  public final SeekBar playingSeekBar;

  @NonNull
  public final TextView playingTime;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final AppCompatImageView toggleButton;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView trackTitle;

  private PlayingBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView albumArt,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout btnRemoveNoise,
      @NonNull FrameLayout layoutAds1, @NonNull FrameLayout layoutAds2,
      @NonNull LinearLayout mainLayout, @NonNull CardView parentLayoutAds1,
      @NonNull CardView parentLayoutAds2, @NonNull SeekBar playingSeekBar,
      @NonNull TextView playingTime, @NonNull RecyclerView recyclerView1,
      @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerView3,
      @NonNull AppCompatImageView toggleButton, @NonNull Toolbar toolBar,
      @NonNull TextView totalTime, @NonNull TextView trackTitle) {
    this.rootView = rootView;
    this.albumArt = albumArt;
    this.appBar = appBar;
    this.btnRemoveNoise = btnRemoveNoise;
    this.layoutAds1 = layoutAds1;
    this.layoutAds2 = layoutAds2;
    this.mainLayout = mainLayout;
    this.parentLayoutAds1 = parentLayoutAds1;
    this.parentLayoutAds2 = parentLayoutAds2;
    this.playingSeekBar = playingSeekBar;
    this.playingTime = playingTime;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.toggleButton = toggleButton;
    this.toolBar = toolBar;
    this.totalTime = totalTime;
    this.trackTitle = trackTitle;
  }

  /**
   * Returns the same object bind received and cast, not a copy or a child, so attaching it shows
   * the whole layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached, so the caller must place it in a
   * hierarchy itself.
   */
  @NonNull
  public static PlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView is called and
   * a null parent throws.
   */
  @NonNull
  public static PlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused here, even when attachToParent is true. parent only supplies
    // layout parameters for the root. Attaching happens separately below, so bind receives the
    // layout's own root instead of the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_super_effect_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root. After all lookups succeed it is cast to RelativeLayout,
   * so a view of any other type ends in ClassCastException. Lookups stop at the first null, so
   * only one missing id is ever reported, even if several are absent.
   */
  @NonNull
  public static PlayingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this block, skips the return inside it, and falls through to the throw. id
    // is assigned before each lookup, so it is definitely set at every break.
    missingId: {
      id = R.id.albumArt;
      CircleImageView albumArt = ViewBindings.findChildViewById(rootView, id);
      if (albumArt == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_remove_noise;
      FrameLayout btnRemoveNoise = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveNoise == null) {
        break missingId;
      }

      id = R.id.layout_ads1;
      FrameLayout layoutAds1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds1 == null) {
        break missingId;
      }

      id = R.id.layout_ads2;
      FrameLayout layoutAds2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds2 == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.parent_layout_ads1;
      CardView parentLayoutAds1 = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutAds1 == null) {
        break missingId;
      }

      id = R.id.parent_layout_ads2;
      CardView parentLayoutAds2 = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutAds2 == null) {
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

      id = R.id.recyclerView1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.recyclerView3;
      RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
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

      // Reached only after all seventeen lookups succeed; rootView is cast here, after the
      // searches, not before.
      return new PlayingBinding((RelativeLayout) rootView, albumArt, appBar, btnRemoveNoise,
          layoutAds1, layoutAds2, mainLayout, parentLayoutAds1, parentLayoutAds2, playingSeekBar,
          playingTime, recyclerView1, recyclerView2, recyclerView3, toggleButton, toolBar,
          totalTime, trackTitle);
    }
    // Converts the numeric id into its full resource name (package:type/entry), so the message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view becomes an exception rather than a null return, so no caller ever holds a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
