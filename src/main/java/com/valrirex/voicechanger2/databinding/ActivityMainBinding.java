/*
 * Builds typed references to every view of the activity_main layout, whose top element is a
 * DrawerLayout. inflate produces the view tree and hands it to bind. bind resolves 33 child IDs
 * one after another and passes them, plus the root twice, to the private constructor. Every field
 * is final and set once, so a binding either has all its views or is never created. getRoot
 * returns the DrawerLayout that the caller installs as its content view.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.widget.SnowFlakesLayout;

public final class ActivityMainBinding implements ViewBinding {
    public final AppCompatImageView ads;
    public final AppBarLayout appBar;
    /**
     * Filled from the ID btn_ad_banner. Several fields here differ from their layout IDs, so
     * search the layout by ID, not by field name, when editing.
     */
    public final FrameLayout adBannerButton;
    public final AppCompatImageView bannerImage;
    /**
     * The same DrawerLayout object as navigationDrawer, since bind passes the root view into both
     * parameters. It is the public handle, and navigationDrawer is reached through getRoot.
     */
    public final DrawerLayout drawerLayout;
    public final AppCompatImageView header;
    public final CardView itemAds;
    /**
     * Filled from the ID item_ads_divide, not item_ads_divider.
     */
    public final FrameLayout itemAdsDivider;
    public final AppCompatImageView itemAdsIcon;
    public final TextView itemAdsText;
    public final FrameLayout layout3;
    public final LinearLayout layoutAds;
    public final CardView layoutAdsMore;
    public final CardView layoutAdsParent;
    public final CardView layoutMoreList;
    /**
     * mainItemsList comes from rv_main_items and moreList below comes from rv_more. These are the
     * layout's two RecyclerViews.
     */
    public final RecyclerView mainItemsList;
    public final FrameLayout mainLayout;
    public final CardView moreApp;
    public final RecyclerView moreList;
    /**
     * Filled from btn_navigation. purchasePremiumButton comes from btn_purchase_premium and
     * bannerImage from iv_banner.
     */
    public final AppCompatImageView navigationButton;
    /**
     * Private root kept for getRoot. Its type is DrawerLayout because bind casts the passed view
     * to that type.
     */
    private final DrawerLayout navigationDrawer;
    public final AppCompatImageView purchasePremiumButton;
    public final CardView privacyPolicy;
    public final CardView rate;
    public final AppCompatImageView rowIcon;
    public final AppCompatImageView rowIcon1;
    public final AppCompatImageView rowIcon2;
    public final AppCompatImageView rowIcon3;
    public final TextView rowText;
    public final TextView rowText1;
    public final TextView rowText2;
    public final TextView rowText3;
    public final CardView share;
    /**
     * Typed as the app's SnowFlakesLayout, so the layout's snow_view element must be that class or
     * the cast in bind fails.
     */
    public final SnowFlakesLayout snowView;
    /**
     * Filled from the ID tv_title.
     */
    public final TextView titleText;

    /**
     * The 35 parameters are matched only by position, and many share a type: eleven
     * AppCompatImageView, eight CardView, six TextView. Swapping two of the same type still
     * compiles but wires the wrong views to fields. The assignments also run in a different order
     * than the field declarations, so check each pairing by parameter name.
     */
    private ActivityMainBinding(DrawerLayout drawerLayout, AppCompatImageView appCompatImageView, AppBarLayout appBarLayout, FrameLayout frameLayout, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, DrawerLayout drawerLayout2, AppCompatImageView appCompatImageView4, CardView cardView, FrameLayout frameLayout2, AppCompatImageView appCompatImageView5, TextView textView, AppCompatImageView appCompatImageView6, FrameLayout frameLayout3, LinearLayout linearLayout, CardView cardView2, CardView cardView3, CardView cardView4, FrameLayout frameLayout4, CardView cardView5, CardView cardView6, CardView cardView7, AppCompatImageView appCompatImageView7, AppCompatImageView appCompatImageView8, AppCompatImageView appCompatImageView9, AppCompatImageView appCompatImageView10, TextView textView2, TextView textView3, TextView textView4, TextView textView5, RecyclerView recyclerView, RecyclerView recyclerView2, CardView cardView8, SnowFlakesLayout snowFlakesLayout, TextView textView6) {
        this.navigationDrawer = drawerLayout;
        this.ads = appCompatImageView;
        this.appBar = appBarLayout;
        this.adBannerButton = frameLayout;
        this.navigationButton = appCompatImageView2;
        this.purchasePremiumButton = appCompatImageView3;
        this.drawerLayout = drawerLayout2;
        this.header = appCompatImageView4;
        this.itemAds = cardView;
        this.itemAdsDivider = frameLayout2;
        this.itemAdsIcon = appCompatImageView5;
        this.itemAdsText = textView;
        this.bannerImage = appCompatImageView6;
        this.layout3 = frameLayout3;
        this.layoutAds = linearLayout;
        this.layoutAdsMore = cardView2;
        this.layoutAdsParent = cardView3;
        this.layoutMoreList = cardView4;
        this.mainLayout = frameLayout4;
        this.moreApp = cardView5;
        this.privacyPolicy = cardView6;
        this.rate = cardView7;
        this.rowIcon = appCompatImageView7;
        this.rowIcon1 = appCompatImageView8;
        this.rowIcon2 = appCompatImageView9;
        this.rowIcon3 = appCompatImageView10;
        this.rowText = textView2;
        this.rowText1 = textView3;
        this.rowText2 = textView4;
        this.rowText3 = textView5;
        this.mainItemsList = recyclerView;
        this.moreList = recyclerView2;
        this.share = cardView8;
        this.snowView = snowFlakesLayout;
        this.titleText = textView6;
    }

    /**
     * Performs 33 lookups, each guarded by a null check nested inside the previous one. The first
     * null skips everything after it and ends at the throw below. Only when all succeed is the
     * binding built.
     */
    public static ActivityMainBinding bind(View view) {
        // i is updated before each lookup, so at the throw it holds the ID that failed. For
        // example, if ads, appBar and btn_ad_banner resolve but btn_navigation does not, the
        // message names btn_navigation.
        int i = R.id.ads;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ads);
        if (appCompatImageView != null) {
            i = R.id.appBar;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
            if (appBarLayout != null) {
                // The field for this ID is adBannerButton.
                i = R.id.btn_ad_banner;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.btn_ad_banner);
                if (frameLayout != null) {
                    i = R.id.btn_navigation;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btn_navigation);
                    if (appCompatImageView2 != null) {
                        // The field for this ID is purchasePremiumButton. The ID
                        // btn_purchase_premium is reused in DialogTtsPremiumBinding for a
                        // LinearLayout, so the same name stands for different view types in
                        // different layouts.
                        i = R.id.btn_purchase_premium;
                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btn_purchase_premium);
                        if (appCompatImageView3 != null) {
                            i = R.id.header;
                            // Casts the root here, after five lookups, not at the start. A
                            // non-DrawerLayout root throws ClassCastException only once those five
                            // children exist. i is already set to header, but a failed cast never
                            // reaches the message that uses it.
                            DrawerLayout drawerLayout = (DrawerLayout) view;
                            AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.header);
                            if (appCompatImageView4 != null) {
                                i = R.id.item_ads;
                                CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.item_ads);
                                if (cardView != null) {
                                    // The ID is spelled item_ads_divide and is stored in
                                    // itemAdsDivider.
                                    i = R.id.item_ads_divide;
                                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.item_ads_divide);
                                    if (frameLayout2 != null) {
                                        i = R.id.item_ads_icon;
                                        AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.item_ads_icon);
                                        if (appCompatImageView5 != null) {
                                            i = R.id.item_ads_text;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.item_ads_text);
                                            if (textView != null) {
                                                // The ID iv_banner is stored in bannerImage.
                                                i = R.id.iv_banner;
                                                AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_banner);
                                                if (appCompatImageView6 != null) {
                                                    // layout3 keeps its ID as the field name.
                                                    i = R.id.layout3;
                                                    FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.layout3);
                                                    if (frameLayout3 != null) {
                                                        i = R.id.layout_ads;
                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_ads);
                                                        if (linearLayout != null) {
                                                            i = R.id.layout_ads_more;
                                                            CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, R.id.layout_ads_more);
                                                            if (cardView2 != null) {
                                                                i = R.id.layout_ads_parent;
                                                                CardView cardView3 = (CardView) ViewBindings.findChildViewById(view, R.id.layout_ads_parent);
                                                                if (cardView3 != null) {
                                                                    i = R.id.layout_more_list;
                                                                    CardView cardView4 = (CardView) ViewBindings.findChildViewById(view, R.id.layout_more_list);
                                                                    if (cardView4 != null) {
                                                                        // mainLayout here is a FrameLayout.
                                                                        // ActivityGenresBinding has a LinearLayout under the
                                                                        // same ID name, so the type depends on the layout
                                                                        // being bound.
                                                                        i = R.id.mainLayout;
                                                                        FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.mainLayout);
                                                                        if (frameLayout4 != null) {
                                                                            i = R.id.moreApp;
                                                                            CardView cardView5 = (CardView) ViewBindings.findChildViewById(view, R.id.moreApp);
                                                                            if (cardView5 != null) {
                                                                                i = R.id.privacyPolicy;
                                                                                CardView cardView6 = (CardView) ViewBindings.findChildViewById(view, R.id.privacyPolicy);
                                                                                if (cardView6 != null) {
                                                                                    i = R.id.rate;
                                                                                    CardView cardView7 = (CardView) ViewBindings.findChildViewById(view, R.id.rate);
                                                                                    if (cardView7 != null) {
                                                                                        // The four rowIcon IDs and four rowText IDs follow
                                                                                        // in numeric order. A missing one reports its own
                                                                                        // numbered ID.
                                                                                        i = R.id.rowIcon;
                                                                                        AppCompatImageView appCompatImageView7 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.rowIcon);
                                                                                        if (appCompatImageView7 != null) {
                                                                                            i = R.id.rowIcon1;
                                                                                            AppCompatImageView appCompatImageView8 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.rowIcon1);
                                                                                            if (appCompatImageView8 != null) {
                                                                                                i = R.id.rowIcon2;
                                                                                                AppCompatImageView appCompatImageView9 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.rowIcon2);
                                                                                                if (appCompatImageView9 != null) {
                                                                                                    i = R.id.rowIcon3;
                                                                                                    AppCompatImageView appCompatImageView10 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.rowIcon3);
                                                                                                    if (appCompatImageView10 != null) {
                                                                                                        i = R.id.rowText;
                                                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.rowText);
                                                                                                        if (textView2 != null) {
                                                                                                            i = R.id.rowText1;
                                                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.rowText1);
                                                                                                            if (textView3 != null) {
                                                                                                                i = R.id.rowText2;
                                                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.rowText2);
                                                                                                                if (textView4 != null) {
                                                                                                                    i = R.id.rowText3;
                                                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.rowText3);
                                                                                                                    if (textView5 != null) {
                                                                                                                        // The ID rv_main_items is stored in mainItemsList.
                                                                                                                        // rv_more in the next lookup is stored in moreList.
                                                                                                                        i = R.id.rv_main_items;
                                                                                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_main_items);
                                                                                                                        if (recyclerView != null) {
                                                                                                                            i = R.id.rv_more;
                                                                                                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_more);
                                                                                                                            if (recyclerView2 != null) {
                                                                                                                                i = R.id.share;
                                                                                                                                CardView cardView8 = (CardView) ViewBindings.findChildViewById(view, R.id.share);
                                                                                                                                if (cardView8 != null) {
                                                                                                                                    i = R.id.snow_view;
                                                                                                                                    // The cast requires the snow_view element to be a
                                                                                                                                    // SnowFlakesLayout. Another view type there throws
                                                                                                                                    // ClassCastException instead of the missing-view
                                                                                                                                    // message.
                                                                                                                                    SnowFlakesLayout snowFlakesLayout = (SnowFlakesLayout) ViewBindings.findChildViewById(view, R.id.snow_view);
                                                                                                                                    if (snowFlakesLayout != null) {
                                                                                                                                        // The last required child. Its ID tv_title is stored
                                                                                                                                        // in titleText.
                                                                                                                                        i = R.id.tv_title;
                                                                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                                                                                                                        if (textView6 != null) {
                                                                                                                                            // drawerLayout is passed first as the root kept in
                                                                                                                                            // navigationDrawer and again in seventh position as
                                                                                                                                            // the public drawerLayout field. Every other
                                                                                                                                            // argument must line up with the constructor's
                                                                                                                                            // parameter order.
                                                                                                                                            return new ActivityMainBinding(drawerLayout, appCompatImageView, appBarLayout, frameLayout, appCompatImageView2, appCompatImageView3, drawerLayout, appCompatImageView4, cardView, frameLayout2, appCompatImageView5, textView, appCompatImageView6, frameLayout3, linearLayout, cardView2, cardView3, cardView4, frameLayout4, cardView5, cardView6, cardView7, appCompatImageView7, appCompatImageView8, appCompatImageView9, appCompatImageView10, textView2, textView3, textView4, textView5, recyclerView, recyclerView2, cardView8, snowFlakesLayout, textView6);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing int ID into its full resource name for the message.
        // The exception is unchecked, so callers of inflate or bind see it at runtime.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so viewGroup supplies the layout params, then adds the view
     * only when z is true. z true with a null viewGroup makes addView throw a
     * NullPointerException.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public DrawerLayout getRoot() {
        return this.navigationDrawer;
    }
}
