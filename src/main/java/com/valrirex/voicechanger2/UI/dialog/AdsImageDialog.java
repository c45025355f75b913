/*
 * Shows one advertised app in a dialog. The AdInfo given to newInstance travels in the fragment
 * arguments, and onViewCreated reads it back, fills the title, description, icon and banner, and
 * wires the buttons. The arguments and the saved state both use the "extra_image" key, so either
 * one can restore the ad. The close button only dismisses, while the btn_all button logs an
 * analytics event with the ad id, opens a store prompt for the ad's package and then dismisses.
 */
package com.valrirex.voicechanger2.UI.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valrirex.voicechanger.R;
import com.valtano.StoreRedirectDialog;
import com.valtano.app.AdInfo;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class AdsImageDialog extends DialogFragment {

    /**
     * Set only in onViewCreated, from the arguments or the saved state; the click listeners read
     * it at click time.
     */
    private AdInfo adImage;

    /**
     * Puts the ad in the arguments bundle, so AdInfo must be Serializable; arguments survive when
     * the fragment is re-created.
     */
    public static synchronized AdsImageDialog newInstance(AdInfo adImage) {
        AdsImageDialog fragment = new AdsImageDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_image", adImage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ads_image, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the arguments so that the fallback in onViewCreated can read it.
        outState.putSerializable("extra_image", adImage);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        Display display = requireDialog().getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Spans the full window width and takes its height from the content.
        requireDialog().getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        // The ad comes from the arguments first, then from the saved state
        if (getArguments() != null) {
            adImage = (AdInfo) getArguments().getSerializable("extra_image");
        }

        // Read only when the arguments gave no ad.
        if (adImage == null && savedInstanceState != null) {
            adImage = (AdInfo) savedInstanceState.getSerializable("extra_image");
        }

        // With no ad there is nothing to bind, so the dialog closes itself before any of the
        // getters below would be called on null.
        if (adImage == null) {
            Log.d("alexcuteads", "dialog image redirectDialogApp null");
            dismiss();
            return;
        }

        View btn_close = view.findViewById(R.id.btn_close);
        View btn_install = view.findViewById(R.id.btn_install);
        View btn_all = view.findViewById(R.id.btn_all);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        ImageView iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
        // Glide ties each load to this fragment's lifecycle, so pending loads stop when the dialog
        // goes away.
        Glide.with(this).load(adImage.getIconUrl()).into(iv_icon);
        Glide.with(this).load(adImage.getBannerUrl()).into(iv_banner);

        tv_title.setText(adImage.getTitle());
        tv_content.setText(adImage.getDescription());

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, since the fragment may have detached after binding;
                // requireActivity below relies on this check.
                if (getActivity() != null) {
                    Bundle params = new Bundle();
                    params.putInt("id", adImage.getId());
                    // The event is logged before the store prompt opens, so a tap is counted even
                    // if the user backs out of the prompt.
                    FirebaseAnalytics.getInstance(requireActivity()).logEvent("install_from_image_dialog", params);

                    StoreRedirectDialog.showStorePrompt(getActivity(), adImage.getPackageName());
                    dismiss();
                }
            }
        });
    }
}
