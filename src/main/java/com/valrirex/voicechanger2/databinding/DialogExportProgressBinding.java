/*
 * Binds the dialog_export_progress layout, a RelativeLayout root with a ProgressBar and three text
 * views, currentText, fileName and totalText, to final typed fields. The inflate overloads build
 * the tree and pass it to bind. bind looks up the four children in a fixed order and throws on the
 * first one missing, then hands them to the private constructor. Each field keeps its view for the
 * life of the binding.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogExportProgressBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView currentText;

    @NonNull
    public final TextView fileName;

    /**
     * Found under the id progressbar, whose spelling differs from the field name, which matters
     * when searching or editing the layout.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView totalText;

    private DialogExportProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView currentText,
            @NonNull TextView fileName, @NonNull ProgressBar progressBar, @NonNull TextView totalText) {
        this.rootView = rootView;
        this.currentText = currentText;
        this.fileName = fileName;
        this.progressBar = progressBar;
        this.totalText = totalText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExportProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExportProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so bind gets the RelativeLayout root itself; addView runs
        // only when attachToParent is true and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_export_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExportProgressBinding bind(@NonNull View rootView) {
        int id;
        // The order currentText, fileName, progressbar, totalText decides which id is reported
        // when several are absent; for example, with fileName and totalText both missing, fileName
        // is named.
        missingId: {
            id = R.id.currentText;
            TextView currentText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentText == null) {
                break missingId;
            }

            id = R.id.fileName;
            TextView fileName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.totalText;
            TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // RelativeLayout, even when all four children were found.
            return new DialogExportProgressBinding((RelativeLayout) rootView, currentText, fileName, progressBar,
                    totalText);
        }
        // id still holds the failed lookup, so the message ends in that view's name, such as
        // id/totalText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
