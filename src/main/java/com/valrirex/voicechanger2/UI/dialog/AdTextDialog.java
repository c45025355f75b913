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
public class AdTextDialog extends androidx.fragment.app.DialogFragment {

    private AdInfo adItem;

    /**
     * AdInfo is stored as a Serializable under "extra_image". onSaveInstanceState and
     * onViewCreated use the same key.
     */
    public static synchronized AdTextDialog newInstance(final AdInfo adInfo) {
        AdTextDialog fragment = new AdTextDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_image", adInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("extra_image", adItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        Point size = new Point();
        requireDialog().getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_ads_text, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getActivity() == null) return;

        // Unlike SaveEffectDialog, getArguments() is read first. The saved bundle is used only when
        // the arguments give no item.
        if (getArguments() != null) {
            adItem = (AdInfo) getArguments().getSerializable("extra_image");
        }
        if (adItem == null && bundle != null) {
            adItem = (AdInfo) bundle.getSerializable("extra_image");
        }

        // With no item, dismiss is called and nothing is bound, so neither button gets a listener.
        if (adItem == null) {
            Log.d("demoads", "dialog text redirectDialogApp null");
            dismiss();
            return;
        }

        View btn_close = view.findViewById(R.id.btn_close);
        View btn_install = view.findViewById(R.id.btn_install);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        ImageView imageView = view.findViewById(R.id.iv_icon);

        Glide.with(this).load(adItem.getIconUrl()).into(imageView);
        title.setText(adItem.getTitle());
        content.setText(adItem.getDescription());
        btn_close.setOnClickListener(this::onCloseClick);
        btn_install.setOnClickListener(this::onInstallClick);

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onInstallClick(View view) {
        // adItem is non-null here, because this listener is attached only after the null check in
        // onViewCreated. The analytics bundle carries only the ad id.
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", adItem.getId());
            FirebaseAnalytics.getInstance(requireActivity()).logEvent("install_from_text_dialog", bundle);
            StoreRedirectDialog.showStorePrompt(getActivity(), adItem.getPackageName());
            dismiss();
        }
    }

}
