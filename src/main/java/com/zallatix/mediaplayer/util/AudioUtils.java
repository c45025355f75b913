/*
 * Audio helpers: the device's preferred output sample rate and buffer size, with fallbacks, and
 * the file path behind a Uri.
 */
package com.zallatix.mediaplayer.util;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

public class AudioUtils {

    public static final int DEFAULT_SAMPLE_RATE = 44100;
    public static final int DEFAULT_BUFFER_SIZE = 512;

    /**
     * Returns {sample rate, frames per buffer} from AudioManager's output properties; a missing or
     * unreadable value falls back to 44100 or 512.
     */
    public static int[] getOutputAudioConfig(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int samplerate = parseIntOrDefault(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE), DEFAULT_SAMPLE_RATE);
        int buffersize = parseIntOrDefault(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER), DEFAULT_BUFFER_SIZE);
        return new int[]{samplerate, buffersize};
    }

    /**
     * Null, empty or non-numeric text gives defaultValue: "48000" gives 48000, while "abc" gives
     * the default.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            if (!TextUtils.isEmpty(value)) {
                return Integer.parseInt(value);
            }
        } catch (Exception e) {
            // fall back to the default value
        }
        return defaultValue;
    }

    /**
     * The file path behind a file or MediaStore Uri, or null when the provider has no row for it.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already holds the path; any other Uri is queried for the DATA column of its
        // first row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
