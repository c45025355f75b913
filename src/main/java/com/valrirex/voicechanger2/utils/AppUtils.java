package com.valrirex.voicechanger2.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.model.ToggleItem;
import com.valrirex.voicechanger2.provider.MediaLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Static helpers shared across the app: premium state, storage and network checks, and native ad
 * binding.
 */
public class AppUtils {

    /**
     * A rewarded ad watched on the premium screen unlocks premium for this long, counted from the
     * "premium_trial" time that UpdatePremiumActivity stores.
     */
    public static final long TRIAL_DURATION_MS = 24 * 60 * 60 * 1000L;

    /**
     * Premium when a purchase flag written by BillingRepository or UpdatePremiumActivity is set,
     * or while the free trial lasts.
     */
    public static boolean isPremium(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        return prefs.getFlag("premium", false)
                || prefs.getFlag("premium_monthly", false)
                || prefs.getFlag("premium_yearly", false)
                || isPremiumTrial(context);
    }

    public static boolean isPremiumTrial(Context context) {
        long trialStart = new AppPreferences(context).getLong("premium_trial", 0);
        long elapsed = System.currentTimeMillis() - trialStart;
        return trialStart > 0 && elapsed >= 0 && elapsed < TRIAL_DURATION_MS;
    }

    /**
     * Ads, the home ads and the store redirects are all off when Remote Config turns monetization
     * off (SplashActivity stores it in AppPreferences).
     */
    public static boolean isAdsDisabled(Context context) {
        return !new AppPreferences(context).isMonetizationEnabled();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isStorageUnavailable() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * From Android 10 on, files are shared through MediaStore relative paths.
     */
    public static boolean useScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Under scoped storage MediaStore files an audio as music, ringtone, alarm or podcast by its
     * folder, so the save dialogs hide the file type choice.
     */
    public static boolean isFileTypeHidden() {
        return useScopedStorage();
    }

    /**
     * The name a file is saved under: the proposed name without the characters a file name can't
     * hold, trimmed.
     */
    public static String formatFileName(String name) {
        return TextSanitizer.INSTANCE.stripIllegalChars(name).trim();
    }

    /**
     * The name a recording is saved under, without its extension: the given name, or, where the
     * record folder already holds that name with the extension, the name with " (1)", " (2)"...
     */
    public static String buildFileName(String name, String ext) {
        return freeName(StorageConstants.recordFallbackPath, name, ext);
    }

    /** base, or base with the first " (n)" that leaves "name.ext" free in folder. */
    private static String freeName(String folder, String base, String ext) {
        String name = base;
        for (int n = 1; new File(folder, name + "." + ext).exists(); n++) {
            name = base + " (" + n + ")";
        }
        return name;
    }

    /**
     * The name for a new copy of the file at url in the effect folder: its name with the first
     * free " (n)" before its extension, e.g. "voice.mp3" gives "voice (1).mp3".
     */
    public static String getDisplayName(Context context, String url) {
        String name = new File(url).getName();
        int dot = name.lastIndexOf('.');
        for (int n = 1; ; n++) {
            String candidate = name.substring(0, dot) + " (" + n + ")" + name.substring(dot);
            if (!new File(StorageConstants.effectFallbackPathSlash + candidate).exists()) {
                return candidate;
            }
        }
    }

    /**
     * The name for a new file in the remove-noise folder: base itself when "base.ext" is free
     * there, else base with the first free " (n)", e.g. "Voice (1)".
     */
    public static String getRemoveNoiseUniqueFileName(String base, String ext) {
        return freeName(StorageConstants.noiseFallbackPath, base, ext);
    }

    /** The pixels of a length in dp on this screen. */
    public static float dp(int value, Context context) {
        return UpdatePremiumActivity.dpToPx(value, context);
    }

    /** The pixels of a text size in sp with the user's font scale. */
    public static float sp(int value, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Fills the asset views of an inflated item_native_ads_google layout and hands the ad to it.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        ImageView icon = adView.findViewById(R.id.ad_app_icon);

        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        body.setText(nativeAd.getBody());
        adView.setBodyView(body);
        callToAction.setVisibility(nativeAd.getCallToAction() == null ? View.GONE : View.VISIBLE);
        callToAction.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToAction);
        if (nativeAd.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            icon.setVisibility(View.VISIBLE);
            adView.setIconView(icon);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * The Files tab's entries of a folder, folders first, then by name: title the absolute path,
     * subtitle the name; a folder is checked, and enabled when audio of the MediaStore lies in it
     * or below. Files are listed only when they are such audio.
     */
    public static Collection<ToggleItem> getFolderItems(Context context, String path) {
        List<String> audio = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, MediaStore.Audio.Media.DATA + " LIKE ?",
                new String[]{path + "/%"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                audio.add(cursor.getString(0));
            }
        }
        File[] files = new File(path).listFiles();
        List<ToggleItem> items = new ArrayList<>();
        if (files == null) {
            return items;
        }
        Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        for (File file : files) {
            String folder = file.getAbsolutePath() + "/";
            if (file.isDirectory()) {
                ToggleItem item = new ToggleItem(file.getAbsolutePath(), file.getName(),
                        audio.stream().anyMatch(song -> song.startsWith(folder)));
                item.setChecked(true);
                items.add(item);
            } else if (audio.contains(file.getAbsolutePath())) {
                items.add(new ToggleItem(file.getAbsolutePath(), file.getName(), true));
            }
        }
        return items;
    }

    /**
     * The folders from the storage root down to path, each as a File: the Files tab's header.
     */
    public static List<File> getPathParts(String path) {
        List<File> parts = new ArrayList<>();
        for (File file = new File(path); file != null; file = file.getParentFile()) {
            parts.add(0, file);
            if (file.getAbsolutePath().equals(StorageConstants.externalStorageRoot)) {
                break;
            }
        }
        return parts;
    }

    /**
     * The track of a file that the Files tab lists (its MediaStore row), for the effect screen.
     */
    public static StudioTrack convertFile(ToggleItem file, FragmentActivity activity) {
        return MediaLibrary.findSongByPath(activity, file.getTitle());
    }

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
