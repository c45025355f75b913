/*
 * Builds typed references to the views of the dialog_save_ambient_progress layout: three text
 * views and a progress bar under a RelativeLayout root. inflate creates the view tree and passes
 * it to bind. bind finds each child by ID and constructs the binding only if all are found.
 * getRoot returns the root for use as the dialog's view.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogSaveAmbientProgressBinding implements ViewBinding {
    public final TextView currentText;
    public final TextView fileName;
    /**
     * Filled from the ID progressbar, in lowercase, unlike the field name.
     */
    public final ProgressBar progressBar;
    private final RelativeLayout rootView;
    public final TextView totalText;

    private DialogSaveAmbientProgressBinding(RelativeLayout relativeLayout, TextView textView, TextView textView2, ProgressBar progressBar, TextView textView3) {
        this.rootView = relativeLayout;
        this.currentText = textView;
        this.fileName = textView2;
        this.progressBar = progressBar;
        this.totalText = textView3;
    }

    /**
     * i holds the ID being looked up, so the exception names the first missing one. With
     * currentText and fileName present but progressbar absent, the message names progressbar.
     */
    public static DialogSaveAmbientProgressBinding bind(View view) {
        int i = R.id.currentText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.currentText);
        if (textView != null) {
            i = R.id.fileName;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.fileName);
            if (textView2 != null) {
                i = R.id.progressbar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressbar);
                if (progressBar != null) {
                    i = R.id.totalText;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.totalText);
                    if (textView3 != null) {
                        // The root cast happens only after all four lookups succeed. It throws
                        // ClassCastException if the layout's top element is not a RelativeLayout.
                        return new DialogSaveAmbientProgressBinding((RelativeLayout) view, textView, textView2, progressBar, textView3);
                    }
                }
            }
        }
        // Converts the failing int ID to its resource name for the unchecked exception's message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DialogSaveAmbientProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached so layout params come from viewGroup, then attaches only when z is true. z
     * true requires a non-null viewGroup or addView throws.
     */
    public static DialogSaveAmbientProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_save_ambient_progress, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
