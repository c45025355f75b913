/*
 * Binds the dialog_custom_noise layout, a ConstraintLayout root holding two text views, btnCancel
 * and btnOk, a SeekBar and a value text view, to final typed fields. inflate creates the tree and
 * calls bind. bind resolves all four children by id in a fixed order and throws on the first one
 * missing, then builds the instance. The fields are final, so a binding always refers to the same
 * views.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogCustomNoiseBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final SeekBar noiseSeekBar;

    @NonNull
    public final TextView tvNoiseValue;

    private DialogCustomNoiseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnOk, @NonNull SeekBar noiseSeekBar, @NonNull TextView tvNoiseValue) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.noiseSeekBar = noiseSeekBar;
        this.tvNoiseValue = tvNoiseValue;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomNoiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomNoiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that bind sees the dialog's own root; the root is
        // attached with addView only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_custom_noise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomNoiseBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order btn_cancel, btn_ok, sb_noise, tv_noise_value, and the first
        // null breaks out with id still set to that entry.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            TextView btnOk = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            // The field noiseSeekBar is found under the id sb_noise, so renaming that id in the
            // layout also requires changing this lookup.
            id = R.id.sb_noise;
            SeekBar noiseSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (noiseSeekBar == null) {
                break missingId;
            }

            id = R.id.tv_noise_value;
            TextView tvNoiseValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoiseValue == null) {
                break missingId;
            }

            // Reached only when all four views were found; the root cast fails with
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new DialogCustomNoiseBinding((ConstraintLayout) rootView, btnCancel, btnOk, noiseSeekBar,
                    tvNoiseValue);
        }
        // The message carries the full resource name, such as one ending in id/sb_noise, rather
        // than the bare int id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
