/*
 * Binds PrivacyPolicyActivity's main LinearLayout, its toolbar and the WebView wv_policy, and sets
 * all three to null on unbind. A second unbind throws IllegalStateException.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirex.voicechanger.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;

    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity privacyPolicyActivity, View view) {
        this.target = privacyPolicyActivity;
        privacyPolicyActivity.mainLayout = Utils.d(view, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        privacyPolicyActivity.toolBar = Utils.d(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        // wv_policy is looked up through Utils.b while the two fields above use Utils.d; both
        // calls take the same id, description and class arguments.
        privacyPolicyActivity.wv_policy = Utils.b(view, R.id.wv_policy, "field 'wv_policy'", WebView.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity privacyPolicyActivity = this.target;
        if (privacyPolicyActivity != null) {
            // Nulling target before the fields makes any repeated unbind reach the throw below.
            this.target = null;
            privacyPolicyActivity.mainLayout = null;
            privacyPolicyActivity.toolBar = null;
            privacyPolicyActivity.wv_policy = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
