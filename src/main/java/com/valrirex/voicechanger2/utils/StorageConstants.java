package com.valrirex.voicechanger2.utils;

import android.os.Environment;

import com.valrirex.voicechanger.R;

public class StorageConstants {

    public static String[] invalidFileChars = new String[]{
            "/",
            "\\n",
            "\\r",
            "\\t",
            "\u0000",
            "\\f",
            "`",
            "?",
            "*",
            "\\",
            "<",
            ">",
            "|",
            "\"",
            ":"
    };
    public static String recordPath;
    public static String recordPathSlash;
    public static String rootDir;
    public static String studioPath;
    public static String studioPathSlash;
    public static String recordFallbackPath;
    public static String recordFallbackPathSlash;
    public static String effectFallbackPath;
    public static String effectFallbackPathSlash;
    public static String noiseFallbackPath;
    public static String noiseFallbackPathSlash;
    public static String ttsFallbackPath;
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String studioAppName = "Acme Audio Studio";
    public static String recordAppName = "Acme Audio Record";
    public static String editedAppName = "Acme Audio Edited";
    public static String noiseAppName = "Acme Audio Remove Noise";
    public static String musicRecordDir = Environment.DIRECTORY_MUSIC + "/Voice Changer Record";
    public static String musicStudioDir = Environment.DIRECTORY_MUSIC + "/Voice Changer Studio";
    public static int[] genreLabelIds = {R.string.music, R.string.ringtone, R.string.alarm, R.string.none};
    public static String audioFormat = "MP3";
    public static String[] languageCodes = {"af", "ar", "bn-rBD", "my", "zh_rHK", "zh-rCN", "zh-rTW", "cs", "en-rUS", "fr", "fr-rCA", "de", "hi", "in", "it", "ja", "km", "ko", "ms", "ne", "fa", "pl", "pt-rBR", "ru", "si", "es", "es-rES", "es-rUS", "sv", "ta", "th", "tr", "vi"};
    public static String[] languageNames = {"Auto (recommend)", "Afrikaans", "Arabic", "Bengali (Bangladesh)", "Burmese ( Myanmar)", "Chinese (Hong Kong)", "Chinese (Simplified)", "Chinese (Traditional)", "Czech", "English (United States)", "French", "French (Canada)", "German", "Hindi (India)", "Indonesian", "Italian", "Japanese", "Khmer (Cambodia)", "Korean", "Malay", "Nepali", "Persian", "Polish ( Poland)", "Portuguese (Brazil)", "Russian", "Sinhala (Sri Lanka)", "Spanish", "Spanish (Spain)", "Spanish (United States)", "Swedish", "Tamil", "Thai", "Turkish", "Viet Nam"};
    public static String[] bitRateLabels = {"32 kbps", "96 kbps", "128 kbps", "192 kbps", "256 kbps", "320 kbps"};
    public static int[] bitRateViewIds = {R.id.kbps32, R.id.kbps96, R.id.kbps128, R.id.kbps192, R.id.kbps256, R.id.kbps320};
    public static int[] bitRateValues = {32, 96, 128, 192, 256, 320};
    public static int[] qualityLabelIds = {R.string.lowest_quality, R.string.low_quality, R.string.medium_quality, R.string.standard_quality, R.string.high_quality, R.string.cd_quality};
    public static int requestCode = 9922;

    public static String recordRelativePath = Environment.DIRECTORY_MUSIC + "/Voice Changer/Record";
    public static String effectRelativePath = Environment.DIRECTORY_MUSIC + "/Voice Changer/Change Effect";
    public static String noiseRelativePath = Environment.DIRECTORY_MUSIC + "/Voice Changer/Remove Noise";
    public static String ttsRelativePath = Environment.DIRECTORY_MUSIC + "/Voice Changer/TTS";

    static {
        recordPath = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + musicRecordDir : externalStorageRoot + "/Voice Changer Record";
        recordPathSlash = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + musicRecordDir + "/" : externalStorageRoot + "/Voice Changer Record/";
        studioPath = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + musicStudioDir : externalStorageRoot + "/Voice Changer Studio";
        studioPathSlash = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + musicStudioDir + "/" : externalStorageRoot + "/Voice Changer Studio/";
        recordFallbackPath = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + recordRelativePath : externalStorageRoot + "/Voice Changer/Record";
        recordFallbackPathSlash = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + recordRelativePath + "/" : externalStorageRoot + "/Voice Changer/Record/";
        effectFallbackPath = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + effectRelativePath : externalStorageRoot + "/Voice Changer/Change Effect";
        effectFallbackPathSlash = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + effectRelativePath + "/" : externalStorageRoot + "/Voice Changer/Change Effect/";
        noiseFallbackPath = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + noiseRelativePath : externalStorageRoot + "/Voice Changer/Remove Noise";
        noiseFallbackPathSlash = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + noiseRelativePath + "/" : externalStorageRoot + "/Voice Changer/Remove Noise/";
        ttsFallbackPath = AppUtils.useScopedStorage() ? externalStorageRoot + "/" + ttsRelativePath : externalStorageRoot + "/Voice Changer/TTS";
    }

}
