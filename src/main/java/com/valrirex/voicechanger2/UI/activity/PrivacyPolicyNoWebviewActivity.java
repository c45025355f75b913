/*
 * Shows the privacy policy without a WebView, using only the inflated layout under a toolbar with
 * a white title. The consent screens choose it below API 25. onCreate inflates the binding before
 * setupToolbar and setupNavigation, which both read it, and the back arrow defers to
 * onBackPressed.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.databinding.PrivacyPolicyNoWebViewBinding;

public class PrivacyPolicyNoWebviewActivity extends AppCompatActivity {

    private PrivacyPolicyNoWebViewBinding binding;

    private void setupToolbar() {
        setSupportActionBar(binding.toolBar);
        setTitle(R.string.privacy_policy);
        binding.toolBar.setTitleTextColor(Color.WHITE);
    }

    private void setupNavigation() {
        binding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handled the same as the system back action.
                onBackPressed();
            }
        });
    }

    /**
     * The consent screens call this when SDK_INT is below 25.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PrivacyPolicyNoWebviewActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = PrivacyPolicyNoWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        setupNavigation();
    }
}
