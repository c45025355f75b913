/*
 * Builds typed references to the views of the activity_genres layout. The public inflate overloads
 * inflate the layout and pass the resulting view to bind. bind finds each required child by ID in
 * a fixed order and then calls the private constructor, which stores every view in a final field.
 * getRoot returns the top-level RelativeLayout, which the caller uses as the content view. Any
 * required view that is absent stops binding with an exception, so a half-filled binding never
 * exists.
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

public final class ActivityGenresBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final RelativeLayout content;
    public final LinearLayout mainLayout;
    public final TextView noSong;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * Holds the same RelativeLayout object as rootView, because bind passes the inflated view for
     * both. It is simply a public handle to that view, while rootView is reached only through
     * getRoot.
     */
    public final RelativeLayout root;
    private final RelativeLayout rootView;
    public final Toolbar toolbar;

    private ActivityGenresBinding(RelativeLayout relativeLayout, AppBarLayout appBarLayout, RelativeLayout relativeLayout2, LinearLayout linearLayout, RelativeLayout relativeLayout3, TextView textView, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = relativeLayout;
        this.appBar = appBarLayout;
        this.content = relativeLayout2;
        this.mainLayout = linearLayout;
        this.root = relativeLayout3;
        this.noSong = textView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Resolves each child in declaration order and nests the checks, so one null result skips
     * every later lookup and falls through to the throw.
     */
    public static ActivityGenresBinding bind(View view) {
        // i always holds the ID of the lookup in progress. For example, if appBar and content
        // resolve but mainLayout returns null, i is still R.id.mainLayout and the message names
        // that ID.
        int i = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
        if (appBarLayout != null) {
            i = R.id.content;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.content);
            if (relativeLayout != null) {
                i = R.id.mainLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mainLayout);
                if (linearLayout != null) {
                    // Casts the view passed in, not a child. A ClassCastException follows if the
                    // layout's top element is not a RelativeLayout. This is reached only after the
                    // first three lookups succeed.
                    RelativeLayout relativeLayout2 = (RelativeLayout) view;
                    i = R.id.noSong;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.noSong);
                    if (textView != null) {
                        // The field progressBar comes from the ID progressbar and toolbar comes
                        // from toolBar, so the IDs differ in case from the field names. Renaming
                        // either ID in the layout makes this lookup return null.
                        i = R.id.progressbar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressbar);
                        if (progressBar != null) {
                            i = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                            if (recyclerView != null) {
                                i = R.id.toolBar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolBar);
                                if (toolbar != null) {
                                    // The arguments are positional. relativeLayout2, the root, is
                                    // passed twice, as rootView and root, while relativeLayout is
                                    // the content child.
                                    return new ActivityGenresBinding(relativeLayout2, appBarLayout, relativeLayout, linearLayout, relativeLayout2, textView, progressBar, recyclerView, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int ID into its full resource name for the message. A plain
        // NullPointerException is thrown, not a checked exception.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityGenresBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the layout params come from viewGroup while the view
     * stays detached. The view is then added only when z is true. With z true, viewGroup must be
     * non-null or addView throws a NullPointerException.
     */
    public static ActivityGenresBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_genres, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
