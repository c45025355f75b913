/*
 * Builds typed references to the dialog_tts_premium layout's controls, icons and name text under a
 * FrameLayout root. inflate creates the view tree and passes it to bind. bind looks up six
 * children by ID in a fixed order and builds the binding only if all are found. getRoot returns
 * the root for use as the dialog's content.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogTtsPremiumBinding implements ViewBinding {
    /**
     * Filled from btn_close. purchaseButton comes from btn_purchase_premium and watchAdsButton
     * from btn_watch_ads.
     */
    public final AppCompatImageView closeButton;
    /**
     * mainIcon comes from iv_main_icon, premiumIcon from iv_premium and nameText from tv_name.
     */
    public final ImageView mainIcon;
    public final TextView nameText;
    public final ImageView premiumIcon;
    /**
     * A LinearLayout acting as the purchase control, so click handling attaches to the layout, not
     * to a Button.
     */
    public final LinearLayout purchaseButton;
    private final FrameLayout rootView;
    /**
     * A ConstraintLayout acting as the watch-ads control.
     */
    public final ConstraintLayout watchAdsButton;

    /**
     * The parameters are positional. mainIcon and premiumIcon are both ImageView, so swapping the
     * two arguments compiles but binds the wrong icons.
     */
    private DialogTtsPremiumBinding(FrameLayout frameLayout, AppCompatImageView appCompatImageView, LinearLayout linearLayout, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView) {
        this.rootView = frameLayout;
        this.closeButton = appCompatImageView;
        this.purchaseButton = linearLayout;
        this.watchAdsButton = constraintLayout;
        this.mainIcon = imageView;
        this.premiumIcon = imageView2;
        this.nameText = textView;
    }

    /**
     * Each lookup nests inside the previous success. The first null skips the rest and reaches the
     * throw with i set to that lookup's ID.
     */
    public static DialogTtsPremiumBinding bind(View view) {
        int i = R.id.btn_close;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btn_close);
        if (appCompatImageView != null) {
            // btn_purchase_premium must be a LinearLayout in this layout, while the same ID name
            // is an AppCompatImageView in ActivityMainBinding.
            i = R.id.btn_purchase_premium;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btn_purchase_premium);
            if (linearLayout != null) {
                i = R.id.btn_watch_ads;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.btn_watch_ads);
                if (constraintLayout != null) {
                    i = R.id.iv_main_icon;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_main_icon);
                    if (imageView != null) {
                        i = R.id.iv_premium;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_premium);
                        if (imageView2 != null) {
                            i = R.id.tv_name;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                            if (textView != null) {
                                // The root cast runs last, only after all six children resolve. A
                                // non-FrameLayout root throws ClassCastException.
                                return new DialogTtsPremiumBinding((FrameLayout) view, appCompatImageView, linearLayout, constraintLayout, imageView, imageView2, textView);
                            }
                        }
                    }
                }
            }
        }
        // For example, with btn_close and btn_purchase_premium found but btn_watch_ads missing, i
        // is R.id.btn_watch_ads and the message carries its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DialogTtsPremiumBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so viewGroup supplies the layout params, then adds the view only
     * when z is true. z true needs a non-null viewGroup.
     */
    public static DialogTtsPremiumBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_tts_premium, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
