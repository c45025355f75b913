/*
 * Shows a dialog that the user cannot cancel. It inflates dialog_free_trial, loads the R.raw.hello
 * resource into an image with Glide, and closes only from its OK button. onCreateView supplies the
 * layout and onViewCreated wires up the image and the button. onStart runs once the dialog window
 * exists, so it sizes that window to the smaller of the screen width and a maximum-width
 * dimension, and gives it a transparent background.
 */
package com.valrirex.voicechanger2.UI.text_to_speech;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.valrirex.voicechanger.R;

public class FreeTrialDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();

        // With cancelable false, the back key and outside touches do not dismiss the dialog, so
        // the OK button's dismiss() is the only way out.
        setCancelable(false);

        Display display = requireDialog().getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;

        int dialogMaxWidth = getResources().getDimensionPixelSize(R.dimen.dialog_max_width);

        // Example: on a 1080 px screen with a 900 px max width, the window is 900 px wide; the
        // height wraps the content.
        requireDialog().getWindow().setLayout(Math.min(screenWidth, dialogMaxWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returns before any view lookups or Glide calls when the fragment has no context.
        if (getContext() == null)
            return;

        View btnOk = view.findViewById(R.id.btn_ok);
        ImageView ivHello = view.findViewById(R.id.iv_hello);
        // Clears any bitmap already on the view before Glide loads the resource into it.
        ivHello.setImageBitmap(null);
        Glide.with(this).load(R.raw.hello).into(ivHello);
        btnOk.setOnClickListener(view1 -> dismiss());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_free_trial, container, false);
    }
}
