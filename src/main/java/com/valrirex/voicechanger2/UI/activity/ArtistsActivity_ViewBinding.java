/*
 * Connects an ArtistsActivity to the views of its inflated layout: a list, toolbar, progress bar,
 * "noSong" text and main layout. The constructor fills these activity fields from one root view,
 * and unbind later sets the same fields back to null. Construction must come first, and unbind
 * succeeds only once per binding object.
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

public class ArtistsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; a null here is how a repeated unbind
     * is detected.
     */
    private ArtistsActivity target;

    public ArtistsActivity_ViewBinding(ArtistsActivity artistsActivity, View view) {
        this.target = artistsActivity;
        artistsActivity.recyclerView = Utils.d(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        artistsActivity.toolBar = Utils.d(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        artistsActivity.progressbar = Utils.d(view, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        artistsActivity.noSong = Utils.d(view, R.id.noSong, "field 'noSong'", TextView.class);
        // findRequiredView returns a plain View, so the activity's mainLayout field is declared as
        // View; a missing id makes it throw IllegalStateException naming 'mainLayout'.
        artistsActivity.mainLayout = Utils.findRequiredView(view, R.id.mainLayout, "field 'mainLayout'");
    }

    @Override
    public void unbind() {
        ArtistsActivity artistsActivity = this.target;
        if (artistsActivity != null) {
            this.target = null;
            artistsActivity.recyclerView = null;
            artistsActivity.toolBar = null;
            artistsActivity.progressbar = null;
            artistsActivity.noSong = null;
            artistsActivity.mainLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
