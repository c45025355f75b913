/*
 * Binds the views of the activity_audio_picker layout to typed public fields. bind looks up eight
 * required children in order and throws on the first one missing, so a built instance never holds
 * a null field. Both inflate methods create the view tree and then hand it to bind. getRoot
 * returns the ConstraintLayout at the top of the layout.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrirex.voicechanger.R;

public final class ActivityAudioPickerBinding implements ViewBinding {
    /**
     * Top-level view of the layout, cast to ConstraintLayout. It is returned by getRoot and is not
     * one of the children bind looks up.
     */
    private final ConstraintLayout rootView;
    public final AppBarLayout appBar;
    public final FrameLayout layoutAds;
    public final RelativeLayout layoutAdsParent;
    public final LinearLayout mainLayout;
    public final SmartTabLayout smartTabLayout;
    public final Toolbar toolBar;
    public final TextView tvAdsLoading;
    public final ViewPager viewPager;

    /**
     * Private constructor that only bind calls, after all eight children have been found.
     */
    private ActivityAudioPickerBinding(
            final ConstraintLayout constraintLayout,
            final AppBarLayout appBar,
            final FrameLayout layoutAds,
            final RelativeLayout layoutAdsParent,
            final LinearLayout mainLayout,
            final SmartTabLayout smartTabLayout,
            final Toolbar toolBar,
            final TextView tvAdsLoading,
            final ViewPager viewPager) {
        this.rootView = constraintLayout;
        this.appBar = appBar;
        this.layoutAds = layoutAds;
        this.layoutAdsParent = layoutAdsParent;
        this.mainLayout = mainLayout;
        this.smartTabLayout = smartTabLayout;
        this.toolBar = toolBar;
        this.tvAdsLoading = tvAdsLoading;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Walks the eight IDs from appBar to viewPager, assigning each to id before its lookup. When a
     * lookup returns null, the remaining nested checks are skipped and the throw reads the ID that
     * failed. For example, with every view present except tv_ads_loading, id equals
     * R.id.tv_ads_loading at the throw.
     */
    public static ActivityAudioPickerBinding bind(final View rootView) {
        int id = R.id.appBar;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBar);
        if (appBarLayout != null) {
            id = R.id.layout_ads;
            FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, R.id.layout_ads);
            if (layoutAds != null) {
                id = R.id.layout_ads_parent;
                RelativeLayout layoutAdsParent = ViewBindings.findChildViewById(rootView, R.id.layout_ads_parent);
                if (layoutAdsParent != null) {
                    id = R.id.mainLayout;
                    LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, R.id.mainLayout);
                    if (mainLayout != null) {
                        id = R.id.smartTabLayout;
                        SmartTabLayout smartTabLayout = ViewBindings.findChildViewById(rootView, R.id.smartTabLayout);
                        if (smartTabLayout != null) {
                            id = R.id.toolBar;
                            Toolbar toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
                            if (toolBar != null) {
                                id = R.id.tv_ads_loading;
                                TextView tvAdsLoading = ViewBindings.findChildViewById(rootView, R.id.tv_ads_loading);
                                if (tvAdsLoading != null) {
                                    id = R.id.viewPager;
                                    ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
                                    if (viewPager != null) {
                                        // The root is cast only after all lookups succeed, so a
                                        // root that is not a ConstraintLayout surfaces as
                                        // ClassCastException here rather than as a missing-view
                                        // error. The argument order mirrors the constructor's
                                        // parameter list.
                                        return new ActivityAudioPickerBinding(
                                                (ConstraintLayout) rootView,
                                                appBarLayout,
                                                layoutAds,
                                                layoutAdsParent,
                                                mainLayout,
                                                smartTabLayout,
                                                toolBar,
                                                tvAdsLoading,
                                                viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the failing ID as its resource name, so the message identifies
        // the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and no attachment. The root's layout_ attributes are therefore not
     * applied as LayoutParams.
     */
    public static ActivityAudioPickerBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only shapes the root's LayoutParams. addView
     * attaches it only when attachToParent is true, which needs a non-null parent. Binding runs
     * last, on the inflated root.
     */
    public static ActivityAudioPickerBinding inflate(
            final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.activity_audio_picker, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
