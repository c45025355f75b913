/*
 * Binds the activity_policy_request screen, whose root is a ConstraintLayout with two TextViews,
 * an icon, a CardView and a welcome text among its descendants. inflate and bind follow the same
 * flow as the other bindings: the lookups run in a fixed order, and the first missing id is
 * reported through a NullPointerException. layoutMain is not looked up by id; it is the root
 * itself, so layoutMain and getRoot return one object.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class PolicyRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnPolicy;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final CardView layoutAgree;

  /**
   * Holds the same ConstraintLayout instance as rootView; bind sets it with a cast instead of an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final AppCompatTextView tvWelcome;

  private PolicyRequestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnPolicy, @NonNull AppCompatImageView ivIcon,
      @NonNull CardView layoutAgree, @NonNull ConstraintLayout layoutMain,
      @NonNull AppCompatTextView tvWelcome) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnPolicy = btnPolicy;
    this.ivIcon = ivIcon;
    this.layoutAgree = layoutAgree;
    this.layoutMain = layoutMain;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes produce no
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_policy_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyRequestBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early, so id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_policy;
      TextView btnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_agree;
      CardView layoutAgree = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgree == null) {
        break missingId;
      }

      // The root fills the layoutMain role, so no missing-view check happens here. This cast runs
      // before tv_welcome is looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException even if tv_welcome is also missing.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.tv_welcome;
      AppCompatTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, and both arguments refer to the same
      // object.
      return new PolicyRequestBinding((ConstraintLayout) rootView, btnAgree, btnPolicy, ivIcon,
          layoutAgree, layoutMain, tvWelcome);
    }
    // Only the four lookups can reach this line; the layoutMain step has no break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
