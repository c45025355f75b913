/*
 * Holds typed references to the views of the activity_update_premium layout: a RelativeLayout root
 * with an app bar, purchase and ad cards, several info sections, a pager and its page indicator.
 * Both inflate overloads build the view tree and pass it to bind, and bind can also be called
 * directly on a tree built elsewhere. bind looks up each of the nineteen required children by id
 * and hands them to the private constructor. Every field is final and set only there, so a binding
 * never changes after it is built.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.rd.PageIndicatorView;
import com.valrirex.voicechanger.R;

public final class ActivityUpdatePremiumBinding implements ViewBinding {

    /**
     * The top of the bound tree, kept private and reached only through getRoot; bind casts the
     * view it is given to RelativeLayout, so the layout's root element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final CardView btnAlreadyUse;

    /**
     * Typed as plain View rather than a widget subclass, so only View methods are available
     * without a cast; btnRight is typed the same way.
     */
    @NonNull
    public final View btnLeft;

    @NonNull
    public final TextView btnLinkToGoogleAccount;

    @NonNull
    public final TextView btnPremiumLink;

    @NonNull
    public final CardView btnPurchaseLifetime;

    @NonNull
    public final CardView btnPurchaseMonthly;

    @NonNull
    public final CardView btnPurchaseYearly;

    @NonNull
    public final View btnRight;

    @NonNull
    public final CardView btnWatchAds;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final LinearLayout layoutAdsNotice;

    @NonNull
    public final LinearLayout layoutMoreInfoInapp;

    @NonNull
    public final LinearLayout layoutMoreInfoSub;

    @NonNull
    public final LinearLayout layoutRemoveAds;

    @NonNull
    public final PageIndicatorView pageIndicatorView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor itself checks nothing.
     */
    private ActivityUpdatePremiumBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull AppCompatImageView backButton, @NonNull CardView btnAlreadyUse, @NonNull View btnLeft,
            @NonNull TextView btnLinkToGoogleAccount, @NonNull TextView btnPremiumLink,
            @NonNull CardView btnPurchaseLifetime, @NonNull CardView btnPurchaseMonthly,
            @NonNull CardView btnPurchaseYearly, @NonNull View btnRight, @NonNull CardView btnWatchAds,
            @NonNull LinearLayout content, @NonNull LinearLayout layoutAdsNotice,
            @NonNull LinearLayout layoutMoreInfoInapp, @NonNull LinearLayout layoutMoreInfoSub,
            @NonNull LinearLayout layoutRemoveAds, @NonNull PageIndicatorView pageIndicatorView,
            @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.btnAlreadyUse = btnAlreadyUse;
        this.btnLeft = btnLeft;
        this.btnLinkToGoogleAccount = btnLinkToGoogleAccount;
        this.btnPremiumLink = btnPremiumLink;
        this.btnPurchaseLifetime = btnPurchaseLifetime;
        this.btnPurchaseMonthly = btnPurchaseMonthly;
        this.btnPurchaseYearly = btnPurchaseYearly;
        this.btnRight = btnRight;
        this.btnWatchAds = btnWatchAds;
        this.content = content;
        this.layoutAdsNotice = layoutAdsNotice;
        this.layoutMoreInfoInapp = layoutMoreInfoInapp;
        this.layoutMoreInfoSub = layoutMoreInfoSub;
        this.layoutRemoveAds = layoutRemoveAds;
        this.pageIndicatorView = pageIndicatorView;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    /**
     * Returns the concrete RelativeLayout rather than View, so callers can use its layout methods
     * without a cast.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater does not turn the root's layout_ attributes into layout
     * params here; use the three-argument form when a container is known.
     */
    @NonNull
    public static ActivityUpdatePremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so it can build matching layout params for the root,
     * and attachToRoot is always false. When attachToParent is true, the root is added by hand
     * with addView. This keeps root pointing at the layout's own top view, which bind needs,
     * rather than at the parent that inflate returns when it attaches. parent must be non-null
     * whenever attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ActivityUpdatePremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_update_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpdatePremiumBinding bind(@NonNull View rootView) {
        // Holds the resource id currently being checked; it is set before each lookup, so after a
        // break it names the view that was absent.
        int id;
        // Each failed lookup breaks out of this labeled block at once, so only the first absent id
        // in this order is reported. For example, if both btn_left and btn_right are missing, the
        // message names btn_left. A view that exists but has the wrong type fails earlier, with
        // ClassCastException at its cast.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.backButton;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_already_use;
            CardView btnAlreadyUse = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (btnAlreadyUse == null) {
                break missingId;
            }

            id = R.id.btn_left;
            View btnLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btn_link_to_google_account;
            TextView btnLinkToGoogleAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnLinkToGoogleAccount == null) {
                break missingId;
            }

            id = R.id.btn_premium_link;
            TextView btnPremiumLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnPremiumLink == null) {
                break missingId;
            }

            id = R.id.btn_purchase_lifetime;
            CardView btnPurchaseLifetime = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (btnPurchaseLifetime == null) {
                break missingId;
            }

            id = R.id.btn_purchase_monthly;
            CardView btnPurchaseMonthly = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (btnPurchaseMonthly == null) {
                break missingId;
            }

            id = R.id.btn_purchase_yearly;
            CardView btnPurchaseYearly = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (btnPurchaseYearly == null) {
                break missingId;
            }

            id = R.id.btn_right;
            View btnRight = ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.btn_watch_ads;
            CardView btnWatchAds = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (btnWatchAds == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.layout_ads_notice;
            LinearLayout layoutAdsNotice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutAdsNotice == null) {
                break missingId;
            }

            id = R.id.layout_more_info_inapp;
            LinearLayout layoutMoreInfoInapp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutMoreInfoInapp == null) {
                break missingId;
            }

            id = R.id.layout_more_info_sub;
            LinearLayout layoutMoreInfoSub = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutMoreInfoSub == null) {
                break missingId;
            }

            id = R.id.layout_remove_ads;
            LinearLayout layoutRemoveAds = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutRemoveAds == null) {
                break missingId;
            }

            id = R.id.pageIndicatorView;
            PageIndicatorView pageIndicatorView = (PageIndicatorView) ViewBindings.findChildViewById(rootView, id);
            if (pageIndicatorView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded; this root cast throws
            // ClassCastException if the layout's root is not a RelativeLayout.
            return new ActivityUpdatePremiumBinding((RelativeLayout) rootView, appBar, backButton, btnAlreadyUse,
                    btnLeft, btnLinkToGoogleAccount, btnPremiumLink, btnPurchaseLifetime, btnPurchaseMonthly,
                    btnPurchaseYearly, btnRight, btnWatchAds, content, layoutAdsNotice, layoutMoreInfoInapp,
                    layoutMoreInfoSub, layoutRemoveAds, pageIndicatorView, tvTitle, viewPager);
        }
        // getResourceName turns the int id into its full name, of the form package:id/entry, so a
        // missing title gives a message ending in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
