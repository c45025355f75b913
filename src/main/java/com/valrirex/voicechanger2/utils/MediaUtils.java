/*
 * Media helpers. deleteMediaFiles removes audio rows from MediaStore by id and deletes their files
 * from disk. The to* methods map integer slider values to floats. Most of them divide by 10, scale
 * results below 5 into 0..1 and shift larger ones down by 4, so 50 maps to 1 from either side.
 */
package com.valrirex.voicechanger2.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valrirex.voicechanger.R;

import java.io.File;
import java.util.Collections;

public class MediaUtils {

    public static void deleteMediaFiles(Context context, String[] rowIds) {
        String[] columns = new String[2];
        columns[0] = "_id";
        columns[1] = "_data";
        // One placeholder per id, so three ids give "_id IN (?,?,?)" and the ids bind as selection
        // arguments.
        String selection = "_id IN " + String.format("(%s)", TextUtils.join(",", Collections.nCopies(rowIds.length, "?")));
        Cursor cursor = null;
        try {
            // Reads ids and file paths first; the rows are then deleted from MediaStore and the
            // cursor is walked to delete each file.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, selection, rowIds, null);
            if (cursor != null) {
                context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection, rowIds);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Column 1 is _data, the file path, following the order of the columns array.
                    String selectionPath = cursor.getString(1);
                    try {
                        new File(selectionPath).delete();
                        cursor.moveToNext();
                    } catch (SecurityException e) {
                        cursor.moveToNext();
                    } catch (NullPointerException e) {
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            // The count shown is rowIds.length, the number of ids requested, whether or not each
            // row was found.
            ToastUtils.showShortToastText(context, rowIds.length + "Files deleted");
        } catch (SecurityException e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            ToastUtils.showShortToastRes(context, R.string.msg_delete_failed);
        }
    }

    /**
     * Worked values: 25 gives 2.5/5 = 0.5, 50 gives 1.0, and 80 gives 4.0.
     */
    public static Float toSpeed(int value) {
        float speed = value / 10.0f;
        return speed < 5.0f ? speed / 5.0f : speed - 4.0f;
    }

    public static Float toPitch(int value) {
        float pitch = value / 10.0f;
        return pitch < 5.0f ? pitch / 5.0f : pitch - 4.0f;
    }

    public static Float toTreble(int value) {
        float treble = value / 10.0f;
        return treble < 5.0f ? treble / 5.0f : treble - 4.0f;
    }

    public static Float toDecibel(int value) {
        // Linear mapping: 50 gives 0 dB, 0 gives -12.5, and 100 gives 12.5.
        return value / 4.0f - 12.5f;
    }

    /**
     * 100 gives 1.0; nothing clamps the value, so 150 gives 1.5.
     */
    public static Float toPercent(int value) {
        return value / 100.0f;
    }

    /**
     * The lower branch starts at 0.375 instead of 0: 0 gives 0.375, 20 gives 0.625, and 50 gives
     * 1.0 from either side.
     */
    public static Float toMid(int value) {
        float mid = value / 10.0f;
        return mid < 5.0f ? 0.375f + mid / 8.0f : mid - 4.0f;
    }

    public static Float toBass(int value) {
        float bass = value / 10.0f;
        return bass < 5.0f ? bass / 5.0f : bass - 4.0f;
    }

    /**
     * With <=, exactly 50 takes the lower branch; both branches give 1.0 there, so the result is
     * unchanged.
     */
    public static Float toReverb(int value) {
        float reverb = value / 10.0f;
        return reverb <= 5.0f ? reverb / 5.0f : reverb - 4.0f;
    }
}
