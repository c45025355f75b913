// Stand-in for com.arthenica:mobile-ffmpeg (not served by any registry).
package com.arthenica.mobileffmpeg;

/** Gets the statistics of a running command. */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
