/*
 * Binds a PlayListActivity to a layout with a main layout, a welcome text, an icon, a policy
 * button and an agree button, then nulls those fields on unbind. The ids and field names are the
 * same as those bound for PolicyRequestActivity. A second unbind throws.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirex.voicechanger.R;

public class PlayListActivity_ViewBinding implements Unbinder {
    private PlayListActivity target;

    public PlayListActivity_ViewBinding(PlayListActivity playListActivity, View view) {
        this.target = playListActivity;
        // All five lookups use findRequiredView, so each field is a plain View, and a missing id
        // throws IllegalStateException naming that field.
        playListActivity.mainLayout = Utils.findRequiredView(view, R.id.mainLayout, "field 'mainLayout'");
        playListActivity.tv_welcome = Utils.findRequiredView(view, R.id.tv_welcome, "field 'tv_welcome'");
        playListActivity.iv_icon = Utils.findRequiredView(view, R.id.iv_icon, "field 'iv_icon'");
        playListActivity.btn_policy = Utils.findRequiredView(view, R.id.btn_policy, "field 'btn_policy'");
        playListActivity.btn_agree = Utils.findRequiredView(view, R.id.btn_agree, "field 'btn_agree'");
    }

    @Override
    public void unbind() {
        PlayListActivity playListActivity = this.target;
        if (playListActivity != null) {
            // Clearing target first turns any repeated unbind into the IllegalStateException
            // below.
            this.target = null;
            playListActivity.mainLayout = null;
            playListActivity.tv_welcome = null;
            playListActivity.iv_icon = null;
            playListActivity.btn_policy = null;
            playListActivity.btn_agree = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
