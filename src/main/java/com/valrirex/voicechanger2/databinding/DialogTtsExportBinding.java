/*
 * Builds typed references to the two text buttons of the dialog_tts_export layout and its
 * FrameLayout root. inflate produces the view and hands it to bind. bind finds both buttons by ID
 * or throws, naming the one that is absent.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogTtsExportBinding implements ViewBinding {
    /**
     * Filled from btn_discard. waitButton below comes from btn_wait.
     */
    public final TextView discardButton;
    private final FrameLayout rootView;
    public final TextView waitButton;

    private DialogTtsExportBinding(FrameLayout frameLayout, TextView textView, TextView textView2) {
        this.rootView = frameLayout;
        this.discardButton = textView;
        this.waitButton = textView2;
    }

    public static DialogTtsExportBinding bind(View view) {
        // i names the current lookup. If btn_discard exists but btn_wait does not, the message
        // names btn_wait.
        int i = R.id.btn_discard;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.btn_discard);
        if (textView != null) {
            i = R.id.btn_wait;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.btn_wait);
            if (textView2 != null) {
                // Casts the root only after both buttons resolve. A root that is not a FrameLayout
                // throws ClassCastException.
                return new DialogTtsExportBinding((FrameLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DialogTtsExportBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, viewGroup must be non-null, because the view is added to it only after being
     * inflated without attaching.
     */
    public static DialogTtsExportBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_tts_export, viewGroup, false);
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
