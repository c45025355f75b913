/*
 * Java side of an audio mixer whose native methods are implemented outside Java, plus two path
 * string helpers; @Keep stops shrinking from removing or renaming the class, which JNI binds to by
 * name.
 */
package com.zallatix.mediaplayer;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class ZallatixMixer {

    public ZallatixMixer(Context context) {
    }

    public static String getFileName(String path) {
        // Strips the last extension but keeps the directory: /a/b.mp3 gives /a/b; with no dot the
        // path is returned unchanged.
        int dot = path.lastIndexOf(".");
        return dot < 0 ? path : path.substring(0, dot);
    }

    public static String getFileNameFromPath(String path) {
        int dot = path.lastIndexOf(".");
        // Keeps only the last path segment without its extension: /a/b.mp3 gives b.
        return path.substring(path.lastIndexOf("/") + 1, dot < 0 ? path.length() : dot);
    }

    native void ActiveMonoMixer(boolean isStereo);

    native boolean StartRecord(int format, String directory, String name) throws NullPointerException;

    native boolean StopRecord();

    public void stopRecord() {
    }

    native short[] GetAudioBufferDomain();

    native void NewFrequencyDomain(boolean isStereo, int sampleRate, int filePointer);

    native void ChangeStateDomain(float[] floats);

    native void ChangeVolume(float[] faders);

    native void ReleaseDomain();
}
