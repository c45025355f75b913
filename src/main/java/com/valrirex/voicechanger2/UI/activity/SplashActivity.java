/*
 * Shows the splash screen and decides where the user goes next. onCreate first checks that a
 * bundled drawable can be loaded; if it can't, it logs an analytics event and hands off to
 * InstalledFromUnkownSourcesActivity. Otherwise it starts ad preloading, begins a Remote Config
 * fetch whose result is written into the static fields of AdUnitIds and into preferences, and
 * sends users who haven't agreed to the policy to PolicyRequestActivity. onStart plays the intro
 * animation and posts a 2500 ms delayed jump to MainActivity, and a CompletedEvent from the
 * EventBus cancels that post and jumps at once. The validInstall flag gates registering,
 * unregistering and all of onStart's work.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.AppOpenManager;
import com.valrirex.voicechanger2.MyApplication;
import com.valrirex.voicechanger2.ads.AdUnitIds;
import com.valrirex.voicechanger2.ads.InterstitialAdManager;
import com.valrirex.voicechanger2.ads.native2.NativeAdManager;
import com.valrirex.voicechanger2.databinding.SplashBinding;
import com.valrirex.voicechanger2.event.CompletedEvent;
import com.valrirex.voicechanger2.utils.AppDirectories;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valtano.RedirectConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity {

    private SplashBinding binding;
    boolean shouldShowAds;
    /**
     * Holds the single delayed runnable posted in onStart, so that onStop and the CompletedEvent
     * handler can cancel it.
     */
    private final Handler handler = new Handler();
    private boolean started = false;
    /**
     * Starts as true so lifecycle callbacks that run before the check in onCreate treat the
     * install as valid.
     */
    private boolean validInstall = true;

    /**
     * The welcome text waits 700 ms and then animates for 1800 ms, so it settles at 2500 ms, the
     * same delay onStart uses before leaving the screen. The icon animates for 2300 ms with no
     * delay.
     */
    private void startIntroAnimation() {
        binding.welcomeText.setAlpha(0f);
        binding.icon.setAlpha(0f);

        binding.welcomeText.setScaleX(1f);
        binding.welcomeText.setScaleY(1f);

        binding.icon.setScaleX(1f);
        binding.icon.setScaleY(1f);

        binding.welcomeText.animate()
                .alpha(1f)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(1800)
                .setStartDelay(700)
                .start();

        binding.icon.animate()
                .alpha(1f)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(2300)
                .start();
    }

    /**
     * Puts both views back to full opacity and normal scale, so a restart does not resume from the
     * enlarged 1.1 scale left by the previous animation.
     */
    private void resetIntroViews() {
        binding.welcomeText.setAlpha(1f);
        binding.icon.setAlpha(1f);

        binding.welcomeText.setScaleX(1f);
        binding.welcomeText.setScaleY(1f);

        binding.icon.setScaleX(1f);
        binding.icon.setScaleY(1f);
    }

    /**
     * The install counts as invalid when the drawable lookup returns null or throws any exception.
     */
    private boolean canLoadIcon() {
        try {
            return ResourcesCompat.getDrawable(getResources(), R.drawable.ic_about, null) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Values are copied only when the fetch succeeds, so a failed fetch leaves AdUnitIds with
     * whatever it held before. notification_content is narrowed from long to int.
     */
    private void applyRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig, Task task) {
        if (task.isSuccessful()) {
            AdUnitIds.DEFAULT_ALARM_TIME_HOUR = firebaseRemoteConfig.getLong("notification_setup_h");
            AdUnitIds.DEFAULT_ALARM_TIME_MINUTE = firebaseRemoteConfig.getLong("notification_setup_m");
            AdUnitIds.DEFAULT_NOTIFICATION_CONTENT = (int) firebaseRemoteConfig.getLong("notification_content");
            AdUnitIds.adsDisabled = firebaseRemoteConfig.getBoolean("show_add_music");

            AdUnitIds.interstitialDelayMs = firebaseRemoteConfig.getLong("ads_gap");
            AdUnitIds.interstitialPercent = firebaseRemoteConfig.getLong("popup_percent");
            AdUnitIds.bannerAdUnitId = firebaseRemoteConfig.getLong("home_ads_gap");
            AdUnitIds.homeAdsPercent = firebaseRemoteConfig.getLong("home_ads_percent");
            AdUnitIds.appOpenDelayMs = firebaseRemoteConfig.getLong("open_app_ads_gap");
            AdUnitIds.exitAdUnitId = firebaseRemoteConfig.getLong("open_app_ads_percent");
            AdUnitIds.adLoadTimeoutSec = firebaseRemoteConfig.getLong("big_native_percent");
            AdUnitIds.homeAdsIntervalMs = firebaseRemoteConfig.getLong("interstitial_open_app_ads_gap");

            // Draws a random number against the percentage. For example, big_native_percent = 30
            // gives 30 / 100f = 0.3, so adsPaused is true on about 30% of launches.
            AdUnitIds.adsPaused =
                    Math.random() < AdUnitIds.adLoadTimeoutSec / 100f;
            AdUnitIds.adsEnabled = firebaseRemoteConfig.getBoolean("is_monetization");
            Log.d("debugconfig", "bigNativePercent:" + AdUnitIds.adLoadTimeoutSec + " isBigNative:" + AdUnitIds.adsPaused);
            // These two values are saved so that the next launch can read monetization in onCreate
            // before any fetch finishes.
            new AppPreferences(this).setMonetizationEnabled(AdUnitIds.adsEnabled);
            new AppPreferences(this).setMusicAddedToVideo(AdUnitIds.adsDisabled);

        }
    }


    /**
     * Does nothing when agree_policy is unset or false, so the splash screen stays up.
     */
    private void openMainIfPolicyAgreed() {
        AppPreferences pref = new AppPreferences(this);
        if (pref.getFlag("agree_policy", false)) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);

            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AdUnitIds.adsEnabled = new AppPreferences(this).isMonetizationEnabled();
        InterstitialAdManager.INSTANCE.preload(this);
        NativeAdManager.Companion.getInstance().requestAds();

        validInstall = canLoadIcon();

        if (!validInstall) {
            FirebaseAnalytics.getInstance(this).logEvent("installed_not_valid", null);
        }

        // After finish() inside onCreate, the activity goes straight to onDestroy. validInstall
        // stays false, so onDestroy skips unregistering from the EventBus.
        if (!validInstall) {
            Intent intent = new Intent(this, InstalledFromUnkownSourcesActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        EventBus.getDefault().register(this);  // only register if valid install

        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AppDirectories.INSTANCE.clearFilesDir(this);
        shouldShowAds = AppUtils.isPremium(this);

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
        firebaseRemoteConfig.setConfigSettingsAsync(settings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.fb_config);

        // The listener is tied to this activity, so it is dropped if the activity stops before the
        // fetch completes.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> applyRemoteConfig(firebaseRemoteConfig, task));
        // This runs before the completion listener, so the draw uses the values active right now.
        // applyRemoteConfig repeats the draw once fetched values are active.
        AdUnitIds.adLoadTimeoutSec = firebaseRemoteConfig.getLong("big_native_percent");
        AdUnitIds.adsPaused =
                Math.random() < AdUnitIds.adLoadTimeoutSec / 100f;
        Log.d("debugconfig", "openAppAdsGap:" + AdUnitIds.appOpenDelayMs + " openAppAdsPercent:" + AdUnitIds.exitAdUnitId);
        Log.d("debugstorage", "dir DIRECTORY_PICTURES:" );
        Log.d("debugstorage", "dir DIRECTORY_PICTURES:" + getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        Log.d("debugstorage", "dir DIRECTORY_DOWNLOADS:" + getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        Log.d("debugstorage", "dir DIRECTORY_MUSIC:" + getExternalFilesDir(Environment.DIRECTORY_MUSIC));
        Log.d("debugstorage", "dir null:" + getExternalFilesDir(null));
        Log.d("debugstorage", "getFilesDir :" + getFilesDir());

        RedirectConfig.fetchRedirects(this);
        AppPreferences pref = new AppPreferences(this);
        // Users without the policy flag go to the policy screen, and this activity finishes.
        if (!pref.getFlag("agree_policy", false)) {
            Intent i = new Intent(SplashActivity.this, PolicyRequestActivity.class);
            startActivity(i);
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        // This check mirrors the condition under which onCreate registered with the EventBus.
        if (validInstall) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenAppAdsClosed(CompletedEvent event) {
        // Cancels the pending 2500 ms runnable so that MainActivity is not started twice.
        handler.removeCallbacksAndMessages(null);
        openMainIfPolicyAgreed();
    }

    @Override
    protected void onStart() {
        if (!validInstall) {
            super.onStart();
            return;
        }

        resetIntroViews();
        startIntroAnimation();

        // After 2500 ms, the app moves on only if no app-open ad is showing. While an ad is
        // showing, it waits for the CompletedEvent instead.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppOpenManager appOpenManager = ((MyApplication) SplashActivity.this.getApplication()).appOpenManager;
                if (!AppOpenManager.isShowingAd) openMainIfPolicyAgreed();
            }
        }, 2500);

        super.onStart();
    }

    @Override
    protected void onStop() {
        // Cancels the delayed jump so a backgrounded splash screen does not open MainActivity
        // later. onStart posts it again when the activity returns.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
}
