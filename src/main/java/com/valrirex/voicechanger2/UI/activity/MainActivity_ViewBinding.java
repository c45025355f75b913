/*
 * Binds MainActivity's home screen views to its fields: navigation and premium buttons, a title,
 * four LinearLayout entry buttons (record, audio picker, studio, settings), four CardView actions
 * (rate, moreApp, privacyPolicy, share), several ad views, a "more" list, a SnowFlakesLayout and
 * the DrawerLayout. The constructor assigns all twenty-seven fields from one root view, and unbind
 * nulls each of them again. Calls must go construct, then unbind exactly once; after that,
 * activity code touching these fields sees null.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.widget.SnowFlakesLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until the first unbind, then null; that null is what makes a second
     * unbind throw.
     */
    private MainActivity target;

    /**
     * The root view must already contain every id listed here, so this runs after MainActivity's
     * layout is inflated.
     */
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        // Each findRequiredView field (mainLayout, btn_navigation, btn_purchase_premium, item_ads,
        // item_ads_divide, iv_ads_backdrop, btn_ad_banner, layout_ads_more, layout_more_list,
        // btn_voice_message) is a plain View, and a missing id throws IllegalStateException naming
        // that field.
        mainActivity.mainLayout = Utils.findRequiredView(view, R.id.mainLayout, "field 'mainLayout'");
        mainActivity.btn_navigation = Utils.findRequiredView(view, R.id.btn_navigation, "field 'btn_navigation'");
        mainActivity.btn_purchase_premium = Utils.findRequiredView(view, R.id.btn_purchase_premium, "field 'btn_purchase_premium'");
        mainActivity.tv_title = Utils.d(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        mainActivity.recordButton = Utils.d(view, R.id.recordButton, "field 'recordButton'", LinearLayout.class);
        mainActivity.audioPickerButton = Utils.d(view, R.id.audioPickerButton, "field 'audioPickerButton'", LinearLayout.class);
        mainActivity.myStudioButton = Utils.d(view, R.id.myStudioButton, "field 'myStudioButton'", LinearLayout.class);
        mainActivity.settingButton = Utils.d(view, R.id.settingButton, "field 'settingButton'", LinearLayout.class);
        // item_ads and item_ads_divide stay plain Views while the icon and text below are passed
        // ImageView and TextView classes, so only those two have typed fields.
        mainActivity.item_ads = Utils.findRequiredView(view, R.id.item_ads, "field 'item_ads'");
        mainActivity.item_ads_divide = Utils.findRequiredView(view, R.id.item_ads_divide, "field 'item_ads_divide'");
        mainActivity.item_ads_icon = Utils.d(view, R.id.item_ads_icon, "field 'item_ads_icon'", ImageView.class);
        mainActivity.item_ads_text = Utils.d(view, R.id.item_ads_text, "field 'item_ads_text'", TextView.class);
        mainActivity.rate = Utils.d(view, R.id.rate, "field 'rate'", CardView.class);
        mainActivity.moreApp = Utils.d(view, R.id.moreApp, "field 'moreApp'", CardView.class);
        mainActivity.privacyPolicy = Utils.d(view, R.id.privacyPolicy, "field 'privacyPolicy'", CardView.class);
        mainActivity.share = Utils.d(view, R.id.share, "field 'share'", CardView.class);
        // layout_ads is passed as a LinearLayout while its parent layout_ads_parent is passed as a
        // CardView; each activity field must be declared to accept its type.
        mainActivity.layout_ads = Utils.d(view, R.id.layout_ads, "field 'layout_ads'", LinearLayout.class);
        mainActivity.layout_ads_parent = Utils.d(view, R.id.layout_ads_parent, "field 'layout_ads_parent'", CardView.class);
        mainActivity.iv_ads_backdrop = Utils.findRequiredView(view, R.id.iv_ads_backdrop, "field 'iv_ads_backdrop'");
        mainActivity.iv_banner = Utils.d(view, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
        mainActivity.btn_ad_banner = Utils.findRequiredView(view, R.id.btn_ad_banner, "field 'btn_ad_banner'");
        mainActivity.layout_ads_more = Utils.findRequiredView(view, R.id.layout_ads_more, "field 'layout_ads_more'");
        mainActivity.layout_more_list = Utils.findRequiredView(view, R.id.layout_more_list, "field 'layout_more_list'");
        mainActivity.rv_more = Utils.d(view, R.id.rv_more, "field 'rv_more'", RecyclerView.class);
        // SnowFlakesLayout is the app's own widget from UI.widget, so moving or renaming it means
        // updating the import above as well.
        mainActivity.snow_view = Utils.d(view, R.id.snow_view, "field 'snow_view'", SnowFlakesLayout.class);
        mainActivity.btn_voice_message = Utils.findRequiredView(view, R.id.btn_voice_message, "field 'btn_voice_message'");
        mainActivity.drawerLayout = Utils.d(view, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity mainActivity = this.target;
        if (mainActivity != null) {
            // Clearing target before the fields means a repeated unbind reaches the throw below
            // instead of clearing again.
            this.target = null;
            mainActivity.mainLayout = null;
            mainActivity.btn_navigation = null;
            mainActivity.btn_purchase_premium = null;
            mainActivity.tv_title = null;
            mainActivity.recordButton = null;
            mainActivity.audioPickerButton = null;
            mainActivity.myStudioButton = null;
            mainActivity.settingButton = null;
            mainActivity.item_ads = null;
            mainActivity.item_ads_divide = null;
            mainActivity.item_ads_icon = null;
            mainActivity.item_ads_text = null;
            mainActivity.rate = null;
            mainActivity.moreApp = null;
            mainActivity.privacyPolicy = null;
            mainActivity.share = null;
            mainActivity.layout_ads = null;
            mainActivity.layout_ads_parent = null;
            mainActivity.iv_ads_backdrop = null;
            mainActivity.iv_banner = null;
            mainActivity.btn_ad_banner = null;
            mainActivity.layout_ads_more = null;
            mainActivity.layout_more_list = null;
            mainActivity.rv_more = null;
            mainActivity.snow_view = null;
            mainActivity.btn_voice_message = null;
            mainActivity.drawerLayout = null;
            return;
        }
        // Thrown only when unbind runs after a successful earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
