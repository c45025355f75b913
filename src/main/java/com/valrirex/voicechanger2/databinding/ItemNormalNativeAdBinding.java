/*
 * Binds the item_normal_native_ad layout, a LinearLayout root around a single NormalNativeTemplate
 * view. inflate creates the layout and passes the root to bind. bind returns the binding if the
 * template view is found and otherwise throws a NullPointerException naming its resource.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.ads.native_ad.NormalNativeTemplate;

public final class ItemNormalNativeAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a NormalNativeTemplate at normal_native_template, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final NormalNativeTemplate normalNativeTemplate;

  private ItemNormalNativeAdBinding(@NonNull LinearLayout rootView,
      @NonNull NormalNativeTemplate normalNativeTemplate) {
    this.rootView = rootView;
    this.normalNativeTemplate = normalNativeTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate form here; parent must be non-null when attachToParent is true, since addView
   * is called on it.
   */
  @NonNull
  public static ItemNormalNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_normal_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormalNativeAdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.normal_native_template;
      NormalNativeTemplate normalNativeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (normalNativeTemplate == null) {
        break missingId;
      }

      // Built only once the template view is found; the root must be a LinearLayout for the cast
      // to pass.
      return new ItemNormalNativeAdBinding((LinearLayout) rootView, normalNativeTemplate);
    }
    // With one required view, a failure here always names normal_native_template in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
