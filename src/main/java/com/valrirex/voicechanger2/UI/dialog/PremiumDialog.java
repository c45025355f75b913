/*
 * Shows a premium notice with the bundled "hello" animation in a cancelable dialog whose width is
 * capped at dialog_max_width. Its only button dismisses the dialog and leaves the host activity as
 * it is.
 */
package com.valrirex.voicechanger2.UI.dialog;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.valrirex.voicechanger.R;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class PremiumDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_premium, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cancelable, so back presses and outside taps close it as the OK button does.
        setCancelable(true);
        Display display = requireDialog().getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int max_width = getResources().getDimensionPixelSize(R.dimen.dialog_max_width);
        // Takes the smaller width. For example, a 1080 px screen with a 900 px maximum gives 900
        // px.
        width = Math.min(width, max_width);

        requireDialog().getWindow().setLayout(width, WRAP_CONTENT);
        // A transparent background lets the layout's own shape show.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        View btn_ok = view.findViewById(R.id.btn_ok);
        ImageView iv_hello = (ImageView) view.findViewById(R.id.iv_hello);
        // Clears any previous bitmap before the animation loads.
        iv_hello.setImageBitmap(null);
        Glide.with(this).load(R.raw.hello).into(iv_hello);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; no result is set and no navigation follows.
                dismiss();
            }
        });
    }
}
