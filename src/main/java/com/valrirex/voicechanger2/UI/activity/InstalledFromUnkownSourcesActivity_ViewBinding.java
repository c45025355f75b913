/*
 * Binds InstalledFromUnkownSourcesActivity's two views, btn_go_to_play_store and backButton, and
 * sets them back to null on unbind. A second unbind throws IllegalStateException.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirex.voicechanger.R;

public class InstalledFromUnkownSourcesActivity_ViewBinding implements Unbinder {
    private InstalledFromUnkownSourcesActivity target;

    public InstalledFromUnkownSourcesActivity_ViewBinding(InstalledFromUnkownSourcesActivity installedFromUnkownSourcesActivity, View view) {
        this.target = installedFromUnkownSourcesActivity;
        // Both lookups use findRequiredView, so both fields are plain Views, and a missing id
        // throws IllegalStateException naming the field.
        installedFromUnkownSourcesActivity.btn_go_to_play_store = Utils.findRequiredView(view, R.id.btn_go_to_play_store, "field 'btn_go_to_play_store'");
        installedFromUnkownSourcesActivity.backButton = Utils.findRequiredView(view, R.id.backButton, "field 'backButton'");
    }

    @Override
    public void unbind() {
        InstalledFromUnkownSourcesActivity installedFromUnkownSourcesActivity = this.target;
        if (installedFromUnkownSourcesActivity != null) {
            // Clearing target first is what makes a repeated unbind throw.
            this.target = null;
            installedFromUnkownSourcesActivity.btn_go_to_play_store = null;
            installedFromUnkownSourcesActivity.backButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
