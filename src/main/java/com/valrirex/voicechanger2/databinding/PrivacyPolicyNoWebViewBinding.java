/*
 * Binds the activity_privacy_policy_no_webview layout, which needs the same appBar, mainLayout and
 * toolBar ids as PrivacyPolicyBinding but no WebView. inflate builds the tree and calls bind. bind
 * resolves the three ids in order, reports the first missing one through a NullPointerException,
 * and casts the root to RelativeLayout.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valrirex.voicechanger.R;

public final class PrivacyPolicyNoWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Toolbar toolBar;

  private PrivacyPolicyNoWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout mainLayout, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.mainLayout = mainLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyNoWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes produce no
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyNoWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root rather than parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.activity_privacy_policy_no_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyNoWebViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early, so id then names the view that was not found.
    int id;
    missingId: {
      // The lookups run in this order; with both appBar and toolBar missing, the message names
      // appBar.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after all three lookups have passed.
      return new PrivacyPolicyNoWebViewBinding((RelativeLayout) rootView, appBar, mainLayout,
          toolBar);
    }
    // Reached only by a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
