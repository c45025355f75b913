/*
 * Shows the settings screen: a recording quality summary, rating and more-apps links, a premium
 * purchase button, and an image banner from RedirectConfig for users who see ads. Premium status
 * is read in onCreate, again on resume and after the purchase screen returns, and each check hides
 * the purchase and ad views. Quality changes made through RecordQualityDialog arrive as a
 * RecordEvent over EventBus and refresh the summary line. The subscription is registered in
 * onCreate and removed in onDestroy.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.dialog.RecordQualityDialog;
import com.valrirex.voicechanger2.databinding.SettingsBinding;
import com.valrirex.voicechanger2.event.RecordEvent;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.valtano.RedirectConfig;
import com.valtano.StoreRedirectDialog;
import com.valtano.app.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends AppCompatActivity {

    boolean isPremium ;
    private SettingsBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be read before setupBanner, which uses it to choose the visible sections.
        isPremium = AppUtils.isPremium(this);

        initializeSharedPrefs();
        setupBanner();
        setupClickListeners();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the quality summary whenever a RecordEvent reports a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQualityChange(RecordEvent settingPageEvent) {
        updateQualityText();
    }

    /**
     * Only hides views: a premium user sees no purchase button or ads, and nothing here shows them
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPremium = AppUtils.isPremium(this);
        if(isPremium){
            binding.btnPurchasePremium.setVisibility(View.GONE);
            binding.moreAppAds.setVisibility(View.GONE);
            binding.adBanner.setVisibility(View.GONE);
        }
    }

    private void initializeSharedPrefs() {
    }

    /**
     * Sets up the toolbar and the quality summary. The about section is shown for premium users
     * and for users with ads enabled, and hidden otherwise.
     */
    private void setupBanner() {
        setSupportActionBar(binding.toolBar);
        setTitle(R.string.settings);
        binding.toolBar.setTitleTextColor(Color.WHITE);

        updateQualityText();
        if (isPremium) {
            binding.btnPurchasePremium.setVisibility(View.GONE);
            binding.aboutLayout.setVisibility(View.VISIBLE);
        } else if (!AppUtils.isAdsDisabled(this)) {
            binding.aboutLayout.setVisibility(View.VISIBLE);
        }else{
            binding.aboutLayout.setVisibility(View.GONE);
        }

        // The banner needs a non-premium user with ads enabled, at least one configured redirect
        // and the banner flag on, and only the first redirect is used. Glide shows the placeholder
        // drawable until the remote image loads.
        if (!isPremium && !AppUtils.isAdsDisabled(this) &&
                RedirectConfig.dialogRedirects.size() > 0 && RedirectConfig.isBanner2Enabled) {
            final Banner currentBanner = RedirectConfig.dialogRedirects.get(0);
            Log.d("demotag", "banner:" + currentBanner.getImageUrl());
            Glide.with(SettingsActivity.this)
                    .load(currentBanner.getImageUrl()).placeholder(R.drawable.banner)
                    .into(binding.ivBanner);
            binding.adBanner.setVisibility(View.VISIBLE);

            binding.btnAdBanner.setOnClickListener((View view) -> {
                onBannerClick(currentBanner,view) ;
            });
        } else {
            binding.adBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the banner's link to the store prompt; the clicked view is not used.
     */
    private void onBannerClick(Banner banner, View view) {
        StoreRedirectDialog.showStorePrompt(SettingsActivity.this, banner.getLink());
    }

    private void setupClickListeners() {
        binding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.recordQuality.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RecordQualityDialog.newInstance().show(getSupportFragmentManager(), "mydialog");
            }
        });

        // Opens the app's store page through the market scheme. When no app handles that scheme,
        // startActivity throws ActivityNotFoundException and the web URL is opened instead.
        binding.rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String packageName = SettingsActivity.this.getPackageName();
                Uri parse = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                intent.addFlags(1208483840);
                try {
                    SettingsActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    SettingsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        // Same market-then-web fallback, for the developer page.
        binding.moreApp.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=" + "YOUR_DEVELOPER_ID")));
                } catch (ActivityNotFoundException unused) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=" + "YOUR_DEVELOPER_ID")));
                }
            }
        });

        // Request code 1; the result is handled in onActivityResult.
        binding.btnPurchasePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SettingsActivity.this, UpdatePremiumActivity.class), 1);
            }
        });

    }

    /**
     * Hides the purchase button only when the screen returned RESULT_OK and AppUtils confirms
     * premium; the request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && AppUtils.isPremium(this)) {
            binding.btnPurchasePremium.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same clamp as the recording screen: an index outside bitRateLabels resets to 2 and
     * is saved. The summary reads format, then " - ", the quality label, ": " and the bit rate
     * label.
     */
    private void updateQualityText() {
        AppPreferences appPreferences = new AppPreferences(this);
        int currentQuality = appPreferences.getInt(AppPreferences.bitRateKey, 2);
        if (currentQuality < 0 || currentQuality >= StorageConstants.bitRateLabels.length) {
            currentQuality = 2;
            appPreferences.putInt(AppPreferences.bitRateKey, 2);
        }
        String qualityText = StorageConstants.audioFormat + " - " + getString(StorageConstants.qualityLabelIds[currentQuality]) + ": " + StorageConstants.bitRateLabels[currentQuality];
        binding.recordQualitySub.setText(qualityText);
    }

}
