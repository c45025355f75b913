/*
 * Reads the sample rate of track 0 of the media at path with MediaExtractor. It returns 0 on any
 * exception and releases the extractor in every case through finally.
 */
package com.valrirex.voicechanger2.utils;

import android.media.MediaExtractor;

public class SampleRateReader {
    public static int getSampleRate(String path) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(path);
            return mediaExtractor.getTrackFormat(0).getInteger("sample-rate");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            mediaExtractor.release();
        }
    }
}
