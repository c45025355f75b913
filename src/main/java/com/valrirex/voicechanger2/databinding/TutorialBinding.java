/*
 * Binds the activity_tutorial layout, whose FrameLayout root is exposed both by getRoot and by the
 * container field. bind finds the other three views by id in a fixed order. If one is missing,
 * bind throws with its resource name; otherwise it builds the instance. Both inflate overloads
 * inflate the layout without attaching it through the inflater, add the root to the parent only
 * when asked, and then call bind.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class TutorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView btnClose;

  @NonNull
  public final AppCompatTextView btnGotIt;

  /**
   * Refers to the same view as rootView; it is never looked up by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  private TutorialBinding(@NonNull FrameLayout rootView, @NonNull CardView btnClose,
      @NonNull AppCompatTextView btnGotIt, @NonNull FrameLayout container,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGotIt = btnGotIt;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater, so bind gets the layout root. If attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out skips the return; id then names the lookup that failed, and the code after the
    // block throws.
    missingId: {
      id = R.id.btnClose;
      CardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Ids here mix naming styles (btnClose above, btn_got_it here), so the layout must keep
      // these exact names for the lookups to succeed.
      id = R.id.btn_got_it;
      AppCompatTextView btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      // The root doubles as the container without a lookup. A root that is not a FrameLayout fails
      // this cast before tv_title is searched.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast again here; the container and root arguments end up as one view.
      return new TutorialBinding((FrameLayout) rootView, btnClose, btnGotIt, container, titleText);
    }
    // Converts the failed id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
