package com.valrirex.voicechanger2.UI.service

import android.content.Context
import android.graphics.PixelFormat
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.adapter.TrackAdapter2
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.provider.MediaLibrary
import com.valrirex.voicechanger2.utils.StorageConstants

/**
 * The floating window of VoiceMessageFloatWindowService: the studio's saved files, listed as My
 * Studio reads them, above other apps. A tap counts down and plays through the service.
 */
class VoiceMessageFloatWindowController(private val service: VoiceMessageFloatWindowService) {
    private val windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val view: View = LayoutInflater.from(ContextThemeWrapper(service, R.style.AppTheme))
        .inflate(R.layout.window_voice_message, null)
    private val adapter = TrackAdapter2(ArrayList(), { service.playTrack(it) }, { service.stopPlayback() })

    init {
        val list = view.findViewById<RecyclerView>(R.id.rv_tracks)
        list.layoutManager = LinearLayoutManager(service)
        list.adapter = adapter
        view.findViewById<View>(R.id.btn_help).setOnClickListener { service.openTutorial() }
        view.findViewById<View>(R.id.btn_close).setOnClickListener { service.stopSelf() }
    }

    fun show() {
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.TOP or Gravity.END
        windowManager.addView(view, params)
        reloadTracks()
    }

    /** Also called when the service stopped before show(), for want of the permission. */
    fun destroy() {
        adapter.stopCountdown()
        adapter.resetPlayback()
        if (view.parent != null) {
            windowManager.removeView(view)
        }
    }

    /** The tabs of My Studio, in their order: edited, recordings, noise removed, text to speech. */
    fun reloadTracks() {
        val tracks = ArrayList<StudioTrack>()
        for (folder in arrayOf(StorageConstants.effectFallbackPath, StorageConstants.studioPath,
                StorageConstants.recordFallbackPath, StorageConstants.recordPath,
                StorageConstants.noiseFallbackPath, StorageConstants.ttsFallbackPath)) {
            tracks.addAll(MediaLibrary.songsByPathPrefix(service, folder))
        }
        adapter.setTracks(tracks)
    }

    /** After a track played to its end: no row is playing any more. */
    fun refreshAdapters() {
        adapter.resetPlayback()
    }

    fun notifyAdapters() {
        adapter.notifyDataSetChanged()
    }
}
