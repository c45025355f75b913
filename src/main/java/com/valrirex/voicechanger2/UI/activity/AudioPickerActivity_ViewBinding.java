/*
 * Binds an AudioPickerActivity's layout views to its fields: the main and ad banner LinearLayouts,
 * the toolbar, a ViewPager and its SmartTabLayout strip. The constructor assigns all five from the
 * root view it receives, and unbind nulls them and detaches the activity, throwing if called a
 * second time.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrirex.voicechanger.R;

public class AudioPickerActivity_ViewBinding implements Unbinder {
    private AudioPickerActivity target;

    /**
     * The view must be the root that contains every id below; each lookup passes the class that
     * the matching activity field is declared as.
     */
    public AudioPickerActivity_ViewBinding(AudioPickerActivity audioPickerActivity, View view) {
        this.target = audioPickerActivity;
        audioPickerActivity.mainLayout = Utils.d(view, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        audioPickerActivity.toolBar = Utils.d(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        audioPickerActivity.viewPager = Utils.d(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        audioPickerActivity.smartTabLayout = Utils.d(view, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
        audioPickerActivity.adBannerContainer = Utils.d(view, R.id.adBannerContainer, "field 'adBannerContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AudioPickerActivity audioPickerActivity = this.target;
        if (audioPickerActivity != null) {
            // Clearing target before the fields means any later unbind finds null and takes the
            // throw path instead of clearing twice.
            this.target = null;
            audioPickerActivity.mainLayout = null;
            audioPickerActivity.toolBar = null;
            audioPickerActivity.viewPager = null;
            audioPickerActivity.smartTabLayout = null;
            audioPickerActivity.adBannerContainer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
