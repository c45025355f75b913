/*
 * Binds activity_privacy_policy, a RelativeLayout root with an app bar, a main LinearLayout, a
 * toolbar and a WebView. bind finds these four views in that order and throws a
 * NullPointerException naming the first id that is missing. inflate always inflates without
 * attaching and adds the root to parent only when asked.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valrirex.voicechanger.R;

public final class PrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * The binding only holds this WebView; nothing here configures it or loads content into it.
   */
  @NonNull
  public final WebView wvPolicy;

  private PrivacyPolicyBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout mainLayout, @NonNull Toolbar toolBar, @NonNull WebView wvPolicy) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.mainLayout = mainLayout;
    this.toolBar = toolBar;
    this.wvPolicy = wvPolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early, so id then names the view that was not found.
    int id;
    missingId: {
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

      id = R.id.wv_policy;
      // Because findChildViewById has a generic return type, a view under wv_policy that is not a
      // WebView fails with ClassCastException at this assignment rather than with the missing-view
      // error.
      WebView wvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (wvPolicy == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException after
      // all four views have been found.
      return new PrivacyPolicyBinding((RelativeLayout) rootView, appBar, mainLayout, toolBar,
          wvPolicy);
    }
    // id holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
