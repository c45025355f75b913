/*
 * Shows a screen with two actions: open this app's store listing, or go back. onCreate removes the
 * title bar, inflates the binding and attaches the button listeners. The store button tries the
 * market: scheme first and falls back to the web listing when no activity handles it. The back
 * button defers to onBackPressed.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valrirex.voicechanger2.databinding.ActivityInstalledFromUnknownSourcesBinding;

public class InstalledFromUnkownSourcesActivity extends AppCompatActivity {

    private ActivityInstalledFromUnknownSourcesBinding binding;

    private void setupViews() {

    }

    private void setupListeners() {
        binding.goToPlayStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageName gives this app's own id, so the listing opened is always for the
                // running package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Keeps the store screen out of this app's history once the user leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No store app installed: open the store page in a browser
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result as the system back action.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = ActivityInstalledFromUnknownSourcesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        setupListeners();
    }
}
