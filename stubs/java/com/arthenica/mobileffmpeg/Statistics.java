// Stand-in for com.arthenica:mobile-ffmpeg (not served by any registry): a running command's progress.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Milliseconds of output written so far. */
    public int getTime() {
        return time;
    }
}
