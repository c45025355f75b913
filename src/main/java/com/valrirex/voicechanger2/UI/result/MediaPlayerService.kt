/*
 * Plays one StudioTrack at a time in a service that can be both started and bound, and mirrors its
 * state in a foreground notification. Clients send intents (new source, play, pause, stop) through
 * onStartCommand, or bind through LocalBinder and call togglePlayback, seekTo and shutdown
 * directly. A new source resets the shared MediaPlayer and prepares it asynchronously; onPrepared
 * marks it prepared and starts playback, and startPlayback does nothing until then. While the
 * ticker runs, it reports the position to the single PlaybackListener every 100 ms on the main
 * looper. Starting, pausing, completion and preparation each rebuild the notification, whose
 * buttons send the play, pause and stop actions back to this service.
 */
package com.valrirex.voicechanger2.UI.result

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.model.StudioTrack

class MediaPlayerService : Service(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    companion object {
        /**
         * The track travels as a Serializable extra, and onStartCommand reads it back under the
         * same key before preparing the player.
         */
        fun createNewSourceIntent(context: Context, studioTrack: StudioTrack): Intent {
            return Intent(context, MediaPlayerService::class.java).apply {
                action = "com.valrirex.voicechanger2.UI.play.MediaPlayerAction.ACTION_NEW_SOURCE"
                putExtra("EXTRA_STUDIO_TRACK", studioTrack)
            }
        }

        /**
         * updateNotification passes this to startForegroundService; onStartCommand has no branch
         * for this action, so delivering it only records it in lastAction.
         */
        fun createBindIntent(context: Context): Intent {
            return Intent(context, MediaPlayerService::class.java).apply {
                action = "com.valrirex.voicechanger2.UI.result.MediaPlayerService.ACTION_BIND_SERVICE"
            }
        }
    }

    /**
     * onPreparing, onPrepared and onCompleted follow the loading and playing of a source.
     * onPlaybackStateChanged follows each successful start or pause, onProgress follows the
     * ticker, and onStopRequested comes before the pause on ACTION_STOP.
     */
    interface PlaybackListener {
        fun onPreparing()
        fun onPrepared()
        fun onCompleted()
        fun onProgress(position: Int)
        fun onPlaybackStateChanged()
        fun onStopRequested()
    }

    /**
     * Bound clients reach the service instance through service2, and every bind returns a new
     * binder.
     */
    inner class LocalBinder : Binder() {
        val service2: MediaPlayerService
            get() = this@MediaPlayerService
    }

    private var player: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private val progressTicker = ProgressTicker()
    private var track: StudioTrack? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Guards the one-time startForegroundService call in updateNotification.
     */
    private var foregroundStarted = false
    /**
     * False from preparePlayer until onPrepared; startPlayback does nothing while it is false, so
     * play requests made during loading are dropped, not queued.
     */
    private var prepared: Boolean = false
    private var listener: PlaybackListener? = null
    /**
     * Holds the action of the latest start intent; updateNotification treats ACTION_STOP as a
     * one-shot signal to skip rebuilding.
     */
    private var lastAction: String = ""

    override fun onBind(intent: Intent): IBinder? {
        return LocalBinder()
    }

    /**
     * Once playback completes, isPlaying is false, so the rebuilt notification shows the play icon
     * and its toggle sends ACTION_PLAY.
     */
    override fun onCompletion(player: MediaPlayer) {
        updateNotification()
        listener?.onCompleted()
    }

    override fun onCreate() {
        super.onCreate()
        if (player == null) {
            // The channel is created before any notification is posted, because updateNotification
            // builds against this same channel id.
            createNotificationChannel()
            player = MediaPlayer()
            try {
                player!!.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                player!!.setOnPreparedListener(this)
                player!!.setOnCompletionListener(this)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        Log.d("sdfs1", "onDestroy: ")
        // With the player nulled, isPlaying, pausePlayback, startPlayback, seekTo and
        // preparePlayer do nothing, and the ticker stops rescheduling itself.
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onPrepared(player: MediaPlayer) {
        // Playback starts as soon as preparation finishes, after the listener has been told.
        prepared = true
        listener?.onPrepared()
        startPlayback()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            Log.d("fdsfs1", "onStartCommand: ${intent.action}")
            // Recorded before dispatch so that updateNotification, reached through pausePlayback
            // in the stop branch, can see ACTION_STOP.
            lastAction = intent.action ?: ""
            when (intent.action) {
                "com.valrirex.voicechanger2.UI.play.MediaPlayerAction.ACTION_PLAY" -> {
                    startPlayback()
                }

                "com.valrirex.voicechanger2.UI.play.MediaPlayerAction.ACTION_PAUSE" -> {
                    pausePlayback()
                }

                "com.valrirex.voicechanger2.UI.play.MediaPlayerAction.ACTION_NEW_SOURCE" -> {
                    // A missing extra leaves the current track and player untouched.
                    val track = intent.getSerializableExtra("EXTRA_STUDIO_TRACK") as StudioTrack?
                    if (track != null) {
                        this.track = track
                        preparePlayer()
                    }
                }

                "com.valrirex.voicechanger2.UI.play.MediaPlayerAction.ACTION_STOP" -> {
                    // Order matters here. pausePlayback calls updateNotification, which sees
                    // ACTION_STOP, clears it and returns without rebuilding, and
                    // stopForeground(true) then removes the notification.
                    listener?.onStopRequested()
                    pausePlayback()
                    stopForeground(true)
                    // Covers the case where nothing was playing: pausePlayback then never reached
                    // updateNotification, so the marker is cleared here and the next update
                    // rebuilds normally.
                    lastAction = ""
                }
            }
        }

        // Returns the base Service's default start mode.
        return super.onStartCommand(intent, flags, startId)
    }

    val isPlaying: Boolean
        get() {
            return player != null && player!!.isPlaying
        }

    fun getListener(): PlaybackListener? {
        return listener
    }

    fun setListener(listener: PlaybackListener?) {
        this.listener = listener
    }

    /**
     * With no prepared source, the start branch does nothing because startPlayback requires
     * prepared.
     */
    fun togglePlayback() {
        if (isPlaying) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id passed to NotificationCompat.Builder in
            // updateNotification. Below API 26 no channel is made and notificationManager stays
            // null.
            val channelId: String = MediaPlayerService::class.java.name + ".CHANNEL_ID"
            val channel = NotificationChannel(channelId, "Media Play Service Channel", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager!!.createNotificationChannel(channel)
        }
    }


    private fun createServicePendingIntent(
        context: Context,
        action: String,
        name: ComponentName,
    ): PendingIntent {
        // The explicit component sends the intent to this service. Intents with different actions
        // give distinct PendingIntents even with request code 0, and FLAG_UPDATE_CURRENT refreshes
        // the one for a repeated action.
        val intent = Intent(action)
            .also { intent2 -> intent2.component = name }

        return PendingIntent.getService(
            context,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Adding the flags equals OR-ing them because they are distinct bits. The SDK
                // check exists because FLAG_IMMUTABLE is available only from API 23.
                PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
    }

    /**
     * The toggle's action follows the current state: while playing it sends ACTION_PAUSE,
     * otherwise ACTION_PLAY.
     */
    private fun bindNotificationButtons(views: RemoteViews) {
        val name = ComponentName(this, MediaPlayerService::class.java)
        views.setOnClickPendingIntent(
            R.id.btn_toggle,
            createServicePendingIntent(
                this,
                if (isPlaying) "com.valrirex.voicechanger2.UI.play.MediaPlayerAction.ACTION_PAUSE"
                else "com.valrirex.voicechanger2.UI.play.MediaPlayerAction.ACTION_PLAY",
                name
            )
        )
        views.setOnClickPendingIntent(
            R.id.btn_quit,
            createServicePendingIntent(this, "com.valrirex.voicechanger2.UI.play.MediaPlayerAction.ACTION_STOP", name)
        )
    }

    private fun updateNotification() {
        // Consumes the stop marker once, so the rebuild caused by ACTION_STOP's pause is skipped
        // and the next call proceeds normally.
        if (lastAction == "com.valrirex.voicechanger2.UI.play.MediaPlayerAction.ACTION_STOP") {
            lastAction = ""
            return
        }
        // With no track set, nothing is posted and startForeground is not called.
        track?.let { track ->
            val views = RemoteViews(packageName, R.layout.notification_edit)
            views.setTextViewText(R.id.tv_title, track.title)
            views.setImageViewResource(
                R.id.btn_toggle,
                if (isPlaying) R.drawable.ic_play_pause else R.drawable.ic_play_play
            )
            val intent =
                ResultActivity.createIntent(this@MediaPlayerService, track)
            // Tapping the notification body opens ResultActivity for the current track.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
            val builder =
                NotificationCompat.Builder(
                    this,
                    MediaPlayerService::class.java.name + ".CHANNEL_ID"
                )
                    .setSmallIcon(R.drawable.ic_record_start)
                    .setCategory("service")
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContent(views)
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent)
            // Buttons are bound before build() below, so the posted notification carries the
            // action that matches the current state.
            bindNotificationButtons(views)
            // Start the service as a foreground service only once
            if (!foregroundStarted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                foregroundStarted = true
                val intent2: Intent =
                    createBindIntent(this)
                // This sends createBindIntent's action to onStartCommand, which only stores it in
                // lastAction; the call itself makes the service a started service and not only a
                // bound one.
                startForegroundService(intent2)
            }
            // Each call reposts notification id 111, which replaces the previous content instead
            // of adding another notification.
            startForeground(111, builder.build())
        }
    }

    fun pausePlayback() {
        // Pausing while not playing does nothing: no notification update and no listener callback.
        if (player != null && player!!.isPlaying) {
            try {
                handler.removeCallbacks(progressTicker)
                player!!.pause()
                updateNotification()
                listener?.onPlaybackStateChanged()
            } catch (ignored: IllegalStateException) {
                ignored.printStackTrace()
            }
        }
    }

    fun startPlayback() {
        if (player != null && !player!!.isPlaying && prepared) {
            try {
                // The ticker is posted just before start() and removed in pausePlayback, so
                // progress reports begin with playback.
                handler.post(progressTicker)
                player!!.start()
                updateNotification()
                listener?.onPlaybackStateChanged()
            } catch (ignored: IllegalStateException) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * The pause updates the notification first, and stopForeground(true) removes it before the
     * service stops itself.
     */
    fun shutdown() {
        pausePlayback()
        stopForeground(true)
        stopSelf()
    }

    fun seekTo(position: Int) {
        try {
            // Errors from seeking in an invalid player state are printed and otherwise ignored.
            player?.seekTo(position)
        } catch (ignored: IllegalStateException) {
            ignored.printStackTrace()
        }
    }

    private fun preparePlayer() {
        // Cleared before the reset so that any play request made while loading is ignored until
        // onPrepared.
        prepared = false
        listener?.onPreparing()
        player?.reset()
        val track = track
        val player = player
        if (track != null && player != null) {
            try {
                // Refreshed before loading; isPlaying is false after reset, so the notification
                // shows the play icon.
                updateNotification()
                player.setDataSource(track.url)
                // Returns at once and onPrepared continues the sequence. If setDataSource fails,
                // the error is only printed and prepared stays false.
                player.prepareAsync()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * Reposts itself every 100 ms, so a 3-second stretch of playback yields about 30 progress
     * reports. It stops only when pausePlayback removes it or the player is null.
     */
    private inner class ProgressTicker : Runnable {
        override fun run() {
            val player = player ?: return
            listener?.onProgress(player.currentPosition)
            handler.postDelayed(this, 100)
        }
    }
}
