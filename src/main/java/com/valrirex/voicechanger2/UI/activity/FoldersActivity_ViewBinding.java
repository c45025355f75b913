/*
 * Binds FoldersActivity's list, toolbar, progress bar, noSong text and main layout from its root
 * view, and unbind sets them back to null. This uses the same ids and fields as the Artists and
 * Genres bindings. Construction must precede unbind, and only the first unbind succeeds.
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

public class FoldersActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind; null here marks the binding as already released.
     */
    private FoldersActivity target;

    public FoldersActivity_ViewBinding(FoldersActivity foldersActivity, View view) {
        this.target = foldersActivity;
        foldersActivity.recyclerView = Utils.d(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        foldersActivity.toolBar = Utils.d(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        foldersActivity.progressbar = Utils.d(view, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        foldersActivity.noSong = Utils.d(view, R.id.noSong, "field 'noSong'", TextView.class);
        // findRequiredView gives a plain View and throws IllegalStateException naming 'mainLayout'
        // if the id is missing.
        foldersActivity.mainLayout = Utils.findRequiredView(view, R.id.mainLayout, "field 'mainLayout'");
    }

    @Override
    public void unbind() {
        FoldersActivity foldersActivity = this.target;
        if (foldersActivity != null) {
            this.target = null;
            foldersActivity.recyclerView = null;
            foldersActivity.toolBar = null;
            foldersActivity.progressbar = null;
            foldersActivity.noSong = null;
            foldersActivity.mainLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
