/*
 * Application entry that starts ad SDKs, crash reporting, and media and network helpers, then
 * resumes a paused-playback notification. onCreate runs everything in order, with super.onCreate()
 * in the middle, and the notification fields are read only after that call. It also forwards
 * activity resume and pause to IronSource, and carries the initialized flag and settings model
 * that other code reads.
 */
package com.valrirex.voicechanger2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.ironsource.mediationsdk.IronSource;
import com.valrirex.voicechanger2.UI.manager.PlayQueue;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.ads.native2.NativeAdManager;
import com.valrirex.voicechanger2.notification.NotificationScheduler;
import com.valrirex.voicechanger2.notification.PlaybackController;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.valtano.RequestQueueHolder;

import java.io.File;

public class MyApplication extends GeneratedApplication implements Application.ActivityLifecycleCallbacks {
    public NativeAdManager nativeAdLoader;
    NotificationScheduler notificationScheduler;
    PlaybackController notificationHelper;
    /**
     * Set at the start of onCreate; null before it.
     */
    public static MyApplication instance;
    public AppOpenManager appOpenManager;

    private StudioTrack settingsModel;
    /**
     * AppOpenManager shows an app-open ad only while this is false.
     */
    private boolean initialized = false;


    public MyApplication() {
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {

    }

    public StudioTrack getSettingsModel() {
        return settingsModel;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public void setInitialized(Boolean initialized) {
        this.initialized = initialized;
    }

    public void setSettingsModel(StudioTrack settingsModel) {
        this.settingsModel = settingsModel;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

        Log.d("log_activity", "onActivityResumed: ");
        // IronSource is told of every activity resume and pause through these callbacks.
        IronSource.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("log_activity", "onActivityPaused: ");

        IronSource.onPause(activity);

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        instance = this;
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        nativeAdLoader = new NativeAdManager(this);
        // Registered before AppOpenManager, which registers its own activity callbacks in its
        // constructor.
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this, (initializationStatus) -> onAdsInitialized(initializationStatus));
        appOpenManager = new AppOpenManager(this);
        MediaLibrary.init(this);
        // Runs after the ad and media setup above and before the code that reads the injected
        // notification fields.
        super.onCreate();
        RequestQueueHolder.init(this);
        // mkdirs results are ignored, and existing directories are left as they are.
        new File(StorageConstants.effectFallbackPath).mkdirs();
        new File(StorageConstants.recordFallbackPath).mkdirs();
        new File(StorageConstants.noiseFallbackPath).mkdirs();

        PlayQueue.reset(this);

        // If playback is paused, schedules a notification with the controller's duration and
        // progress.
        if (notificationHelper.isPaused()) {
            notificationScheduler.schedule(MyApplication.instance, notificationHelper.getDuration(), notificationHelper.getProgress());
        }
    }

}
