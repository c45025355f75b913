/*
 * Binds the dialog_quit layout, whose FrameLayout root must contain two AppCompatTextView buttons,
 * two LinearLayouts and a CardView. bind looks the five up in order and throws at the first
 * absence, so any instance it returns has all fields filled. Both inflate methods inflate the
 * layout and pass the result to bind.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogQuitBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppCompatTextView btnCancel;
    public final AppCompatTextView btnExit;
    public final LinearLayout layoutAction;
    public final LinearLayout layoutAds;
    public final CardView layoutAdsParent;

    /**
     * Private, with bind as its only caller, and that call happens only after every lookup
     * succeeded.
     */
    private DialogQuitBinding(final FrameLayout rootView, final AppCompatTextView btnCancel, final AppCompatTextView btnExit,
                              final LinearLayout layoutAction, final LinearLayout layoutAds, final CardView layoutAdsParent) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnExit = btnExit;
        this.layoutAction = layoutAction;
        this.layoutAds = layoutAds;
        this.layoutAdsParent = layoutAdsParent;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * id follows the lookups, so the throw names the first missing view. For example, if
     * btn_cancel and btn_exit exist but layout_action does not, the error reports layout_action
     * and layout_ads is never searched.
     */
    public static DialogQuitBinding bind(final View rootView) {
        int id = R.id.btn_cancel;
        AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
        if (btnCancel != null) {
            id = R.id.btn_exit;
            AppCompatTextView btnExit = ViewBindings.findChildViewById(rootView, R.id.btn_exit);
            if (btnExit != null) {
                id = R.id.layout_action;
                LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, R.id.layout_action);
                if (layoutAction != null) {
                    id = R.id.layout_ads;
                    LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, R.id.layout_ads);
                    if (layoutAds != null) {
                        id = R.id.layout_ads_parent;
                        CardView layoutAdsParent = ViewBindings.findChildViewById(rootView, R.id.layout_ads_parent);
                        if (layoutAdsParent != null) {
                            // The FrameLayout cast on the root happens only after all five
                            // children are found. The argument order matters because btnCancel and
                            // btnExit, and layoutAction and layoutAds, share types.
                            return new DialogQuitBinding(
                                    (FrameLayout) rootView,
                                    btnCancel,
                                    btnExit,
                                    layoutAction,
                                    layoutAds,
                                    layoutAdsParent);
                        }
                    }
                }
            }
        }
        // The message shows the resource name for the ID left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * A null parent leaves the root without container LayoutParams and unattached.
     */
    public static DialogQuitBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the parent only affects LayoutParams. When
     * attachToParent is true, addView attaches the view to parent, which must then be non-null,
     * and bind runs afterwards on the inflated root.
     */
    public static DialogQuitBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_quit, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
