/*
 * Player contract: start playback, report state, duration, progress and title, and set a loop
 * range.
 */
package com.valrirex.voicechanger2.notification;

public interface PlaybackController {

    void play();

    int getDuration();

    boolean isPlaying();

    int getProgress();

    String getTitle();

    boolean isPaused();

    void setLoopRange(long start, long end);

}
