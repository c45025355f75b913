/*
 * Offers the premium upgrade in a cancelable dialog that plays the bundled "hello" animation and
 * is sized to the screen width, capped at dialog_max_width. The close button only dismisses. The
 * purchase button starts UpdatePremiumActivity without dismissing, so the dialog stays open
 * underneath that screen.
 */
package com.valrirex.voicechanger2.UI.dialog;

import android.content.Intent;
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
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class AloneFreeTrialDialog extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        Display display = requireDialog().getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int max_width = getResources().getDimensionPixelSize(R.dimen.dialog_max_width);
        // Takes the smaller of the two widths. For example, a 1080 px screen with a 900 px
        // dialog_max_width gives a 900 px dialog, while a 720 px screen keeps 720 px.
        width = Math.min(width, max_width);

        requireDialog().getWindow().setLayout(width, WRAP_CONTENT);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog background.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alone_free_trial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        View btn_close = view.findViewById(R.id.btn_close);
        View btn_purchase_premium = view.findViewById(R.id.btn_purchase_premium);
        ImageView iv_hello = (ImageView) view.findViewById(R.id.iv_hello);
        // Clears any previous bitmap before Glide starts loading the animation into the view.
        iv_hello.setImageBitmap(null);

        // Glide loads the raw resource by id and binds the load to this fragment's lifecycle.
        Glide.with(this).load(R.raw.hello).into(iv_hello);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_purchase_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is checked again at click time because the check in onViewCreated only
                // covers the moment of binding.
                if (getActivity() != null) {
                    // The dialog is not dismissed here, so it is still showing when the user
                    // returns from the premium screen.
                    Intent intent = new Intent(getActivity(), UpdatePremiumActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }
}
