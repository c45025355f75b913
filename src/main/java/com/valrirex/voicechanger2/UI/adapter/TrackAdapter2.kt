/*
 * Shows studio tracks in a list where tapping a track starts a visible countdown before the click
 * callback gets that track, and tapping the current track again clears it. Which track counts as
 * current lives in the float window service's shared playingTrackId: clicks and resets write it,
 * and binding reads it to highlight that row. One timer field holds the pending countdown.
 */
package com.valrirex.voicechanger2.UI.adapter

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.UI.service.VoiceMessageFloatWindowService
import java.util.ArrayList

class TrackAdapter2(private val tracks: ArrayList<StudioTrack>,
    private val onItemClickListener: (StudioTrack) -> Unit,
    private val onPauseListener: () -> Unit) : RecyclerView.Adapter<TrackAdapter2.ViewHolder>() {
    /**
     * At most one countdown is pending; each tap replaces it.
     */
    private var countDownTimer: CountDownTimer? = null
    private fun handleTrackClick(track: StudioTrack, holder: ViewHolder, view: View) {
        // Cancelling first stops an earlier track's onFinish from firing the click callback.
        countDownTimer?.cancel()
        if (track.id != VoiceMessageFloatWindowService.Companion.playingTrackId) {
            onPauseListener()
            VoiceMessageFloatWindowService.Companion.playingTrackId = track.id
            // Rebinding all rows hides the previous row's countdown and pause icon and moves the
            // highlight.
            notifyDataSetChanged()
            holder.countdownText.visibility = View.VISIBLE
            // Runs for 4000 ms and ticks each second; integer division truncates, so 2999 ms shows
            // "2".
            countDownTimer = object : CountDownTimer(4000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    holder.countdownText.text = (millisUntilFinished / 1000).toString()
                }

                override fun onFinish() {
                    holder.countdownText.visibility = View.GONE
                    holder.pauseIcon.visibility = View.VISIBLE
                    onItemClickListener(track)
                }
            }.start()
        } else {
            // -1L marks that no track is current. Unlike resetPlayback, this branch does not
            // rebind the rows.
            VoiceMessageFloatWindowService.Companion.playingTrackId = -1L
            onPauseListener()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_track_voice_messenger, parent, false)
        return ViewHolder(view)
    }

    /**
     * Cancels the pending countdown without clearing playingTrackId, so its onFinish does not run.
     */
    fun stopCountdown() {
        countDownTimer?.cancel()
    }

    fun resetPlayback() {
        VoiceMessageFloatWindowService.Companion.playingTrackId = -1L
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents of the list passed to the constructor, so the caller's list changes
     * too.
     */
    fun setTracks(newTracks: ArrayList<StudioTrack>) {
        tracks.clear()
        tracks.addAll(newTracks)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tracks.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val track = tracks[position]
        // Shows the zero-based position, so the first row shows 0.
        holder.indexText.text = position.toString()
        holder.nameText.text = track.title
        if (track.id == VoiceMessageFloatWindowService.Companion.playingTrackId) {
            holder.nameText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.md_blue_500))
            // The countdown and pause views are left as the click set them.
            holder.indexText.visibility = View.GONE
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
            holder.indexText.visibility = View.VISIBLE
            // Recycled holders may still show another row's countdown or pause icon, so this
            // branch hides them.
            holder.countdownText.visibility = View.GONE
            holder.pauseIcon.visibility = View.GONE
        }
        // The listener captures this bind's track and holder, and each rebind replaces it.
        holder.itemView.setOnClickListener {
            handleTrackClick(track, holder, it)
        }
    }

    /**
     * Looks up the four views once, when the row is inflated.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val indexText: AppCompatTextView = itemView.findViewById(R.id.tvStt)
        val nameText: AppCompatTextView = itemView.findViewById(R.id.tvName)
        val countdownText: AppCompatTextView = itemView.findViewById(R.id.tvCountdown)
        val pauseIcon: AppCompatImageView = itemView.findViewById(R.id.ivPause)
    }
}
