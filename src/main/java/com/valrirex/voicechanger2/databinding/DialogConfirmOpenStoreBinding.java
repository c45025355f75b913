/*
 * Binds the dialog_confirm_open_store layout, a ConstraintLayout root with two text views,
 * btnCancel and btnOk, to final typed fields. inflate builds the tree and passes it to bind, which
 * finds both children by id and passes them, with the root, to the private constructor, or throws
 * if either is absent.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogConfirmOpenStoreBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnOk;

    private DialogConfirmOpenStoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnOk) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmOpenStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmOpenStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind receives the ConstraintLayout itself; when attachToParent
        // is true it is added by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_confirm_open_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmOpenStoreBinding bind(@NonNull View rootView) {
        int id;
        // btn_cancel is checked before btn_ok, so if both are missing the exception names
        // btn_cancel.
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

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new DialogConfirmOpenStoreBinding((ConstraintLayout) rootView, btnCancel, btnOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
