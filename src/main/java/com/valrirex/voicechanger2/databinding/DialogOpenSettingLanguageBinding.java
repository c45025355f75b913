/*
 * Binds the dialog_open_setting_language layout: a LinearLayout root holding three required
 * TextViews. bind finds them by ID in the order btn_no, btn_setting, tv_language and throws on the
 * first one missing. Both inflate methods route through bind, so every instance carries all three
 * views.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogOpenSettingLanguageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView btnNo;
    public final TextView btnSetting;
    public final TextView tvLanguage;

    private DialogOpenSettingLanguageBinding(
            final LinearLayout linearLayout,
            final TextView btnNo,
            final TextView btnSetting,
            final TextView tvLanguage) {
        this.rootView = linearLayout;
        this.btnNo = btnNo;
        this.btnSetting = btnSetting;
        this.tvLanguage = tvLanguage;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * id is updated before each lookup, so the throw reports the first ID that came back null. For
     * example, if btn_no is found but btn_setting is not, the message names btn_setting and
     * tv_language is never searched.
     */
    public static DialogOpenSettingLanguageBinding bind(final View rootView) {
        int id = R.id.btn_no;
        TextView btnNo = ViewBindings.findChildViewById(rootView, R.id.btn_no);
        if (btnNo != null) {
            id = R.id.btn_setting;
            TextView btnSetting = ViewBindings.findChildViewById(rootView, R.id.btn_setting);
            if (btnSetting != null) {
                id = R.id.tv_language;
                TextView tvLanguage = ViewBindings.findChildViewById(rootView, R.id.tv_language);
                if (tvLanguage != null) {
                    // All three fields are TextViews, so the argument order alone decides which
                    // view lands in which field. The root cast to LinearLayout runs only after all
                    // three lookups succeed.
                    return new DialogOpenSettingLanguageBinding((LinearLayout) rootView, btnNo, btnSetting, tvLanguage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * A null parent means no LayoutParams are generated for the root and nothing is attached.
     */
    public static DialogOpenSettingLanguageBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching, so a given parent only supplies LayoutParams. addView then
     * attaches the view if attachToParent is true, and that case needs a non-null parent.
     */
    public static DialogOpenSettingLanguageBinding inflate(
            final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.dialog_open_setting_language, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
