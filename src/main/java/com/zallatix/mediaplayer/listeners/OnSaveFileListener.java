package com.zallatix.mediaplayer.listeners;

/**
 * Progress and end of ZallatixPlayer.saveFile, called from the engine's own thread.
 */
public interface OnSaveFileListener {
    void onProgress(int percent);

    /**
     * success is false when the new file could not be written.
     */
    void onFinished(boolean success);
}
