package com.zallatix.mediaplayer.listeners;

/**
 * Playback events of a ZallatixPlayer. The engine calls them from its own thread.
 */
public interface OnMediaPlaybackListener {
    void onPrepared();

    void onCompletion();

    void onError(int code, String message);
}
