/*
 * A full-screen dialog for picking and auditioning a preview window of the track held by the
 * shared RemoveNoiseViewModel. It loads that track into its own PreviewViewModel player, plays
 * while resumed and pauses while paused. The window's start and end come from the activity view
 * model's LiveData and from the NoisePreviewListener callbacks of sbAudio. Each progress tick
 * updates the time label, and ticks outside the window seek back to start. OK hands the window to
 * the host activity and then dismisses.
 */
package com.valrirex.voicechanger2.UI.remove_noise.preview

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.remove_noise.RemoveNoiseActivity
import com.valrirex.voicechanger2.UI.remove_noise.RemoveNoiseViewModel
import com.valrirex.voicechanger2.databinding.DialogPreviewBinding
import com.valrirex.voicechanger2.media_player.PlayerState
import com.valrirex.voicechanger2.utils.formatMillisecondTime
import com.norderel.addmusictovideo.base.BaseDialogFragment

class PreviewFragment : BaseDialogFragment<DialogPreviewBinding>(), NoisePreviewListener {

    /**
     * Shared with the host activity, which supplies the track, its duration text and the
     * previewStart and previewEnd values, while previewViewModel is scoped to this fragment alone.
     */
    private val activityViewModel by activityViewModels<RemoveNoiseViewModel>()
    private val previewViewModel by viewModels<PreviewViewModel>()
    override fun createBinding(): DialogPreviewBinding {
        return DialogPreviewBinding.inflate(layoutInflater)

    }


    companion object {

    }

    override fun onPause() {
        super.onPause()
        previewViewModel.pause()
    }

    /**
     * play() does nothing until loadSource has prepared the player, so an early resume is
     * harmless.
     */
    override fun onResume() {
        super.onResume()
        previewViewModel.play()
    }

    override fun onNoiseChanged(value: Float) {
        // The seek bar value is used directly as a millisecond position, with any fraction
        // dropped, for example 2750.9 becomes 2750.
        previewViewModel.seekTo(value.toInt())
        previewViewModel.play()
    }

    override fun onPreviewStop() {
        previewViewModel.pause()
    }

    override fun onPresetSelected(index: Int) {
        // The index becomes the window start, and the end is 15000 ms later, so index 3 gives 3 to
        // 15003.
        previewViewModel.setRange(index.toFloat())
    }

    override fun initViews() {
        super.initViews()
        previewViewModel.loadSource(activityViewModel.track.url)
        binding.sbAudio.setProgressListener(this)
        binding.sbAudio.setAudio(activityViewModel.track)
        binding.tvProgressTime.text = getString(
            R.string.progress_duration,
            0.formatMillisecondTime(),
            activityViewModel.trackDurationText
        )
    }

    override fun initData() {
        super.initData()
        binding.btnCancel.setOnClickListener(this::onBackClicked)
        binding.btnOk.setOnClickListener(this::onSaveClicked)
        binding.btnTogglePlay.setOnClickListener(this::onPlayClicked)
    }

    override fun initListeners() {
        super.initListeners()
        previewViewModel.playbackState.observe(this, this::onPlaybackStateChanged)
        previewViewModel.progress.observe(this, this::onProgressChanged)
        activityViewModel.previewStart.observe(this, this::onStartChanged)
        activityViewModel.previewEnd.observe(this, this::onEndChanged)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    private fun onSaveClicked(view: View) {
        (requireActivity() as RemoveNoiseActivity).onPreviewRangeSelected(
            previewViewModel.start,
            previewViewModel.end
        )
        dismiss()
    }

    private fun onPlayClicked(view: View) {
        previewViewModel.togglePlayback()
    }

    private fun onPlaybackStateChanged(state: PlayerState) {
        // Both PAUSE and RELEASE leave the toggle unselected.
        binding.btnTogglePlay.isSelected = state == PlayerState.PLAY

    }

    private fun onProgressChanged(progress: Int) {
        binding.tvProgressTime.text = getString(
            R.string.progress_duration,
            progress.formatMillisecondTime(),
            activityViewModel.trackDurationText
        )
        // Keep playback looping inside the selected preview range
        var currentProgress = progress
        // With start 2000 and end 17000, a tick at 1500 or at 17100 seeks to 2000, and the seek
        // bar shows 2000 while the label keeps the raw tick.
        if (currentProgress < previewViewModel.start) {
            currentProgress = previewViewModel.start.toInt()
            previewViewModel.seekTo(currentProgress)
        } else {
            if (currentProgress > previewViewModel.end) {
                currentProgress = previewViewModel.start.toInt()
                previewViewModel.seekTo(currentProgress)
            }
        }
        binding.sbAudio.setProgress(currentProgress)
    }

    private fun onStartChanged(value: Float) {
        // Only the start is pushed to the seek bar; the end is just stored for the clamping.
        binding.sbAudio.setStart(value)
        previewViewModel.updateStart(value)
    }

    private fun onEndChanged(value: Float) {
        previewViewModel.updateEnd(value)
    }
}
