/*
 * Wraps the app's default SharedPreferences, offering public static key names, generic typed
 * getters and putters, and named accessors for a few settings. One Editor is created in the
 * constructor and reused by every write, and each write calls apply right after its put, so
 * changes are saved one key at a time without blocking. Getters fall back to the default the
 * caller passes, or to a fixed default inside each named accessor.
 */
package com.valrirex.voicechanger2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Locale;

public class AppPreferences {
    /**
     * Key strings shared with callers such as RateAppHelper, which read and write them through
     * getFlag, putFlag and getLong.
     */
    public static String addMusicToVideoKey = "add_music_to_video";
    public static String bitRateKey = "bitRate";
    public static String effectBassKey = "effectBass";
    public static String effectBoyMidKey = "effectBoyMid";
    public static String effectBoyPitchKey = "effectBoyPitch";
    public static String effectBoyTotalKey = "effectBoyTotal";
    public static String effectBoyTrebleKey = "effectBoyTreble";
    public static String effectBoyUseAdvanceKey = "effectBoyUseAdvance";
    public static String effectEchoKey = "effectEcho";
    public static String effectEchoNKey = "effectEchoN";
    public static String effectGirlMidKey = "effectGirlMid";
    public static String effectGirlPitchKey = "effectGirlPitch";
    public static String effectGirlTotalKey = "effectGirlTotal";
    public static String effectGirlTrebleKey = "effectGirlTreble";
    public static String effectGirlUseAdvanceKey = "effectGirlUseAdvance";
    public static String effectKaraokeAdvanceKey = "effect_karaoke_advance";
    public static String effectMidKey = "effectMid";
    public static String effectMusicPosKey = "effect_music_pos";
    public static String effectPitchKey = "effectPitch";
    public static String effectReduceNewKey = "effect_reduce_new";
    public static String effectReverbKey = "effectReverb";
    public static String effectSpeedKey = "effectSpeed";
    public static String effectSpeedLvlKey = "effectSpeedLvl";
    public static String effectSpeedUseAdvanceKey = "effect_speed_use_advance";
    public static String effectTypeAlarmKey = "effect_type_alarm";
    public static String effectTypeMusicKey = "effect_type_music";
    public static String effectTypePodcastKey = "effect_type_podcast";
    public static String effectTypeRingtoneKey = "effect_type_ringtone";
    public static String keyMonetizationKey = "key_monetization";
    public static String languageSelectedKey = "key_language_selected";
    /**
     * Opened from the application context, so this wrapper holds no reference to an Activity.
     */
    private SharedPreferences preferences;
    /**
     * Single editor shared by all setters; each setter applies immediately after its put.
     */
    private SharedPreferences.Editor editor;
    public static String rateAgreeKey = "rate_agree";
    public static String rateLaterKey = "rate_later";
    public static String rateLastTimeKey = "rate_last_time";
    public static String rateRatedKey = "rate_rated";
    public static String rateFirstTimeKey = "rate_first_time";
    public static String removeOriginalKey = "remove_original";
    public static String showDrawTutorialKey = "show_draw_tutorial";
    public static String recordLimitKey = "recordLimit";
    public static String screenOnKey = "screenon";
    public static String recordTypeMusicKey = "record_type_music";
    public static String recordTypeRingtoneKey = "record_type_ringtone";
    public static String recordTypeAlarmKey = "record_type_alarm";
    public static String recordTypePodcastKey = "record_type_podcast";

    public AppPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        this.editor = this.preferences.edit();
    }

    /**
     * Returns b when the key is absent. A value of another type stored under the key makes
     * SharedPreferences throw ClassCastException.
     */
    public boolean getFlag(String key, boolean b) {
        return preferences.getBoolean(key, b);
    }

    public int getInt(String key, int b) {
        return preferences.getInt(key, b);
    }

    /**
     * Values outside 0..7 fall back to 0, so a saved 9 or -1 reads as 0, and callers always get an
     * index from 0 to 7.
     */
    public int getEffectPosition() {
        int p = this.preferences.getInt(effectMusicPosKey, 0);
        if (p < 0 || p > 7) {
            return 0;
        }
        return p;
    }

    public String getLanguage() {
        // Returns "us" when no language was ever saved; setLanguage stores Locale.getLanguage(),
        // which is a lowercase language code.
        return this.preferences.getString(languageSelectedKey, "us");
    }

    public long getLong(String key, long defaultValue) {
        return this.preferences.getLong(key, defaultValue);
    }

    public boolean isMonetizationEnabled() {
        // Monetization counts as enabled unless it was explicitly stored as false.
        return this.preferences.getBoolean(keyMonetizationKey, true);
    }

    public boolean isMusicAddedToVideo() {
        return this.preferences.getBoolean(addMusicToVideoKey, false);
    }

    public boolean isDrawTutorialShown() {
        return this.preferences.getBoolean(showDrawTutorialKey, false);
    }

    public int getSavedQuality() {
        // Reads a literal key that has no static constant, defaulting to quality index 1.
        return preferences.getInt("saved_quality", 1);
    }

    public void putFlag(String key, boolean b) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getFlag already sees b.
        this.editor.putBoolean(key, b);
        this.editor.apply();
    }

    /**
     * Sets the flag that isDrawTutorialShown reads, so it returns true afterwards unless the key
     * is rewritten through putFlag.
     */
    public void markDrawTutorialShown() {
        SharedPreferences.Editor editor = this.editor;
        String str = showDrawTutorialKey;
        editor.putBoolean(str, true).apply();
    }
    public void putInt(String key, int b) {
        editor.putInt(key, b);
        editor.apply();
    }

    /**
     * No range check on write; getEffectPosition maps out-of-range values to 0 on read, so storing
     * 12 reads back as 0.
     */
    public void setEffectPosition(int position) {
        SharedPreferences.Editor editor = this.editor;
        String str = effectMusicPosKey;
        editor.putInt(str, position).apply();
    }

    /**
     * Only the language part of the locale is kept, so a French-Canadian locale is saved as "fr".
     */
    public void setLanguage(Locale locale) {
        this.editor.putString(languageSelectedKey, locale.getLanguage());
        this.editor.apply();
    }

    /**
     * Counterpart of getLong; RateAppHelper reads rateLastTimeKey through getLong as a millisecond
     * timestamp.
     */
    public void putLong(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.apply();
    }

    public void setMonetizationEnabled(boolean b) {
        SharedPreferences.Editor editor = this.editor;
        String str = keyMonetizationKey;
        editor.putBoolean(str, b).apply();
    }

    public void setMusicAddedToVideo(boolean b) {
        SharedPreferences.Editor editor = this.editor;
        String str = addMusicToVideoKey;
        editor.putBoolean(str, b).apply();
    }
}
