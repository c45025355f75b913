/*
 * Decides whether interstitial, app open and home ads may show. It combines timestamps and a
 * counter kept in the private "ads" SharedPreferences with random percentage rolls and tunables
 * from AdUnitIds. The save methods store the current time, and the checks later subtract that time
 * from now. An absent key reads as 0, so a time that was never saved counts as long past. The
 * canShow methods chain their checks with short-circuit &&, so later checks, including the counter
 * write, run only when earlier ones pass.
 */
package com.valrirex.voicechanger2.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrirex.voicechanger2.utils.AppUtils;

public class AdDisplayState {

    private final Context context;
    private SharedPreferences adPrefs;
    /**
     * Created once and shared by every write, and each write ends in apply, which saves
     * asynchronously.
     */
    private SharedPreferences.Editor prefsEditor;

    private static String prefsName="ads";

    // keys
    public static String appOpenDisplayTimeKey="app_open_ad_display_time";
    public static String interstitialDisplayTimeKey="interstitial_display_time";
    public static String interstitialLoadedKey ="interstitial_ad_loaded";
    public static String homeAdsDisplayThresholdKey ="home_ads_display_threshold";
    public static String homeAdsDisplayTimeKey ="home_ads_display_time";
    private static long adFrequencyWindowMs = 60 * 60 * 1000;  // 1 hour

    public AdDisplayState(Context context) {
        this.context = context;
        adPrefs= context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        prefsEditor = adPrefs.edit();
    }

    private boolean passesHomeAdsChance(){
        // A value of 70 becomes 0.7, and Math.random() lies in [0, 1), so 0 percent never passes
        // and 100 always does.
        float chance = AdUnitIds.homeAdsPercent / 100.0f;
        return chance > Math.random();
    }

    // checks if delay time passed to display interstitial ad
    private boolean interstitialDelayPassed(){
        // With the default 120000 ms, a display saved at time T allows another only after T +
        // 120000.
        return System.currentTimeMillis() - getInterstitialDisplayTime() > AdUnitIds.interstitialDelayMs;
    }

    // checks if delay time passed to display app open ad
    private boolean appOpenDelayPassed(){
        return System.currentTimeMillis() - getAppOpenDisplayTime() > AdUnitIds.appOpenDelayMs;
    }

    public static boolean isAppOpenAdEnabled(){
        float chance = AdUnitIds.exitAdUnitId /100.0f;
        return chance > Math.random();
    }

    public long getAppOpenDisplayTime(){
        return adPrefs.getLong(appOpenDisplayTimeKey,0);
    }

    public long getHomeDisplayTime(){
        return adPrefs.getLong(homeAdsDisplayTimeKey,0);
    }

    public long getInterstitialDisplayTime() {
        return adPrefs.getLong(interstitialDisplayTimeKey, 0);
    }

    public long getInterstitialLoadedTime() {
        return adPrefs.getLong(interstitialLoadedKey, 0);
    }

    public  boolean isInterstitialLoadedRecently(){
       // False until saveInterstitialLoadedTime first runs, then true for one hour after each
       // save.
       return System.currentTimeMillis()- getInterstitialLoadedTime()< adFrequencyWindowMs;
    }

    public boolean isHomeDisplayExpired(){
        return System.currentTimeMillis()- getHomeDisplayTime() > AdUnitIds.bannerAdUnitId;
    }

    /**
     * Returns false on the first three calls while the stored count climbs from 0 to 3. Every
     * later call returns true without writing again, and nothing here resets the count.
     */
    public boolean incrementHomeAdsCount() {
        int displayCount = adPrefs.getInt(homeAdsDisplayThresholdKey, 0);
        if (displayCount < 3){
            prefsEditor.putInt(homeAdsDisplayThresholdKey ,++displayCount).apply();
            return false;
        }else{
            return true;
        }
    }

    public boolean appOpenIntervalPassed(){
        return System.currentTimeMillis()-getAppOpenDisplayTime()>AdUnitIds.homeAdsIntervalMs;
    }

    public boolean interstitialIntervalPassed(){
        return System.currentTimeMillis()-getInterstitialDisplayTime()>AdUnitIds.homeAdsIntervalMs;
    }

    public void saveAppOpenDisplayTime() {
        prefsEditor.putLong(appOpenDisplayTimeKey, System.currentTimeMillis()).apply();
    }

    public void saveHomeDisplayTime(){
        prefsEditor.putLong(homeAdsDisplayTimeKey,System.currentTimeMillis()).apply();
    }

    public void saveInterstitialDisplayTime(){
        prefsEditor.putLong(interstitialDisplayTimeKey,System.currentTimeMillis()).apply();
    }

    public void saveInterstitialLoadedTime(){
        prefsEditor.putLong(interstitialLoadedKey,System.currentTimeMillis()).apply();
    }

    public boolean passesInterstitialChance(){
        float chance = AdUnitIds.interstitialPercent / 100.0f;
        return chance > Math.random();
    }

    public boolean canShowInterstitialAd(){
        // This only checks and writes nothing, so saveInterstitialDisplayTime must run after a
        // display for the delay to apply.
        return isInterstitialLoadedRecently() &&
                appOpenIntervalPassed() &&
                interstitialDelayPassed() && !AppUtils.isPremium(context);
    }

    public boolean canShowAppOpenAd(){
        return interstitialIntervalPassed() && appOpenDelayPassed();
    }

    public boolean canShowHomeAd(Context context) {
        // The premium and disabled checks run first, so those users never advance the counter. The
        // expiry and chance checks run only once the counter has reached three.
        return !AppUtils.isPremium(context)
                && !AppUtils.isAdsDisabled(context)
                && incrementHomeAdsCount()
                && isHomeDisplayExpired()
                && passesHomeAdsChance();
    }
}
