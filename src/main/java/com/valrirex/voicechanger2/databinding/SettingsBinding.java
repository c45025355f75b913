/*
 * Binds the activity_settings layout to seventeen typed view fields and a RelativeLayout root.
 * Both inflate overloads inflate that layout and hand the root to bind. bind can also be called
 * directly on a root the caller already has. bind searches for each required child by id, in the
 * order the fields are declared, and either returns a complete binding or throws on the first id
 * it cannot find. Nothing is cached between calls: each bind call searches the tree again and
 * creates a new instance.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valrirex.voicechanger.R;

public final class SettingsBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the public fields are all descendants found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView aboutLayout;

  @NonNull
  public final CardView adBanner;

  @NonNull
  public final AppCompatImageView ads;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout btnAdBanner;

  @NonNull
  public final LinearLayout btnFacebook;

  @NonNull
  public final LinearLayout btnPurchasePremium;

  @NonNull
  public final AppCompatImageView itemAdsIcon;

  @NonNull
  public final TextView itemAdsText;

  @NonNull
  public final AppCompatImageView ivBanner;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout moreApp;

  @NonNull
  public final LinearLayout moreAppAds;

  @NonNull
  public final LinearLayout rate;

  @NonNull
  public final LinearLayout recordQuality;

  @NonNull
  public final TextView recordQualitySub;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private so that bind is the only way in, which guarantees all seventeen references were
   * checked for null first.
   */
  private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull CardView aboutLayout,
      @NonNull CardView adBanner, @NonNull AppCompatImageView ads, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout btnAdBanner, @NonNull LinearLayout btnFacebook,
      @NonNull LinearLayout btnPurchasePremium, @NonNull AppCompatImageView itemAdsIcon,
      @NonNull TextView itemAdsText, @NonNull AppCompatImageView ivBanner,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout moreApp,
      @NonNull LinearLayout moreAppAds, @NonNull LinearLayout rate,
      @NonNull LinearLayout recordQuality, @NonNull TextView recordQualitySub,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.adBanner = adBanner;
    this.ads = ads;
    this.appBar = appBar;
    this.btnAdBanner = btnAdBanner;
    this.btnFacebook = btnFacebook;
    this.btnPurchasePremium = btnPurchasePremium;
    this.itemAdsIcon = itemAdsIcon;
    this.itemAdsText = itemAdsText;
    this.ivBanner = ivBanner;
    this.mainLayout = mainLayout;
    this.moreApp = moreApp;
    this.moreAppAds = moreAppAds;
    this.rate = rate;
    this.recordQuality = recordQuality;
    this.recordQualitySub = recordQualitySub;
    this.toolBar = toolBar;
  }

  /**
   * Returns the root exactly as passed to bind, typed as RelativeLayout for callers that need that
   * class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so nothing is attached.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because it receives the root through
   * addView.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. Its return value is then the layout root, even
    // when a parent is given, and that root is what bind expects. The parent's only role in this
    // call is to shape the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the layout root itself: the final cast to RelativeLayout fails for any other view
   * type. Each name is checked before the next, so a layout lacking both ads and rate reports only
   * ads.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the exception code; id holds the value of the lookup
    // that failed.
    missingId: {
      // First lookup; if it fails, none of the remaining sixteen ids is examined.
      id = R.id.aboutLayout;
      CardView aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.ad_banner;
      CardView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ads;
      AppCompatImageView ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_ad_banner;
      FrameLayout btnAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnAdBanner == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      LinearLayout btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_purchase_premium;
      LinearLayout btnPurchasePremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchasePremium == null) {
        break missingId;
      }

      id = R.id.item_ads_icon;
      AppCompatImageView itemAdsIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAdsIcon == null) {
        break missingId;
      }

      id = R.id.item_ads_text;
      TextView itemAdsText = ViewBindings.findChildViewById(rootView, id);
      if (itemAdsText == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      AppCompatImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.moreApp;
      LinearLayout moreApp = ViewBindings.findChildViewById(rootView, id);
      if (moreApp == null) {
        break missingId;
      }

      id = R.id.moreAppAds;
      LinearLayout moreAppAds = ViewBindings.findChildViewById(rootView, id);
      if (moreAppAds == null) {
        break missingId;
      }

      id = R.id.rate;
      LinearLayout rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.recordQuality;
      LinearLayout recordQuality = ViewBindings.findChildViewById(rootView, id);
      if (recordQuality == null) {
        break missingId;
      }

      id = R.id.recordQualitySub;
      TextView recordQualitySub = ViewBindings.findChildViewById(rootView, id);
      if (recordQualitySub == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // All lookups have returned non-null by this point; the root cast comes last, so a wrong
      // root type surfaces only after the ids are confirmed.
      return new SettingsBinding((RelativeLayout) rootView, aboutLayout, adBanner, ads, appBar,
          btnAdBanner, btnFacebook, btnPurchasePremium, itemAdsIcon, itemAdsText, ivBanner,
          mainLayout, moreApp, moreAppAds, rate, recordQuality, recordQualitySub, toolBar);
    }
    // getResourceName gives the full name behind id, so the message is readable rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown, never returned as null, so callers can use every field without
    // checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
