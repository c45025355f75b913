/*
 * Runs the home screen: a two-column grid of menu cards whose taps come back through the
 * MainMenuListener methods, and a drawer whose more-apps list is filled from
 * RedirectConfig.navRedirects at creation and again whenever a RedirectsLoadedEvent arrives on the
 * EventBus. Text to speech for a user without premium chains ChoiceDialogFragment,
 * RewardedAdManager and the ad callbacks; a watched ad stores a trial start time and opens text to
 * speech. The activity registers with the EventBus in onCreate and unregisters in onDestroy, where
 * it also drops itself as the ad manager's listener. The nested threads do media-library and
 * folder work away from the main thread.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.MyApplication;
import com.valrirex.voicechanger2.UI.RateAppDialogFragment;
import com.valrirex.voicechanger2.UI.activity.audio_picker.AudioPickerActivity;
import com.valrirex.voicechanger2.UI.adapter.MainMenuAdapter;
import com.valrirex.voicechanger2.UI.adapter.MoreAppsAdapter;
import com.valrirex.voicechanger2.UI.dialog.DrawOverScreenDialog;
import com.valrirex.voicechanger2.UI.dialog.NativeAdDialog;
import com.valrirex.voicechanger2.UI.model.main.MainMenu;
import com.valrirex.voicechanger2.UI.service.VoiceMessageFloatWindowService;
import com.valrirex.voicechanger2.UI.text_to_speech.ChoiceDialogFragment;
import com.valrirex.voicechanger2.UI.text_to_speech.FreeTrialDialogFragment;
import com.valrirex.voicechanger2.UI.text_to_speech.TextToSpeechActivity;
import com.valrirex.voicechanger2.ads.RewardedAdListener;
import com.valrirex.voicechanger2.ads.RewardedAdManager;
import com.valrirex.voicechanger2.databinding.ActivityMainBinding;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.RateAppHelper;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.valrirex.voicechanger2.utils.ToastUtils;
import com.valtano.RedirectConfig;
import com.valtano.RedirectsLoadedEvent;
import com.valtano.StoreRedirectDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * The home screen: the grid of main menu items, and a drawer with rating, more apps, the privacy
 * policy and sharing.
 */
public class MainActivity extends AppCompatActivity implements MainMenuAdapter.MainMenuListener,
        ChoiceDialogFragment.ChoiceDialogListener, RewardedAdListener {

    private ActivityMainBinding binding;
    private MoreAppsAdapter moreAppsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.mainItemsList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.mainItemsList.setAdapter(new MainMenuAdapter(MainMenu.items, this));

        moreAppsAdapter = new MoreAppsAdapter(this);
        binding.moreList.setLayoutManager(new LinearLayoutManager(this));
        binding.moreList.setAdapter(moreAppsAdapter);
        // Shows whatever redirects are loaded at this moment; onRedirectsLoaded sets the list
        // again once a RedirectsLoadedEvent reports more.
        moreAppsAdapter.setApps(RedirectConfig.navRedirects);

        // The drawer opens from the start edge, the same edge onBackPressed checks and closes.
        binding.navigationButton.setOnClickListener(v -> binding.drawerLayout.openDrawer(GravityCompat.START));
        binding.purchasePremiumButton.setOnClickListener(v -> startActivity(new Intent(this, UpdatePremiumActivity.class)));
        binding.rate.setOnClickListener(v -> new RateAppDialogFragment().show(getSupportFragmentManager(), "rate"));
        // Each tap flips the more-apps list between visible and gone.
        binding.moreApp.setOnClickListener(v -> binding.layoutMoreList.setVisibility(
                binding.layoutMoreList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.privacyPolicy.setOnClickListener(v -> PrivacyPolicyActivity.start(this));
        binding.share.setOnClickListener(v -> shareApp());

        // Registration needs a @Subscribe method, which onRedirectsLoaded provides; onDestroy
        // unregisters so the bus stops delivering to a destroyed screen.
        EventBus.getDefault().register(this);
        RateAppHelper.showRateDialogIfNeeded(getSupportFragmentManager(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a purchase made on the premium screen hides the button when
        // the user returns.
        binding.purchasePremiumButton.setVisibility(AppUtils.isPremium(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // onConfirmed hands this activity to RewardedAdManager, so it is cleared here before the
        // activity goes.
        RewardedAdManager.INSTANCE.setListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, back does not finish the activity; it only shows the quit
            // dialog.
            NativeAdDialog.Companion.newInstance().show(getSupportFragmentManager(), "quit");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedirectsLoaded(RedirectsLoadedEvent event) {
        // The MAIN thread mode delivers this on the main thread, so the adapter can be updated
        // directly.
        moreAppsAdapter.setApps(RedirectConfig.navRedirects);
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the store page built from this app's own package name.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    public void openStoreLink(String packageName) {
        StoreRedirectDialog.showStorePrompt(this, packageName);
    }

    public void requestDrawOverlayPermission() {
        // The package URI opens the draw-over-other-apps setting for this app alone rather than
        // the list of all apps.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
    }

    /** Open an audio. */
    @Override
    public void onEffectsClicked() {
        startActivity(new Intent(this, AudioPickerActivity.class));
    }

    @Override
    public void onRecordClicked() {
        startActivity(new Intent(this, RecordActivity.class));
    }

    @Override
    public void onMyStudioClicked() {
        startActivity(new Intent(this, MyStudioActivity.class));
    }

    @Override
    public void onSettingsClicked() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Voice message: the floating window needs the draw-over-other-apps permission first; the
     * tutorial shows the first time only.
     */
    @Override
    public void onShareClicked() {
        if (!Settings.canDrawOverlays(this)) {
            // Without the permission only the dialog opens and the service is not started, so the
            // user must tap the card again after granting it.
            DrawOverScreenDialog.newInstance().show(getSupportFragmentManager(), "draw_over");
            return;
        }
        AppPreferences preferences = new AppPreferences(this);
        if (!preferences.isDrawTutorialShown()) {
            // Marked shown before the tutorial starts, so it appears once even if the user leaves
            // it; the service starts in the same call either way.
            preferences.markDrawTutorialShown();
            startActivity(VoiceMessageTutorialActivity.createIntent(this));
        }
        startService(VoiceMessageFloatWindowService.Companion.createIntent(this));
    }

    /** Text to speech, a premium item: a user without premium chooses to buy it or to watch an ad for the trial. */
    @Override
    public void onMoreAppsClicked() {
        if (AppUtils.isPremium(this)) {
            startActivity(TextToSpeechActivity.Companion.createIntent(this));
        } else {
            ChoiceDialogFragment.Companion.newInstance().show(getSupportFragmentManager(), "choice");
        }
    }

    /** The choice dialog's purchase. */
    @Override
    public void onDismissed() {
        startActivity(new Intent(this, UpdatePremiumActivity.class));
    }

    /** The choice dialog's watch-ads: the premium screen's free trial, for a rewarded ad. */
    @Override
    public void onConfirmed() {
        // The listener is registered before the load starts so onAdLoaded reaches this activity,
        // which then shows the ad straight away.
        RewardedAdManager.INSTANCE.registerListener(this);
        RewardedAdManager.INSTANCE.loadRewardedAd(this);
    }

    @Override
    public void onAdLoaded() {
        RewardedAdManager.INSTANCE.showRewardedAd(this);
    }

    @Override
    public void onAdShowStateChanged(boolean isShowed) {
        // True means the ad was shown; false shows the not-watched toast and opens nothing.
        if (isShowed) {
            // The trial start is stored as the current time in milliseconds under the
            // premium_trial key.
            new AppPreferences(this).putLong("premium_trial", System.currentTimeMillis());
            new FreeTrialDialogFragment().show(getSupportFragmentManager(), "trial");
            startActivity(TextToSpeechActivity.Companion.createIntent(this));
        } else {
            ToastUtils.showLongToastRes(this, R.string.msg_not_watch_ads);
        }
    }

    @Override
    public void onAdClosed() {
        ToastUtils.showShortToastRes(this, R.string.msg_loading_ads_fail);
    }

    @Override
    public void onAdFailedToLoad() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
    }

    /** Loads the media library once, for the screens that list audio files. */
    public static class StartupThread extends Thread {
        @Override
        public void run() {
            MediaLibrary.getInstance().reloadLibraryAsync();
        }
    }

    /** Reloads the media library after a file was replaced. */
    public static class RefreshThread extends Thread {
        @Override
        public void run() {
            MediaLibrary.getInstance().reloadLibrary();
        }
    }

    /** Makes the folders that recordings and edited files are saved in. */
    public static class DirectoryCreatorThread extends Thread {
        @Override
        public void run() {
            // mkdirs also creates missing parent folders and returns false without throwing when a
            // folder already exists, so running this again is harmless.
            new File(StorageConstants.recordPath).mkdirs();
            new File(StorageConstants.studioPath).mkdirs();
            new File(StorageConstants.recordFallbackPath).mkdirs();
            new File(StorageConstants.effectFallbackPath).mkdirs();
            new File(StorageConstants.noiseFallbackPath).mkdirs();
            new File(StorageConstants.ttsFallbackPath).mkdirs();
        }
    }

    /** Asks the media scanner to index the recordings folder, then reloads the media library. */
    public static class MediaScanThread extends Thread {
        @Override
        public void run() {
            // scanFile returns at once and scans in the background, with null mime types and no
            // callback, so the reload below does not wait for the scan to finish.
            MediaScannerConnection.scanFile(MyApplication.instance,
                    new String[]{StorageConstants.recordFallbackPath}, null, null);
            MediaLibrary.getInstance().reloadLibrary();
        }
    }
}
