/*
 * Wires sixteen views of a premium-upgrade layout into an UpdatePremiumActivity and clears them
 * again, per the Butter Knife Unbinder contract. The constructor takes the activity plus the root
 * view holding all listed ids, and stores each lookup result in the activity field of matching
 * name. unbind nulls the same fields and the stored activity in one pass, and a repeated unbind
 * throws.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.c.a;

import com.rd.PageIndicatorView;
import com.valrirex.voicechanger.R;

public class UpdatePremiumActivity_ViewBinding implements Unbinder {
    private UpdatePremiumActivity target;

    public UpdatePremiumActivity_ViewBinding(UpdatePremiumActivity updatePremiumActivity, View view) {
        this.target = updatePremiumActivity;
        updatePremiumActivity.backButton = a.c(view, R.id.backButton, "field 'backButton'");
        updatePremiumActivity.tv_title = a.c(view, R.id.tv_title, "field 'tv_title'");
        // Field name and id differ here: viewPager2 is filled from R.id.viewPager, and the quoted
        // string names the field, not the id.
        updatePremiumActivity.viewPager2 = a.d(view, R.id.viewPager, "field 'viewPager2'", ViewPager.class);
        updatePremiumActivity.btn_watch_ads = a.c(view, R.id.btn_watch_ads, "field 'btn_watch_ads'");
        updatePremiumActivity.btn_already_use = a.c(view, R.id.btn_already_use, "field 'btn_already_use'");
        updatePremiumActivity.btn_purchase_monthly = a.c(view, R.id.btn_purchase_monthly, "field 'btn_purchase_monthly'");
        updatePremiumActivity.btn_purchase_yearly = a.c(view, R.id.btn_purchase_yearly, "field 'btn_purchase_yearly'");
        updatePremiumActivity.btn_purchase_lifetime = a.c(view, R.id.btn_purchase_lifetime, "field 'btn_purchase_lifetime'");
        // Only viewPager2 and pageIndicatorView pass a class; the other fourteen fields use the
        // three-argument form.
        updatePremiumActivity.pageIndicatorView = a.d(view, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
        updatePremiumActivity.layout_ads_notice = a.c(view, R.id.layout_ads_notice, "field 'layout_ads_notice'");
        updatePremiumActivity.btn_left = a.c(view, R.id.btn_left, "field 'btn_left'");
        updatePremiumActivity.btn_right = a.c(view, R.id.btn_right, "field 'btn_right'");
        updatePremiumActivity.layout_remove_ads = a.c(view, R.id.layout_remove_ads, "field 'layout_remove_ads'");
        updatePremiumActivity.layout_more_info_sub = a.c(view, R.id.layout_more_info_sub, "field 'layout_more_info_sub'");
        updatePremiumActivity.layout_more_info_inapp = a.c(view, R.id.layout_more_info_inapp, "field 'layout_more_info_inapp'");
        // content is the last binding; any view added to this set needs both a lookup here and a
        // matching null assignment in unbind, or the field would outlive the binding.
        updatePremiumActivity.content = a.c(view, R.id.content, "field 'content'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        UpdatePremiumActivity updatePremiumActivity = this.target;
        if (updatePremiumActivity != null) {
            // target is nulled before the fields, so the null check above also acts as a once-only
            // guard.
            this.target = null;
            updatePremiumActivity.backButton = null;
            updatePremiumActivity.tv_title = null;
            updatePremiumActivity.viewPager2 = null;
            updatePremiumActivity.btn_watch_ads = null;
            updatePremiumActivity.btn_already_use = null;
            updatePremiumActivity.btn_purchase_monthly = null;
            updatePremiumActivity.btn_purchase_yearly = null;
            updatePremiumActivity.btn_purchase_lifetime = null;
            updatePremiumActivity.pageIndicatorView = null;
            updatePremiumActivity.layout_ads_notice = null;
            updatePremiumActivity.btn_left = null;
            updatePremiumActivity.btn_right = null;
            updatePremiumActivity.layout_remove_ads = null;
            updatePremiumActivity.layout_more_info_sub = null;
            updatePremiumActivity.layout_more_info_inapp = null;
            updatePremiumActivity.content = null;
            return;
        }
        // Thrown on a second unbind, since the first one left target null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
