/*
 * Wires an EffectPlayingActivity to its layout: playback views (seek bar, album art, title,
 * elapsed and total time, toggle), three separate RecyclerViews, two ad slots each inside its own
 * parent, and a noise-removal button. The constructor fills all sixteen fields from one root view.
 * unbind nulls the same sixteen fields, so any activity code that reads them afterwards gets null.
 * A second unbind throws IllegalStateException.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirex.voicechanger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EffectPlayingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; unbind uses it both to reach the fields
     * and to detect a repeat call.
     */
    private EffectPlayingActivity target;

    /**
     * Must be called with a root view that already holds every id below, after the activity's
     * layout is inflated.
     */
    public EffectPlayingActivity_ViewBinding(EffectPlayingActivity effectPlayingActivity, View view) {
        this.target = effectPlayingActivity;
        effectPlayingActivity.mainLayout = Utils.d(view, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        effectPlayingActivity.toolBar = Utils.d(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        effectPlayingActivity.playingSeekBar = Utils.d(view, R.id.playingSeekBar, "field 'playingSeekBar'", SeekBar.class);
        // albumArt is a CircleImageView from the hdodenhof library, so the activity field must be
        // that type or a supertype of it.
        effectPlayingActivity.albumArt = Utils.d(view, R.id.albumArt, "field 'albumArt'", CircleImageView.class);
        effectPlayingActivity.trackTitle = Utils.d(view, R.id.trackTitle, "field 'trackTitle'", TextView.class);
        effectPlayingActivity.playingTime = Utils.d(view, R.id.playingTime, "field 'playingTime'", TextView.class);
        effectPlayingActivity.totalTime = Utils.d(view, R.id.totalTime, "field 'totalTime'", TextView.class);
        // The three lists come from distinct ids recyclerView1, recyclerView2 and recyclerView3,
        // and each fills its own field.
        effectPlayingActivity.recyclerView1 = Utils.d(view, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
        effectPlayingActivity.recyclerView2 = Utils.d(view, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        effectPlayingActivity.recyclerView3 = Utils.d(view, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
        // The two ad parents go through findRequiredView, so they are plain View fields, and a
        // missing id throws IllegalStateException naming the field; the FrameLayout slots inside
        // them are bound separately just below.
        effectPlayingActivity.parent_layout_ads1 = Utils.findRequiredView(view, R.id.parent_layout_ads1, "field 'parent_layout_ads1'");
        effectPlayingActivity.parent_layout_ads2 = Utils.findRequiredView(view, R.id.parent_layout_ads2, "field 'parent_layout_ads2'");
        effectPlayingActivity.layout_ads1 = Utils.d(view, R.id.layout_ads1, "field 'layout_ads1'", FrameLayout.class);
        effectPlayingActivity.layout_ads2 = Utils.d(view, R.id.layout_ads2, "field 'layout_ads2'", FrameLayout.class);
        effectPlayingActivity.toggleButton = Utils.d(view, R.id.toggleButton, "field 'toggleButton'", ImageView.class);
        // The field name btnRemoveNoise differs from the id btn_remove_noise; the description
        // string carries the field name, not the id.
        effectPlayingActivity.btnRemoveNoise = Utils.d(view, R.id.btn_remove_noise, "field 'btnRemoveNoise'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        EffectPlayingActivity effectPlayingActivity = this.target;
        if (effectPlayingActivity != null) {
            // Nulling target first makes a later unbind throw rather than repeat the clearing.
            this.target = null;
            effectPlayingActivity.mainLayout = null;
            effectPlayingActivity.toolBar = null;
            effectPlayingActivity.playingSeekBar = null;
            effectPlayingActivity.albumArt = null;
            effectPlayingActivity.trackTitle = null;
            effectPlayingActivity.playingTime = null;
            effectPlayingActivity.totalTime = null;
            effectPlayingActivity.recyclerView1 = null;
            effectPlayingActivity.recyclerView2 = null;
            effectPlayingActivity.recyclerView3 = null;
            effectPlayingActivity.parent_layout_ads1 = null;
            effectPlayingActivity.parent_layout_ads2 = null;
            effectPlayingActivity.layout_ads1 = null;
            effectPlayingActivity.layout_ads2 = null;
            effectPlayingActivity.toggleButton = null;
            effectPlayingActivity.btnRemoveNoise = null;
            return;
        }
        // Reached only when target is already null, which happens after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
