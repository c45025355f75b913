/*
 * Binds a list item layout, item_noise, whose root is a ConstraintLayout holding three images and
 * two text labels. Callers inflate it under a parent or hand an existing root to bind; bind either
 * returns all five views or throws a NullPointerException naming the first one not found.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

/**
 * Field names drop the iv_ and tv_ prefixes of their ids, for example noiseImage is read from
 * iv_noise_image and recommendImage from iv_recommend.
 */
public final class ItemNoiseBinding implements ViewBinding {
  /**
   * Root of the item, returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noiseImage;

  @NonNull
  public final ImageView noiseImageActivate;

  @NonNull
  public final ImageView recommendImage;

  @NonNull
  public final TextView noiseName;

  @NonNull
  public final TextView noiseNameActivate;

  private ItemNoiseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView noiseImage,
      @NonNull ImageView noiseImageActivate, @NonNull ImageView recommendImage,
      @NonNull TextView noiseName, @NonNull TextView noiseNameActivate) {
    this.rootView = rootView;
    this.noiseImage = noiseImage;
    this.noiseImageActivate = noiseImageActivate;
    this.recommendImage = recommendImage;
    this.noiseName = noiseName;
    this.noiseNameActivate = noiseNameActivate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate is offered, so callers pass a parent (or null) and the attach
   * flag explicitly.
   */
  @NonNull
  public static ItemNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while returning the item root itself; attaching is done below only when asked.
    View root = inflater.inflate(R.layout.item_noise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoiseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups go in this order, so if several ids are absent the exception names the earliest,
      // such as iv_noise_image.
      id = R.id.iv_noise_image;
      ImageView noiseImage = ViewBindings.findChildViewById(rootView, id);
      if (noiseImage == null) {
        break missingId;
      }

      id = R.id.iv_noise_image_activate;
      ImageView noiseImageActivate = ViewBindings.findChildViewById(rootView, id);
      if (noiseImageActivate == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      ImageView recommendImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendImage == null) {
        break missingId;
      }

      id = R.id.tv_noise_name;
      TextView noiseName = ViewBindings.findChildViewById(rootView, id);
      if (noiseName == null) {
        break missingId;
      }

      id = R.id.tv_noise_name_activate;
      TextView noiseNameActivate = ViewBindings.findChildViewById(rootView, id);
      if (noiseNameActivate == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw a ClassCastException.
      return new ItemNoiseBinding((ConstraintLayout) rootView, noiseImage, noiseImageActivate,
          recommendImage, noiseName, noiseNameActivate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
