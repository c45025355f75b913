/*
 * Binds the views of the activity_folder layout to typed public fields. Its root is a
 * RelativeLayout holding seven required children, which bind finds by ID; bind throws for the
 * first one absent, so a constructed instance has no null fields. rootLayout is filled with the
 * root itself rather than a looked-up child, making it the same object getRoot returns. Both
 * inflate methods finish by calling bind.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valrirex.voicechanger.R;

public final class ActivityFolderBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to RelativeLayout. It is the same reference later stored in
     * rootLayout.
     */
    private final RelativeLayout rootView;
    public final AppBarLayout appBar;
    public final RelativeLayout content;
    public final LinearLayout mainLayout;
    public final RelativeLayout rootLayout;
    public final TextView noSong;
    public final ProgressBar progressbar;
    public final RecyclerView recyclerView;
    public final Toolbar toolBar;

    /**
     * Only bind constructs this. The relativeLayout and linearLayout parameters both receive the
     * root.
     */
    private ActivityFolderBinding(
            final RelativeLayout relativeLayout,
            final AppBarLayout appBar,
            final RelativeLayout content,
            final LinearLayout mainLayout,
            final RelativeLayout linearLayout,
            final TextView noSong,
            final ProgressBar progressbar,
            final RecyclerView recyclerView,
            final Toolbar toolBar) {
        this.rootView = relativeLayout;
        this.appBar = appBar;
        this.content = content;
        this.mainLayout = mainLayout;
        this.rootLayout = linearLayout;
        this.noSong = noSong;
        this.progressbar = progressbar;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Records each ID in id before looking it up, so a failure names the first missing child. For
     * example, if appBar, content, mainLayout and noSong are found but progressbar is absent, the
     * throw uses R.id.progressbar.
     */
    public static ActivityFolderBinding bind(final View rootView) {
        int id = R.id.appBar;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBar);
        if (appBarLayout != null) {
            id = R.id.content;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
            if (content != null) {
                id = R.id.mainLayout;
                LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, R.id.mainLayout);
                if (mainLayout != null) {
                    // The root is cast once the first three children have been found. A
                    // non-RelativeLayout root stops here with ClassCastException before noSong is
                    // searched.
                    final RelativeLayout relativeLayout = (RelativeLayout) rootView;
                    id = R.id.noSong;
                    TextView noSong = ViewBindings.findChildViewById(rootView, R.id.noSong);
                    if (noSong != null) {
                        id = R.id.progressbar;
                        ProgressBar progressbar = ViewBindings.findChildViewById(rootView, R.id.progressbar);
                        if (progressbar != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                            if (recyclerView != null) {
                                id = R.id.toolBar;
                                Toolbar toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
                                if (toolBar != null) {
                                    // The root is passed twice, as the view returned by getRoot
                                    // and as rootLayout. The order follows the constructor, where
                                    // adjacent parameters of the same type would compile if
                                    // swapped.
                                    return new ActivityFolderBinding(
                                            (RelativeLayout) rootView,
                                            appBarLayout,
                                            content,
                                            mainLayout,
                                            relativeLayout,
                                            noSong,
                                            progressbar,
                                            recyclerView,
                                            toolBar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of whichever ID id held when the nested checks
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * No parent is given, so no container LayoutParams are generated and nothing is attached.
     */
    public static ActivityFolderBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A non-null parent only supplies LayoutParams, since attachToRoot is false. Attaching is done
     * by addView when attachToParent is true, and that path requires parent to be non-null.
     */
    public static ActivityFolderBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.activity_folder, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
