/*
 * Shows a free-trial notice with the bundled "hello" animation in a non-cancelable dialog whose
 * width is capped at dialog_max_width. Its single button closes the dialog and also finishes the
 * host activity with RESULT_OK, which hands that result to whatever started the activity.
 */
package com.valrirex.voicechanger2.UI.dialog;

import android.app.Activity;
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

public class FreeTrialDialog extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Back presses and outside taps do not close it, so the OK button is the only way out.
        setCancelable(false);
        Display display = requireDialog().getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int max_width = getResources().getDimensionPixelSize(R.dimen.dialog_max_width);
        // Takes the smaller width. For example, a 600 px screen with a 900 px maximum gives 600
        // px.
        width = Math.min(width, max_width);

        requireDialog().getWindow().setLayout(width, WRAP_CONTENT);
        // A transparent window background leaves only the layout's own drawing visible.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_free_trial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) return;

        View btn_ok = view.findViewById(R.id.btn_ok);
        ImageView iv_hello = (ImageView) view.findViewById(R.id.iv_hello);
        // Clears any previous bitmap before Glide loads the raw animation.
        iv_hello.setImageBitmap(null);
        Glide.with(this).load(R.raw.hello).into(iv_hello);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The result is set before finish so that it is delivered to the activity that
                // started this one.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }
}
