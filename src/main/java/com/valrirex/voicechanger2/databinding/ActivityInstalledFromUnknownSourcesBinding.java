/*
 * Builds typed references to the two controls of the activity_installed_from_unknown_sources
 * layout and to its root LinearLayout. inflate creates the view tree, bind finds the children by
 * ID, and getRoot hands back the top view. A missing child stops binding with an exception that
 * names its ID.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class ActivityInstalledFromUnknownSourcesBinding implements ViewBinding {
    public final FrameLayout backButton;
    /**
     * Refers to the same LinearLayout as rootView. bind passes the root view into both slots.
     */
    public final LinearLayout container;
    public final AppCompatTextView goToPlayStoreButton;
    private final LinearLayout rootView;

    private ActivityInstalledFromUnknownSourcesBinding(LinearLayout linearLayout, FrameLayout frameLayout, AppCompatTextView appCompatTextView, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.backButton = frameLayout;
        this.goToPlayStoreButton = appCompatTextView;
        this.container = linearLayout2;
    }

    /**
     * i tracks the current lookup's ID, so the exception names the first missing child. If
     * backButton is found but btn_go_to_play_store is not, the message names btn_go_to_play_store.
     */
    public static ActivityInstalledFromUnknownSourcesBinding bind(View view) {
        int i = R.id.backButton;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.backButton);
        if (frameLayout != null) {
            i = R.id.btn_go_to_play_store;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btn_go_to_play_store);
            if (appCompatTextView != null) {
                // The root cast comes only after both children are found. It throws
                // ClassCastException if the layout's top element is not a LinearLayout.
                LinearLayout linearLayout = (LinearLayout) view;
                return new ActivityInstalledFromUnknownSourcesBinding(linearLayout, frameLayout, appCompatTextView, linearLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityInstalledFromUnknownSourcesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, viewGroup must be non-null, because the inflated view is added to it only
     * after inflation without attaching.
     */
    public static ActivityInstalledFromUnknownSourcesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_installed_from_unknown_sources, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
