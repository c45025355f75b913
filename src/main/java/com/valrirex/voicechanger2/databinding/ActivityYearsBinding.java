/*
 * Binds the activity_years layout, a RelativeLayout root with an app bar, toolbar, RecyclerView,
 * progress bar and a text view noSong, to final typed fields. The inflate overloads build the tree
 * and call bind, which finds each required child by id and stops at the first one missing, then
 * passes them to the private constructor. Unlike the other fields, container is the root view
 * itself, so container and getRoot return the same object.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valrirex.voicechanger.R;

public final class ActivityYearsBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final LinearLayout mainLayout;

    /**
     * Refers to the same object as rootView, so any change made through one is seen through the
     * other.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView noSong;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityYearsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull RelativeLayout content, @NonNull LinearLayout mainLayout, @NonNull RelativeLayout container,
            @NonNull TextView noSong, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.mainLayout = mainLayout;
        this.container = container;
        this.noSong = noSong;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYearsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added with addView only when attachToParent is true, so
     * bind always gets the layout's own root; parent must be non-null in that case.
     */
    @NonNull
    public static ActivityYearsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_years, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYearsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            // The root is taken as it is, with no id lookup or null check, because
            // findChildViewById searches only below rootView and would not match the root itself.
            // A root that is not a RelativeLayout fails here with ClassCastException.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.noSong;
            TextView noSong = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noSong == null) {
                break missingId;
            }

            // Field names do not always match ids: progressBar is found under progressbar and
            // toolbar under toolBar, so search the layout by the id string, not by the field name.
            id = R.id.progressbar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityYearsBinding((RelativeLayout) rootView, appBar, content, mainLayout, container, noSong,
                    progressBar, recyclerView, toolbar);
        }
        // id still holds the lookup that failed, so the message names that view, for example
        // ending in id/noSong.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
