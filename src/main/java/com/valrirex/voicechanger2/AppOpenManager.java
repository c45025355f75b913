/*
 * Keeps one app-open ad loaded and shows it when the whole app returns to the foreground. The
 * constructor subscribes to activity callbacks, which track the activity to show on, and to
 * process lifecycle events, whose ON_START triggers showAdIfAvailable. A loaded ad counts as
 * usable for four hours from loadTime. When the show conditions fail, a fetch starts instead.
 * Dismissing a shown ad clears it, fetches again and posts a CompletedEvent on the default
 * EventBus.
 */
package com.valrirex.voicechanger2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valrirex.voicechanger2.ads.AdDisplayState;
import com.valrirex.voicechanger2.ads.AdUnitIds;
import com.valrirex.voicechanger2.event.CompletedEvent;
import com.valrirex.voicechanger2.utils.AppUtils;

import java.util.Date;

/**
 * AppOpenManager: Loads App Open Ads and shows them when the app comes to the foreground.
 * */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks{
    /**
     * Null until a load succeeds, and null again after the ad is dismissed.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    private MyApplication application;
    /**
     * Static, so it is shared by every instance. It is true from the moment the ad is displayed
     * until it is dismissed, which blocks a second show.
     */
    public static boolean isShowingAd = false;

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    private long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Builds an ad request. */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadedWithin(long numHours) {
        // Uses wall-clock time; while loadTime is still 0 the difference is huge, so nothing
        // counts as fresh before the first load.
        long dateDifference = new Date().getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    /**
     * Utility method to fetch a new AppOpenAd.
     */
    public void fetchAd() {
        Log.d("lunacuteads", "fetchAd");
        // Skips loading when a fresh ad is already held, when the user is premium, or when
        // app-open ads are switched off.
        if (isAdAvailable() || AppUtils.isPremium(application)) {
            return;
        }

        if (! AdDisplayState.isAppOpenAdEnabled()) {
            return;
        }

        Log.d("lunacuteads", "fetchAd2");

        // Built on each fetch and attached only once the ad loads.
        FullScreenContentCallback callback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {}

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The ad must be cleared before fetchAd; otherwise isAdAvailable would
                        // still see the old ad and return early.
                        appOpenAd = null;
                        isShowingAd = false;
                        fetchAd();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CompletedEvent());

                    }
                };
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        appOpenAd = ad;
                        // Starts the four-hour freshness window checked by isAdAvailable.
                        loadTime = (new Date()).getTime();
                        appOpenAd.setFullScreenContentCallback(callback);
                    }

                    // A failed load leaves appOpenAd null, so the next showAdIfAvailable call
                    // fetches again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                application, AdUnitIds.getAppOpenAdUnitId(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    public void showAdIfAvailable() {
        Log.d("lunacuteads", "want show ads");
        // Shows only if no ad is on screen, a fresh ad exists, the user is not premium, the
        // application's initialized flag is still false and AdDisplayState allows it.
        if (!isShowingAd && isAdAvailable() && !AppUtils.isPremium(application) && ! application.isInitialized() && new AdDisplayState(application).canShowAppOpenAd()) {
            Log.d("lunacuteads", "Will show ad.");
            appOpenAd.show(currentActivity);
            new AdDisplayState(application).saveAppOpenDisplayTime();
        } else {
            Log.d("lunacuteads", "Can not show ad.");
            fetchAd();
        }
    }

    /**
     * Process-wide ON_START, fired when an activity starts after the app was fully in the
     * background, not on every activity change.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("lunacuteads", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update the target activity, so show uses the most recent one.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference whichever activity is destroyed.
        currentActivity = null;
    }


}
