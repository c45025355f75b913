/*
 * Runs a floating overlay window and plays a chosen StudioTrack through its own MediaPlayer.
 * onCreate registers for EventBus events and shows the controller only when overlay drawing is
 * allowed; otherwise it stops the service. All three subscribed events reload the controller's
 * tracks. playTrack rebuilds the player, plays synchronously and shows a notification, and both
 * completion and stopPlayback take that notification out of the foreground and refresh the
 * controller's lists.
 */
package com.valrirex.voicechanger2.UI.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import android.util.Log

import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.activity.VoiceMessageTutorialActivity
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.UI.notification.VoiceMessageNotification
import com.valrirex.voicechanger2.event.ErrorEvent
import com.valrirex.voicechanger2.event.ReadyEvent
import com.valrirex.voicechanger2.event.TextEvent
import com.valrirex.voicechanger2.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceMessageFloatWindowService : Service() {

    companion object {
        /**
         * -1 means no track is playing; stopPlayback resets it to this value, and as a companion
         * property it is shared by the whole process.
         */
        var playingTrackId = -1L
        fun createIntent(context: Context): Intent {
            return Intent(context, VoiceMessageFloatWindowService::class.java)
        }
    }

    private var player: MediaPlayer? = null
    private var track: StudioTrack? = null

    private fun initPlayer() {
        // Any previous player is released first, so each playTrack call starts from a fresh
        // MediaPlayer; the partial wake lock keeps the CPU running during playback.
        player?.release()
        player = MediaPlayer()
        player!!.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK)
        player!!.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        )
    }

    /**
     * The controller is created on first access, which show() in onCreate or any event handler
     * triggers.
     */
    private val controllerLazy: Lazy<VoiceMessageFloatWindowController> = lazy {
        VoiceMessageFloatWindowController(this)
    }

    private val controller: VoiceMessageFloatWindowController by controllerLazy

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun canDrawOverlays(): Boolean {
        // Before API 23 the overlay permission is granted at install, so there is no runtime
        // check.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(this)
        } else {
            true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        // Registration comes before the permission check, so even when stopSelf follows, the
        // unregister in onDestroy has a matching register.
        EventBus.getDefault().register(this)
        if (canDrawOverlays()) {
            controller.show()
        } else {
            stopSelf()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
        Log.d("tags12313", "onDestroy: ")
        EventBus.getDefault().unregister(this)
        controller.destroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action: String = intent?.action ?: ""
        // Any other action, or a null intent, only reaches the default start mode.
        if (action == "com.valrirex.studio.voicechanger.voicemessagestop") {
            stopPlayback()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongDeleted(event: ReadyEvent) {
        controller.reloadTracks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewRecord(event: TextEvent) {
        controller.reloadTracks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewEffectEdited(event: ErrorEvent) {
        controller.reloadTracks()
    }

    fun playTrack(track: StudioTrack) {
        this.track = track
        initPlayer()
        player?.apply {
            setOnCompletionListener {
                onTrackCompleted(this@VoiceMessageFloatWindowService, it)
            }
            try {
                setDataSource(track.url)
                // prepare() blocks the calling thread until the source is loaded. A failure here
                // or in setDataSource shows the cannot-play toast instead of the notification.
                prepare()
                start()
                VoiceMessageNotification.show(this@VoiceMessageFloatWindowService, track)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShortToastRes(this@VoiceMessageFloatWindowService, R.string.msg_cant_play)
            }
        }
    }

    private fun onTrackCompleted(service: VoiceMessageFloatWindowService, mediaPlayer: MediaPlayer) {
        Log.d("tags12313", "playingTrack: ")
        service.let {
            // Completion leaves playingTrackId unchanged, unlike stopPlayback, and only refreshes
            // the adapters.
            VoiceMessageNotification.stopServiceForeground(it)
            it.controller.refreshAdapters()
        }
    }

    fun stopPlayback() {
        VoiceMessageNotification.stopServiceForeground(this)
        playingTrackId = -1L
        // Stopping does not release the player; the next playTrack releases it in initPlayer.
        player?.stop()
        controller.notifyAdapters()
    }

    fun openTutorial() {
        val intent = VoiceMessageTutorialActivity.createIntent(this)
        startActivity(intent)
    }

}
