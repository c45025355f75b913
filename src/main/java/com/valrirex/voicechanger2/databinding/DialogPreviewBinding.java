/*
 * Binds the dialog_preview layout to typed fields: two TextView buttons, an image toggle, a
 * SelectPreviewPreviewSeekbar and a time label, all under a ConstraintLayout root. bind finds the
 * five children in a fixed order and throws for the first one missing, so a built instance has
 * every field set. The inflate overloads inflate the layout and then defer to bind.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.remove_noise.preview.SelectPreviewPreviewSeekbar;

public final class DialogPreviewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnCancel;
    public final TextView btnOk;
    public final AppCompatImageView btnTogglePlay;
    public final SelectPreviewPreviewSeekbar sbAudio;
    public final TextView tvProgressTime;

    /**
     * Reached only from bind, after all five lookups succeed.
     */
    private DialogPreviewBinding(
            final ConstraintLayout constraintLayout,
            final TextView btnCancel,
            final TextView btnOk,
            final AppCompatImageView btnTogglePlay,
            final SelectPreviewPreviewSeekbar sbAudio,
            final TextView tvProgressTime) {
        this.rootView = constraintLayout;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.btnTogglePlay = btnTogglePlay;
        this.sbAudio = sbAudio;
        this.tvProgressTime = tvProgressTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each ID is written to id before its lookup, so when the nested checks fall through, id is
     * the failing one. For example, if btn_cancel, btn_ok and btn_toggle_play are present but
     * sb_audio is not, the thrown message names sb_audio. findChildViewById returns the requested
     * type, so a view found under an ID but of a different class fails when assigned to these
     * locals.
     */
    public static DialogPreviewBinding bind(final View rootView) {
        int id = R.id.btn_cancel;
        TextView btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
        if (btnCancel != null) {
            id = R.id.btn_ok;
            TextView btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
            if (btnOk != null) {
                id = R.id.btn_toggle_play;
                AppCompatImageView btnTogglePlay = ViewBindings.findChildViewById(rootView, R.id.btn_toggle_play);
                if (btnTogglePlay != null) {
                    id = R.id.sb_audio;
                    SelectPreviewPreviewSeekbar sbAudio = ViewBindings.findChildViewById(rootView, R.id.sb_audio);
                    if (sbAudio != null) {
                        id = R.id.tv_progress_time;
                        TextView tvProgressTime = ViewBindings.findChildViewById(rootView, R.id.tv_progress_time);
                        if (tvProgressTime != null) {
                            // btnCancel, btnOk and tvProgressTime are all TextViews, so keeping
                            // the argument order in line with the constructor is what keeps each
                            // view in its own field. The root cast happens only here.
                            return new DialogPreviewBinding(
                                    (ConstraintLayout) rootView,
                                    btnCancel,
                                    btnOk,
                                    btnTogglePlay,
                                    sbAudio,
                                    tvProgressTime);
                        }
                    }
                }
            }
        }
        // Uses getResourceName on the ID still in id to say which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Calls the three-argument form with a null parent and no attachment.
     */
    public static DialogPreviewBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Because attachToRoot is false, a parent only shapes the root's LayoutParams. If
     * attachToParent is true, addView attaches the view, so parent must then be non-null.
     */
    public static DialogPreviewBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.dialog_preview, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
