/*
 * Binds the dialog_loading layout, a FrameLayout root holding a CardView, layoutLoading, and a
 * text view, tvProgress, to final typed fields. inflate creates the tree and passes it to bind,
 * which finds both children by id and throws on the first one missing before building the
 * instance.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogLoadingBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * A CardView found inside the FrameLayout root by a child search, not the root itself.
     */
    @NonNull
    public final CardView layoutLoading;

    @NonNull
    public final TextView tvProgress;

    private DialogLoadingBinding(@NonNull FrameLayout rootView, @NonNull CardView layoutLoading,
            @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.layoutLoading = layoutLoading;
        this.tvProgress = tvProgress;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind receives the FrameLayout root; addView runs only when
        // attachToParent is true and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        int id;
        // layout_loading is checked before tv_progress, so if both are absent only layout_loading
        // is reported.
        missingId: {
            id = R.id.layout_loading;
            CardView layoutLoading = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout's top element is a
            // FrameLayout.
            return new DialogLoadingBinding((FrameLayout) rootView, layoutLoading, tvProgress);
        }
        // The exception message carries the full resource name of the missing view, for example
        // one ending in id/tv_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
