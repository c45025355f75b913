package com.valrirex.voicechanger2.UI.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valrirex.voicechanger.R;
import com.valtano.StoreRedirectDialog;
import com.valtano.app.AdInfo;

/**
 * Shows one AdInfo's icon, title and description, with close and install buttons.
 */
public class AdTextDialog extends androidx.fragment.app.d {

    private AdInfo adItem;

    /**
     * AdInfo is stored as a Serializable under "extra_image". R0 and U0 use the same key.
     */
    public static synchronized AdTextDialog newInstance(final AdInfo adInfo) {
        AdTextDialog fragment = new AdTextDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_image", adInfo);
        fragment.D1(bundle);
        return fragment;
    }

    @Override
    public void R0(Bundle bundle) {
        super.R0(bundle);
        bundle.putSerializable("extra_image", adItem);
    }

    @Override
    public void S0() {
        super.S0();
        f2(true);
        Point size = new Point();
        Y1().getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        Y1().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View z0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_ads_text, viewGroup, false);
    }

    @Override
    public void U0(View view, Bundle bundle) {
        super.U0(view, bundle);
        if (m() == null) return;

        // Unlike SaveEffectDialog, r() is read first. The saved bundle is used only when the
        // arguments give no item.
        if (r() != null) {
            adItem = (AdInfo) r().getSerializable("extra_image");
        }
        if (adItem == null && bundle != null) {
            adItem = (AdInfo) bundle.getSerializable("extra_image");
        }

        // With no item, V1 is called and nothing is bound, so neither button gets a listener.
        if (adItem == null) {
            Log.d("demoads", "dialog text redirectDialogApp null");
            V1();
            return;
        }

        View btn_close = view.findViewById(R.id.btn_close);
        View btn_install = view.findViewById(R.id.btn_install);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        ImageView imageView = view.findViewById(R.id.iv_icon);

        Glide.with(this).load(adItem.getImageUrl()).into(imageView);
        title.setText(adItem.getTitle());
        content.setText(adItem.getDescription());
        btn_close.setOnClickListener(this::onCloseClick);
        btn_install.setOnClickListener(this::onInstallClick);

    }

    private void onCloseClick(View view) {
        V1();
    }

    private void onInstallClick(View view) {
        // adItem is non-null here, because this listener is attached only after the null check in
        // U0. The analytics bundle carries only the ad id.
        if (m() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", adItem.getId());
            FirebaseAnalytics.getInstance(u1()).a("install_from_text_dialog", bundle);
            StoreRedirectDialog.showStorePrompt(m(), adItem.getPackageName());
            V1();
        }
    }

}
