/*
 * Binds MyStudioActivity's views to its fields: a ViewPager with a SmartTabLayout, a mini player
 * box (times, seek bar, title, next, toggle and back buttons), a second toolbar with a select-all
 * AppCompatCheckBox and a count text, and an ad area with a loading label. The constructor fills
 * all eighteen fields from one root view. unbind sets the same eighteen to null and then blocks
 * any repeat with an IllegalStateException.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrirex.voicechanger.R;

public class MyStudioActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private MyStudioActivity target;

    /**
     * The view passed in must be the inflated root that holds every id below.
     */
    public MyStudioActivity_ViewBinding(MyStudioActivity myStudioActivity, View view) {
        this.target = myStudioActivity;
        myStudioActivity.mainLayout = Utils.d(view, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        // Two Toolbar fields exist, toolBar here and toolBarMulti further down, each from its own
        // id; both are cleared by unbind.
        myStudioActivity.toolBar = Utils.d(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        myStudioActivity.viewPager = Utils.d(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        myStudioActivity.smartTabLayout = Utils.d(view, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
        myStudioActivity.miniBoxLayout = Utils.d(view, R.id.miniBoxLayout, "field 'miniBoxLayout'", LinearLayout.class);
        myStudioActivity.playingTime = Utils.d(view, R.id.playingTime, "field 'playingTime'", TextView.class);
        myStudioActivity.totalTime = Utils.d(view, R.id.totalTime, "field 'totalTime'", TextView.class);
        myStudioActivity.playingSeekBar = Utils.d(view, R.id.playingSeekBar, "field 'playingSeekBar'", SeekBar.class);
        myStudioActivity.trackTitle = Utils.d(view, R.id.trackTitle, "field 'trackTitle'", TextView.class);
        myStudioActivity.playNextButton = Utils.d(view, R.id.playNextButton, "field 'playNextButton'", ImageView.class);
        myStudioActivity.toggleButton = Utils.d(view, R.id.toggleButton, "field 'toggleButton'", ImageView.class);
        myStudioActivity.playBackButton = Utils.d(view, R.id.playBackButton, "field 'playBackButton'", ImageView.class);
        myStudioActivity.toolBarMulti = Utils.d(view, R.id.toolBarMulti, "field 'toolBarMulti'", Toolbar.class);
        // Passed as AppCompatCheckBox, so selectAllCheckBox must be declared as that class or a
        // supertype of it.
        myStudioActivity.selectAllCheckBox = Utils.d(view, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
        myStudioActivity.selectNumberText = Utils.d(view, R.id.selectNumberText, "field 'selectNumberText'", TextView.class);
        // layout_ads_parent and tv_ads_loading use findRequiredView, so both are plain View
        // fields, and a missing id throws IllegalStateException naming the field; the FrameLayout
        // layout_ads between them is typed.
        myStudioActivity.layout_ads_parent = Utils.findRequiredView(view, R.id.layout_ads_parent, "field 'layout_ads_parent'");
        myStudioActivity.layout_ads = Utils.d(view, R.id.layout_ads, "field 'layout_ads'", FrameLayout.class);
        myStudioActivity.tv_ads_loading = Utils.findRequiredView(view, R.id.tv_ads_loading, "field 'tv_ads_loading'");
    }

    @Override
    public void unbind() {
        MyStudioActivity myStudioActivity = this.target;
        if (myStudioActivity != null) {
            // target is nulled before the fields so a second unbind reaches the throw rather than
            // clearing again.
            this.target = null;
            myStudioActivity.mainLayout = null;
            myStudioActivity.toolBar = null;
            myStudioActivity.viewPager = null;
            myStudioActivity.smartTabLayout = null;
            myStudioActivity.miniBoxLayout = null;
            myStudioActivity.playingTime = null;
            myStudioActivity.totalTime = null;
            myStudioActivity.playingSeekBar = null;
            myStudioActivity.trackTitle = null;
            myStudioActivity.playNextButton = null;
            myStudioActivity.toggleButton = null;
            myStudioActivity.playBackButton = null;
            myStudioActivity.toolBarMulti = null;
            myStudioActivity.selectAllCheckBox = null;
            myStudioActivity.selectNumberText = null;
            myStudioActivity.layout_ads_parent = null;
            myStudioActivity.layout_ads = null;
            myStudioActivity.tv_ads_loading = null;
            return;
        }
        // Thrown only when unbind has already completed once.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
