/*
 * Wraps the item_language layout, whose root is a FrameLayout, and exposes its three named
 * children as final typed fields. inflate builds the tree and hands it to bind. bind finds
 * layout_activate, tv_activate and tv_normal in that order and throws a NullPointerException that
 * names the first one missing.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutActivate;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvNormal;

  private LanguageItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutActivate,
      @NonNull TextView tvActivate, @NonNull TextView tvNormal) {
    this.rootView = rootView;
    this.layoutActivate = layoutActivate;
    this.tvActivate = tvActivate;
    this.tvNormal = tvNormal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early, so id then names the view that was not found.
    int id;
    missingId: {
      // If layout_activate is present but both text views are missing, the error names
      // tv_activate, since that lookup comes first.
      id = R.id.layout_activate;
      FrameLayout layoutActivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivate == null) {
        break missingId;
      }

      id = R.id.tv_activate;
      TextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type raises
      // ClassCastException once all three children have been found.
      return new LanguageItemBinding((FrameLayout) rootView, layoutActivate, tvActivate, tvNormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
