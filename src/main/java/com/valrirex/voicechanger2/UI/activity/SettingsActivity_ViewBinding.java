/*
 * Binds fourteen views of a settings layout into fields of a SettingsActivity and releases them
 * again, following the Butter Knife Unbinder contract. The constructor needs the activity and the
 * root view holding every listed id, and writes each result directly into an activity field.
 * unbind nulls the same fourteen fields and clears the stored activity, after which a further
 * unbind throws.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.c.a;

import com.valrirex.voicechanger.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * Typed lookups pass the field's expected class, for example Toolbar.class for toolBar and
     * CardView.class for aboutLayout; the argument order is root view, layout id, quoted field
     * name, then class.
     */
    public SettingsActivity_ViewBinding(SettingsActivity settingsActivity, View view) {
        this.target = settingsActivity;
        settingsActivity.mainLayout = a.d(view, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        settingsActivity.toolBar = a.d(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        settingsActivity.recordQuality = a.d(view, R.id.recordQuality, "field 'recordQuality'", LinearLayout.class);
        settingsActivity.recordQualitySub = a.d(view, R.id.recordQualitySub, "field 'recordQualitySub'", TextView.class);
        settingsActivity.rate = a.d(view, R.id.rate, "field 'rate'", LinearLayout.class);
        settingsActivity.moreApp = a.d(view, R.id.moreApp, "field 'moreApp'", LinearLayout.class);
        settingsActivity.moreAppAds = a.d(view, R.id.moreAppAds, "field 'moreAppAds'", LinearLayout.class);
        settingsActivity.item_ads_icon = a.d(view, R.id.item_ads_icon, "field 'item_ads_icon'", ImageView.class);
        settingsActivity.item_ads_text = a.d(view, R.id.item_ads_text, "field 'item_ads_text'", TextView.class);
        settingsActivity.aboutLayout = a.d(view, R.id.aboutLayout, "field 'aboutLayout'", CardView.class);
        // btn_purchase_premium, btn_ad_banner and ad_banner go through the three-argument form
        // that passes no class.
        settingsActivity.btn_purchase_premium = a.c(view, R.id.btn_purchase_premium, "field 'btn_purchase_premium'");
        settingsActivity.btn_ad_banner = a.c(view, R.id.btn_ad_banner, "field 'btn_ad_banner'");
        settingsActivity.iv_banner = a.d(view, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
        settingsActivity.ad_banner = a.c(view, R.id.ad_banner, "field 'ad_banner'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SettingsActivity settingsActivity = this.target;
        // A null target means unbind already ran, so checking it first lets the release happen at
        // most once.
        if (settingsActivity != null) {
            this.target = null;
            settingsActivity.mainLayout = null;
            settingsActivity.toolBar = null;
            settingsActivity.recordQuality = null;
            settingsActivity.recordQualitySub = null;
            settingsActivity.rate = null;
            settingsActivity.moreApp = null;
            settingsActivity.moreAppAds = null;
            settingsActivity.item_ads_icon = null;
            settingsActivity.item_ads_text = null;
            settingsActivity.aboutLayout = null;
            settingsActivity.btn_purchase_premium = null;
            settingsActivity.btn_ad_banner = null;
            settingsActivity.iv_banner = null;
            settingsActivity.ad_banner = null;
            return;
        }
        // A second unbind on the same binding lands here, since the first one set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
