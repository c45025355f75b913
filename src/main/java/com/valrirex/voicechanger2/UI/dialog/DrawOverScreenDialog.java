/*
 * Asks the user to allow drawing over other apps, in a dialog that fills the window and has a
 * transparent background. Accepting calls back into the host MainActivity to request the overlay
 * permission and then dismisses; refusing only dismisses. It keeps no arguments or state, so
 * newInstance just constructs the fragment.
 */
package com.valrirex.voicechanger2.UI.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class DrawOverScreenDialog extends DialogFragment {

    public static synchronized DrawOverScreenDialog newInstance() {
        DrawOverScreenDialog fragment = new DrawOverScreenDialog();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_request_draw_over_screen, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        // Fills the window in both directions, and with the transparent background only the
        // inflated layout is visible.
        requireDialog().getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity the buttons get no listeners, so tapping them does nothing.
        if (getActivity() == null) return;

        View btn_refuse = view.findViewById(R.id.btn_refuse);
        View btn_ok = view.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires that this dialog is shown only when getActivity() returns a
                // MainActivity; any other host throws a ClassCastException here.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).requestDrawOverlayPermission();
                }

                // Dismisses whether or not the permission request ran, so the dialog also closes
                // when the activity is gone.
                dismiss();
            }
        });

        btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing closes the dialog without requesting anything.
                dismiss();
            }
        });

    }
}
