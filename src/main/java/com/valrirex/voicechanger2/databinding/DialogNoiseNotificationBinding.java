/*
 * Binds the dialog_noise_notification layout, whose ConstraintLayout root must contain a btn_ok
 * TextView. bind makes the single lookup and throws if it fails. Both inflate methods inflate the
 * layout and then call bind.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogNoiseNotificationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnOk;

    /**
     * Private. bind calls it only with a btn_ok that was found.
     */
    private DialogNoiseNotificationBinding(
            final ConstraintLayout constraintLayout, final TextView btnOk) {
        this.rootView = constraintLayout;
        this.btnOk = btnOk;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * There is only one lookup, so the error names R.id.btn_ok directly instead of tracking a
     * changing id. The root is cast to ConstraintLayout only after btn_ok is found.
     */
    public static DialogNoiseNotificationBinding bind(final View rootView) {
        final TextView btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
        if (btnOk != null) {
            return new DialogNoiseNotificationBinding((ConstraintLayout) rootView, btnOk);
        }
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(R.id.btn_ok)));
    }

    /**
     * Delegates with a null parent and no attachment.
     */
    public static DialogNoiseNotificationBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is false, so the parent only provides LayoutParams. addView attaches the view
     * when attachToParent is true, which requires a non-null parent.
     */
    public static DialogNoiseNotificationBinding inflate(
            final LayoutInflater layoutInflater,
            final ViewGroup parent,
            final boolean attachToParent) {
        final View inflate =
                layoutInflater.inflate(R.layout.dialog_noise_notification, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
