package com.zallatix.mediaplayer.listeners;

/**
 * The length of the open track and the playing position, both in whole seconds. The engine calls
 * it from its own thread while it plays.
 */
public interface OnMediaDurationsListener {
    void onDurationChanged(int durationSec, int positionSec);
}
