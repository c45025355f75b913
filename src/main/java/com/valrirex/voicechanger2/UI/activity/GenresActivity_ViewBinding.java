/*
 * Fills GenresActivity's recyclerView, toolBar, progressbar, noSong and mainLayout fields from one
 * root view, and unbind sets them all back to null. The layout ids match the Artists and Folders
 * screens. Only the first unbind succeeds, and any later one throws.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirex.voicechanger.R;

public class GenresActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to refuse a second call.
     */
    private GenresActivity target;

    public GenresActivity_ViewBinding(GenresActivity genresActivity, View view) {
        this.target = genresActivity;
        genresActivity.recyclerView = Utils.d(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        genresActivity.toolBar = Utils.d(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        genresActivity.progressbar = Utils.d(view, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        genresActivity.noSong = Utils.d(view, R.id.noSong, "field 'noSong'", TextView.class);
        // Untyped lookup, so mainLayout is a View field; if the id is absent, findRequiredView
        // throws IllegalStateException naming 'mainLayout'.
        genresActivity.mainLayout = Utils.findRequiredView(view, R.id.mainLayout, "field 'mainLayout'");
    }

    @Override
    public void unbind() {
        GenresActivity genresActivity = this.target;
        if (genresActivity != null) {
            this.target = null;
            genresActivity.recyclerView = null;
            genresActivity.toolBar = null;
            genresActivity.progressbar = null;
            genresActivity.noSong = null;
            genresActivity.mainLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
