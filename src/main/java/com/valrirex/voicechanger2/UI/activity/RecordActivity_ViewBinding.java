/*
 * Connects the views of a recording layout to fields of a RecordActivity and later clears them,
 * following the Butter Knife Unbinder contract. The constructor must run first, with the activity
 * and the root view that holds every listed id, and each lookup result is written straight into an
 * activity field, so those fields cannot be private. unbind then drops the activity reference and
 * sets all nineteen fields back to null, and a second unbind throws.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.c.a;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.framework.RecordingWaveformView;

public class RecordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is the only sign that the
     * bindings were already released.
     */
    private RecordActivity target;

    /**
     * Each call passes the root view, the layout id, a quoted field name as its description and,
     * for typed fields, the expected class; the result goes into the activity field of the same
     * name, for example R.id.tickText into tickText as a TextView.
     */
    public RecordActivity_ViewBinding(RecordActivity recordActivity, View view) {
        this.target = recordActivity;
        recordActivity.backButton = a.d(view, R.id.backButton, "field 'backButton'", AppCompatImageView.class);
        recordActivity.alwayOnButton = a.d(view, R.id.alwayOnButton, "field 'alwayOnButton'", AppCompatImageView.class);
        recordActivity.settingButton = a.d(view, R.id.settingButton, "field 'settingButton'", AppCompatImageView.class);
        recordActivity.recordNameEditText = a.d(view, R.id.recordNameEditText, "field 'recordNameEditText'", EditText.class);
        recordActivity.recordExtension = a.d(view, R.id.recordExtension, "field 'recordExtension'", TextView.class);
        recordActivity.startState = a.d(view, R.id.startState, "field 'startState'", TextView.class);
        recordActivity.tickText = a.d(view, R.id.tickText, "field 'tickText'", TextView.class);
        recordActivity.quality = a.d(view, R.id.quality, "field 'quality'", TextView.class);
        recordActivity.recordNormalStateLayout = a.d(view, R.id.recordNormalStateLayout, "field 'recordNormalStateLayout'", LinearLayout.class);
        recordActivity.recordRecordingStateLayout = a.d(view, R.id.recordRecordingStateLayout, "field 'recordRecordingStateLayout'", LinearLayout.class);
        recordActivity.recordButton = a.d(view, R.id.recordButton, "field 'recordButton'", AppCompatImageView.class);
        recordActivity.recordToggleButton = a.d(view, R.id.recordToggleButton, "field 'recordToggleButton'", AppCompatImageView.class);
        recordActivity.recordedStopButton = a.d(view, R.id.recordedStopButton, "field 'recordedStopButton'", AppCompatImageView.class);
        recordActivity.actionMidText = a.d(view, R.id.actionMidText, "field 'actionMidText'", TextView.class);
        recordActivity.actionRightText = a.d(view, R.id.actionRightText, "field 'actionRightText'", TextView.class);
        // layout_ads_parent and tv_ads_loading use the three-argument form with no class, unlike
        // the typed lookups around them such as layout_ads with FrameLayout.class.
        recordActivity.layout_ads_parent = a.c(view, R.id.layout_ads_parent, "field 'layout_ads_parent'");
        recordActivity.layout_ads = a.d(view, R.id.layout_ads, "field 'layout_ads'", FrameLayout.class);
        recordActivity.tv_ads_loading = a.c(view, R.id.tv_ads_loading, "field 'tv_ads_loading'");
        recordActivity.wave_view = a.d(view, R.id.wave_view, "field 'wave_view'", RecordingWaveformView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RecordActivity recordActivity = this.target;
        if (recordActivity != null) {
            // The reference is cleared before the fields, so a repeated call falls through to the
            // exception below instead of nulling the fields again.
            this.target = null;
            // From here on the activity's fields read as null, so activity code that touches any
            // of these views after unbind would hit a NullPointerException.
            recordActivity.backButton = null;
            recordActivity.alwayOnButton = null;
            recordActivity.settingButton = null;
            recordActivity.recordNameEditText = null;
            recordActivity.recordExtension = null;
            recordActivity.startState = null;
            recordActivity.tickText = null;
            recordActivity.quality = null;
            recordActivity.recordNormalStateLayout = null;
            recordActivity.recordRecordingStateLayout = null;
            recordActivity.recordButton = null;
            recordActivity.recordToggleButton = null;
            recordActivity.recordedStopButton = null;
            recordActivity.actionMidText = null;
            recordActivity.actionRightText = null;
            recordActivity.layout_ads_parent = null;
            recordActivity.layout_ads = null;
            recordActivity.tv_ads_loading = null;
            recordActivity.wave_view = null;
            return;
        }
        // Reached only when target is already null, which happens on a second unbind of the same
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
