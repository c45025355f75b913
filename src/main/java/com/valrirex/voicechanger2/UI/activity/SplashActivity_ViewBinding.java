/*
 * Binds the splash screen's two views, tv_welcome and iv_icon, into a SplashActivity and clears
 * them on unbind; both use the three-argument lookup with no class argument, and unbinding twice
 * throws IllegalStateException.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.c.a;

import com.valrirex.voicechanger.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
        this.target = splashActivity;
        splashActivity.tv_welcome = a.c(view, R.id.tv_welcome, "field 'tv_welcome'");
        splashActivity.iv_icon = a.c(view, R.id.iv_icon, "field 'iv_icon'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SplashActivity splashActivity = this.target;
        if (splashActivity != null) {
            // Clearing target first makes any later unbind take the throwing path.
            this.target = null;
            splashActivity.tv_welcome = null;
            splashActivity.iv_icon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
