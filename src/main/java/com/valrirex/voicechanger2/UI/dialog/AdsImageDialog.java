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

/**
 * Shows one AdInfo (icon, banner, title and text) with a button that leads to its store listing.
 */
public class AdsImageDialog extends DialogFragment {

    private AdInfo adImage;

    public static synchronized AdsImageDialog newInstance(AdInfo adImage) {
        AdsImageDialog fragment = new AdsImageDialog();
        Bundle bundle = new Bundle();
        // "extra_image" is the one key used for the arguments, the saved state and both reads in
        // onViewCreated, so all four must stay identical.
        bundle.putSerializable("extra_image", adImage);
        fragment.D1(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ads_image, container, false);
    }

    @Override
    public void R0(Bundle outState) {
        super.R0(outState);
        // adImage is kept here so it can still be recovered if the arguments give none.
        outState.putSerializable("extra_image", adImage);
    }

    @Override
    public void S0() {
        super.S0();
        f2(true);
        Display display = Y1().getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // This dialog fills the window width and is not capped at dialog_max_width.
        Y1().getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (m() == null) {
            return;
        }

        // The ad comes from the arguments first, then from the saved state
        if (r() != null) {
            adImage = (AdInfo) r().getSerializable("extra_image");
        }

        // The saved state is only consulted when the arguments yield no ad.
        if (adImage == null && savedInstanceState != null) {
            adImage = (AdInfo) savedInstanceState.getSerializable("extra_image");
        }

        // With no ad, the method returns before any view is bound or any listener set.
        if (adImage == null) {
            Log.d("alexcuteads", "dialog image redirectDialogApp null");
            V1();
            return;
        }

        View btn_close = view.findViewById(R.id.btn_close);
        View btn_install = view.findViewById(R.id.btn_install);
        View btn_all = view.findViewById(R.id.btn_all);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        ImageView iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
        // The icon and banner come from the ad's URLs, so they appear only once Glide has fetched
        // them.
        Glide.with(this).load(adImage.getIconUrl()).into(iv_icon);
        Glide.with(this).load(adImage.getBannerUrl()).into(iv_banner);

        tv_title.setText(adImage.getTitle());
        tv_content.setText(adImage.getContent());

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                V1();
            }
        });

        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m() != null) {
                    Bundle params = new Bundle();
                    // The ad id goes into the "install_from_image_dialog" event so installs can be
                    // told apart per ad.
                    params.putInt("id", adImage.getId());
                    FirebaseAnalytics.getInstance(u1()).logEvent("install_from_image_dialog", params);

                    StoreRedirectDialog.showStorePrompt(m(), adImage.getPackageName());
                    V1();
                }
            }
        });
    }
}
