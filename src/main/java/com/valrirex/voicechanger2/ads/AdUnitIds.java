/*
 * Mutable static ad settings: flags, delays and percentages that AdDisplayState reads on every
 * check, plus ad unit id strings supplied by getters and fields.
 */
package com.valrirex.voicechanger2.ads;

public class AdUnitIds {

    public static boolean adsDisabled ;
    public static int DEFAULT_NOTIFICATION_CONTENT = 1;
    public static long DEFAULT_ALARM_TIME_HOUR = 7;
    public static long DEFAULT_ALARM_TIME_MINUTE = 0;
    public static boolean adsPaused ;
    public static boolean adsEnabled = true;
    /**
     * Milliseconds that must pass after the last interstitial display before AdDisplayState allows
     * another.
     */
    public static long interstitialDelayMs = 120000;
    /**
     * A percent from 0 to 100, which passesInterstitialChance divides by 100 to get a probability.
     */
    public static long interstitialPercent = 70;
    public static long appOpenDelayMs = 120000;
    /**
     * Spacing that AdDisplayState requires between an app open ad and an interstitial, in either
     * order.
     */
    public static long homeAdsIntervalMs = 30 * 1000;  // 30 seconds
    /**
     * isHomeDisplayExpired uses this as the number of milliseconds that must pass after
     * saveHomeDisplayTime.
     */
    public static long bannerAdUnitId = 24 * 60 * 60 * 1000;  // 24 hours
    public static long homeAdsPercent = 70;
    /**
     * AdDisplayState.isAppOpenAdEnabled reads this as a percent, so 70 means a 0.7 chance.
     */
    public static long exitAdUnitId = 70;
    public static long adLoadTimeoutSec =30;


    /**
     * Each getter returns a fixed literal, so changing an id means editing its string here.
     */
    public static String getAppOpenAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000001";
    }

    public static String getBannerAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000002";
    }

    public static String getNativeAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000003";
    }

    public static String interstitialDefaultId = "ca-app-pub-0000000000000000/0000000004";

    public static String interstitialActionId = "ca-app-pub-0000000000000000/0000000005";

    public static String interstitialRetryId = "ca-app-pub-0000000000000000/0000000006";

    public static String interstitialBackupId = "ca-app-pub-0000000000000000/0000000007";

    public static String rewardedDefaultId = "ca-app-pub-0000000000000000/0000000008";

    public static String rewardedActionId = "ca-app-pub-0000000000000000/0000000009";

    public static String rewardedRetryId = "ca-app-pub-0000000000000000/0000000010";

    public static String rewardedBackupId = "ca-app-pub-0000000000000000/0000000011";




}
