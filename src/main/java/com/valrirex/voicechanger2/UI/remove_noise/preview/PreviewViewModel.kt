/*
 * Wraps one MediaPlayer that previews a single source and holds a start and end window in
 * milliseconds for callers to read. While playing, a runnable on the main looper publishes
 * currentPosition to progress every 100 ms, and pause and release remove it. play and seekTo only
 * act after a successful loadSource has set isPrepared. The player is released when the view model
 * is cleared.
 */
package com.valrirex.voicechanger2.UI.remove_noise.preview

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.valrirex.voicechanger2.media_player.PlayerState
import com.norderel.addmusictovideo.base.BaseViewModel

class PreviewViewModel : BaseViewModel() {
    /**
     * Changed only by updateStart, updateEnd and setRange, and nothing here keeps start below end.
     */
    var start = 0f
        private set
    // Default preview window length in milliseconds
    var end = 15000f
        private set

    private val mediaPlayer = MediaPlayer()
    private var isPrepared = false
    val playbackState = MutableLiveData<PlayerState>()
    private val _progress = MutableLiveData(0)
    val progress get() = _progress

    /**
     * The main looper lets progress.value be set directly, because LiveData requires the main
     * thread for setValue.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val progressRunnable = object : Runnable {
        override fun run() {
            progress.value = mediaPlayer.currentPosition
            // Reschedules itself, so one post starts a chain that lasts until removeCallbacks is
            // called.
            mainHandler.postDelayed(this, 100)
        }
    }

    override fun onCleared() {
        release()
        super.onCleared()

    }


    fun loadSource(url: String) {
        try {
            mediaPlayer.apply {
                // Looping also wraps the track at its real end, separate from the window clamping.
                isLooping = true
                setDataSource(url)
                // prepare() is synchronous and blocks the caller. On failure the player is reset
                // and play and seek are skipped.
                prepare()
                isPrepared = true
                // Resolves to this view model's play(), which starts both the audio and the
                // progress ticks.
                play()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            isPrepared = false
            mediaPlayer.reset()
        }

    }

    fun pause() {
        // Pausing when not playing does nothing, so no extra PAUSE state is published.
        if (mediaPlayer.isPlaying) {
            playbackState.value = PlayerState.PAUSE
            mainHandler.removeCallbacks(progressRunnable)
            mediaPlayer.pause()
        }
    }

    fun play() {
        if (isPrepared && !mediaPlayer.isPlaying) {
            playbackState.value = PlayerState.PLAY
            // Posted only when not already playing, so at most one tick chain runs.
            mainHandler.postDelayed(progressRunnable, 100)
            mediaPlayer.start()
        }
    }

    fun release() {
        playbackState.value = PlayerState.RELEASE
        mainHandler.removeCallbacks(progressRunnable)
        mediaPlayer.release()
    }

    fun seekTo(position: Int) {

        if (isPrepared) mediaPlayer.seekTo(position)
    }

    fun togglePlayback() {
        if (mediaPlayer.isPlaying) {
            pause()
        } else {
            play()
        }
    }

    fun updateStart(value: Float) {
        start = value
    }

    fun updateEnd(value: Float) {
        end = value
    }

    fun setRange(value: Float) {
        start = value
        // A value of 5000 gives a window from 5000 to 20000.
        end = value + 15000f
    }
}
