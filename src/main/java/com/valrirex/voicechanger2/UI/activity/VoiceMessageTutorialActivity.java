/*
 * Shows a static voice-message tutorial that closes through onBackPressed when the close button,
 * the surrounding container or the got-it button is tapped.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valrirex.voicechanger2.databinding.TutorialBinding;
import com.valrirex.voicechanger2.utils.AppUtils;

public class VoiceMessageTutorialActivity extends AppCompatActivity {

    private TutorialBinding binding;
    boolean shouldShowAds;

    private void initViews() {
    }

    private void setupClickListeners() {
        binding.btnClose.setOnClickListener(v -> onBackPressed());

        binding.container.setOnClickListener(v -> onBackPressed());

        binding.btnGotIt.setOnClickListener(v -> onBackPressed());
    }

    private void initData() {
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity, such as a service or the application.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, VoiceMessageTutorialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = TutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Premium status is read here, before the empty init steps and the click wiring run.
        shouldShowAds = AppUtils.isPremium(this);
        initData();
        initViews();
        setupClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
