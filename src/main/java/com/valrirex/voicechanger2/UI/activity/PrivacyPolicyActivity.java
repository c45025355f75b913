/*
 * Displays the privacy policy, bundled as an app asset, in a WebView under a toolbar with a white
 * title. Callers open it through the static start helper. onCreate inflates the binding first,
 * because setupContent and setupNavigation both read it.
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
import com.valrirex.voicechanger2.databinding.PrivacyPolicyBinding;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private PrivacyPolicyBinding binding;

    private void setupViews() {
    }

    private void setupContent() {
        setSupportActionBar(binding.toolBar);
        setTitle(R.string.privacy_policy);
        binding.toolBar.setTitleTextColor(Color.WHITE);
        binding.wvPolicy.loadUrl("file:///android_asset/policy.html");
    }

    private void setupNavigation() {
        binding.toolBar.setNavigationOnClickListener(
                (view) -> onNavigationClick(view)
        );
    }

    private void onNavigationClick(View view) {
        // Toolbar navigation behaves like the system back action.
        onBackPressed();
    }

    /**
     * Both consent screens call this on API 25 and above.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PrivacyPolicyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = PrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        setupContent();
        setupNavigation();
    }
}
