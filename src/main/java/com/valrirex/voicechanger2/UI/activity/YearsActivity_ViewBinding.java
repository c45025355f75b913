/*
 * Binds five views of a YearsActivity layout, a RecyclerView, a Toolbar, a ProgressBar, the noSong
 * TextView and mainLayout, into that activity and clears them on unbind, which throws if called
 * again.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.a;

import com.valrirex.voicechanger.R;

public class YearsActivity_ViewBinding implements Unbinder {
    private YearsActivity target;

    public YearsActivity_ViewBinding(YearsActivity yearsActivity, View view) {
        this.target = yearsActivity;
        yearsActivity.recyclerView = a.d(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        yearsActivity.toolBar = a.d(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        yearsActivity.progressbar = a.d(view, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        yearsActivity.noSong = a.d(view, R.id.noSong, "field 'noSong'", TextView.class);
        // mainLayout is the only field here bound with the three-argument form that passes no
        // class.
        yearsActivity.mainLayout = a.c(view, R.id.mainLayout, "field 'mainLayout'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        YearsActivity yearsActivity = this.target;
        // Once this branch runs, target and the activity's five fields are null, so activity code
        // must not touch these views after unbind.
        if (yearsActivity != null) {
            this.target = null;
            yearsActivity.recyclerView = null;
            yearsActivity.toolBar = null;
            yearsActivity.progressbar = null;
            yearsActivity.noSong = null;
            yearsActivity.mainLayout = null;
            return;
        }
        // Reached on a repeated unbind, because target was cleared by the first one.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
