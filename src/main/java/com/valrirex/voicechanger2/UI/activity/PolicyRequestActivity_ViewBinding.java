/*
 * Fills PolicyRequestActivity's five view fields (main layout, welcome text, icon, policy and
 * agree buttons) from its root view, and unbind clears them again. The ids and field names match
 * PlayListActivity's binding exactly, so a layout change for one screen may need the same change
 * here.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirex.voicechanger.R;

public class PolicyRequestActivity_ViewBinding implements Unbinder {
    private PolicyRequestActivity target;

    public PolicyRequestActivity_ViewBinding(PolicyRequestActivity policyRequestActivity, View view) {
        this.target = policyRequestActivity;
        // Every field here comes from findRequiredView and is a plain View; a missing id throws
        // IllegalStateException naming the field.
        policyRequestActivity.mainLayout = Utils.findRequiredView(view, R.id.mainLayout, "field 'mainLayout'");
        policyRequestActivity.tv_welcome = Utils.findRequiredView(view, R.id.tv_welcome, "field 'tv_welcome'");
        policyRequestActivity.iv_icon = Utils.findRequiredView(view, R.id.iv_icon, "field 'iv_icon'");
        policyRequestActivity.btn_policy = Utils.findRequiredView(view, R.id.btn_policy, "field 'btn_policy'");
        policyRequestActivity.btn_agree = Utils.findRequiredView(view, R.id.btn_agree, "field 'btn_agree'");
    }

    @Override
    public void unbind() {
        PolicyRequestActivity policyRequestActivity = this.target;
        if (policyRequestActivity != null) {
            // target goes null first, so later calls fall through to the throw.
            this.target = null;
            policyRequestActivity.mainLayout = null;
            policyRequestActivity.tv_welcome = null;
            policyRequestActivity.iv_icon = null;
            policyRequestActivity.btn_policy = null;
            policyRequestActivity.btn_agree = null;
            return;
        }
        // Only reached after an earlier successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
