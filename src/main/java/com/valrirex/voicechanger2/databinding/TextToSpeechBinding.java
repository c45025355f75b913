/*
 * Binds the activity_text_to_speech layout to twenty typed child fields and a ConstraintLayout
 * root. Each inflate overload inflates that layout, optionally adds it to a parent, then calls
 * bind. bind may also be called directly on a root the caller already has. bind finds each child
 * by id in declaration order and builds the binding only when all twenty are present; otherwise it
 * throws with the first missing id's name. Several field names differ from their ids, so tracing a
 * field back to the layout has to go through bind's lookups, not the field name.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.ads.native_ad.BigNativeTemplate;
import com.valrirex.voicechanger2.ads.native_ad.NormalNativeTemplate;

public final class TextToSpeechBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; kept private so the root is reached only through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BigNativeTemplate bigNativeTemplate;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnError;

  @NonNull
  public final TextView btnExport;

  @NonNull
  public final ImageView btnExportBack;

  @NonNull
  public final ConstraintLayout btnLayoutPreview;

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final TextView btnSelectLanguage;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout layoutControl;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ConstraintLayout layoutExport;

  @NonNull
  public final LinearLayout layoutExportHeader;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final NormalNativeTemplate normalNativeTemplate;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTotal;

  private TextToSpeechBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigNativeTemplate bigNativeTemplate, @NonNull ImageView btnBack,
      @NonNull Button btnError, @NonNull TextView btnExport, @NonNull ImageView btnExportBack,
      @NonNull ConstraintLayout btnLayoutPreview, @NonNull TextView btnPreview,
      @NonNull TextView btnSelectLanguage, @NonNull EditText editText,
      @NonNull ImageView ivBanner, @NonNull LinearLayout layoutControl,
      @NonNull LinearLayout layoutError, @NonNull ConstraintLayout layoutExport,
      @NonNull LinearLayout layoutExportHeader, @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutLoading, @NonNull NormalNativeTemplate normalNativeTemplate,
      @NonNull SeekBar seekBar, @NonNull TextView tvSpeed, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.bigNativeTemplate = bigNativeTemplate;
    this.btnBack = btnBack;
    this.btnError = btnError;
    this.btnExport = btnExport;
    this.btnExportBack = btnExportBack;
    this.btnLayoutPreview = btnLayoutPreview;
    this.btnPreview = btnPreview;
    this.btnSelectLanguage = btnSelectLanguage;
    this.editText = editText;
    this.ivBanner = ivBanner;
    this.layoutControl = layoutControl;
    this.layoutError = layoutError;
    this.layoutExport = layoutExport;
    this.layoutExportHeader = layoutExportHeader;
    this.layoutHeader = layoutHeader;
    this.layoutLoading = layoutLoading;
    this.normalNativeTemplate = normalNativeTemplate;
    this.seekBar = seekBar;
    this.tvSpeed = tvSpeed;
    this.tvTotal = tvTotal;
  }

  /**
   * Returns exactly the view passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the caller receives an unattached root and must add it to a hierarchy
   * itself.
   */
  @NonNull
  public static TextToSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent has to be non-null, because the root is handed to
   * parent.addView.
   */
  @NonNull
  public static TextToSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. The inflater then returns the layout's own root rather
    // than the parent, which is what bind needs. parent is passed only to size the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_text_to_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: the final cast to ConstraintLayout throws
   * ClassCastException for any other type. The twenty lookups run in the order below and stop at
   * the first failure, so one message names one id even if more are missing.
   */
  @NonNull
  public static TextToSpeechBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break exits here with id holding the failed lookup's value. Leaving without reaching
    // the return always leads to the throw.
    missingId: {
      // The id is big_template_native while the field is bigNativeTemplate, so searching the
      // layout for the field name will not find this view.
      id = R.id.big_template_native;
      BigNativeTemplate bigNativeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (bigNativeTemplate == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_error;
      Button btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.btn_export;
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_export_back;
      ImageView btnExportBack = ViewBindings.findChildViewById(rootView, id);
      if (btnExportBack == null) {
        break missingId;
      }

      id = R.id.btn_layout_preview;
      ConstraintLayout btnLayoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnLayoutPreview == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_select_language;
      TextView btnSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectLanguage == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.layout_control;
      LinearLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_export;
      ConstraintLayout layoutExport = ViewBindings.findChildViewById(rootView, id);
      if (layoutExport == null) {
        break missingId;
      }

      id = R.id.layout_export_header;
      LinearLayout layoutExportHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutExportHeader == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // Here the id and field agree in word order (normal_native_template and
      // normalNativeTemplate), unlike the big template lookup above.
      id = R.id.normal_native_template;
      NormalNativeTemplate normalNativeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (normalNativeTemplate == null) {
        break missingId;
      }

      // The id is all lower case (seekbar) while the field is seekBar; a layout id changed to
      // match the field would break this lookup.
      id = R.id.seekbar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all twenty children were found; the root cast is done last, after the
      // lookups.
      return new TextToSpeechBinding((ConstraintLayout) rootView, bigNativeTemplate, btnBack,
          btnError, btnExport, btnExportBack, btnLayoutPreview, btnPreview, btnSelectLanguage,
          editText, ivBanner, layoutControl, layoutError, layoutExport, layoutExportHeader,
          layoutHeader, layoutLoading, normalNativeTemplate, seekBar, tvSpeed, tvTotal);
    }
    // Maps id to its full resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a binding with unset fields never exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
