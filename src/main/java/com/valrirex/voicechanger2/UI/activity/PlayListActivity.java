/*
 * Shows the policy consent screen, using the PolicyRequestBinding layout, with a fade-and-grow
 * intro for the welcome text and icon. The policy button opens the WebView policy screen on API 25
 * and above and the no-WebView screen below that. Agreeing stores agree_policy as true, starts
 * MainActivity and finishes this activity, so Back does not return to the consent screen.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valrirex.voicechanger2.databinding.PolicyRequestBinding;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;

public class PlayListActivity extends AppCompatActivity {

    private PolicyRequestBinding binding;
    /**
     * Refreshed from AppUtils.isPremium in onCreate and each onResume.
     */
    boolean premium;

    private void setupViews() {
    }

    private void setupListeners() {
        binding.btnPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, API 24 opens PrivacyPolicyNoWebviewActivity, and API 25 opens
                // PrivacyPolicyActivity.
                if (Build.VERSION.SDK_INT >= 25)
                    PrivacyPolicyActivity.start(PlayListActivity.this);
                else
                    PrivacyPolicyNoWebviewActivity.start(PlayListActivity.this);
            }
        });
        binding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before MainActivity starts, so it is already stored when the
                // next screen runs.
                new AppPreferences(PlayListActivity.this).putFlag("agree_policy", true);
                startActivity(new Intent(PlayListActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    private void setupHeader() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.binding = PolicyRequestBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        premium = AppUtils.isPremium(this);

        setupHeader();
        setupViews();
        setupListeners();
        // Both views start invisible at normal scale so the animations run from a known starting
        // point.
        binding.tvWelcome.setAlpha(0f);
        binding.ivIcon.setAlpha(0f);
        binding.tvWelcome.setScaleX(1f);
        binding.tvWelcome.setScaleY(1f);
        binding.ivIcon.setScaleX(1f);
        binding.ivIcon.setScaleY(1f);
        // The text fades in over 1200 ms to 105%. The icon waits 800 ms and then grows over 2500
        // ms to 110%, finishing at 3300 ms.
        binding.tvWelcome.animate().alpha(1f).scaleX(1.05f).scaleY(1.05f).setDuration(1200).start();
        binding.ivIcon.animate().alpha(1f).scaleX(1.1f).scaleY(1.1f).setDuration(2500).setStartDelay(800).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        premium = AppUtils.isPremium(this);
    }
}
