/*
 * Lets the user pick a noise-reduction strength for one track, preview it and export the result.
 * NoiseAdapter reports each pick to selectNoiseType, which does one of three things: opens the
 * custom dialog, applies an already built preview, or asks RemoveNoiseViewModel to build one
 * behind a loading dialog. The view model owns the track, selected type, preview range and player.
 * The activity observes its LiveData to update the seek bar, time text and strength label. The
 * entry point read from the launching intent decides where back and save lead.
 */
package com.valrirex.voicechanger2.UI.remove_noise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity
import com.valrirex.voicechanger2.UI.common.ExportStatusDialog
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.UI.remove_noise.custom.RemoveNoiseFragment
import com.valrirex.voicechanger2.UI.remove_noise.preview.PreviewFragment
import com.valrirex.voicechanger2.UI.remove_noise.widget.NoiseSliderListener
import com.valrirex.voicechanger2.UI.result.ResultActivity
import com.valrirex.voicechanger2.ads.AdCallback
import com.valrirex.voicechanger2.ads.InterstitialAdManager
import com.valrirex.voicechanger2.databinding.ActivityRemoveNoiseBinding
import com.valrirex.voicechanger2.media_player.PlayerState
import com.valrirex.voicechanger2.utils.TimeFormatter
import com.valrirex.voicechanger2.utils.ToastUtils
import com.norderel.addmusictovideo.base.BaseActivity

/**
 * Also acts as the seek bar's NoiseSliderListener, so handle drags arrive in onValueChanged.
 */
class RemoveNoiseActivity : BaseActivity<ActivityRemoveNoiseBinding>(), NoiseSliderListener {

    private val viewModel by viewModels<RemoveNoiseViewModel>()
    /**
     * The reference picks up selectNoiseType's default, so adapter picks arrive with fromCustom
     * false.
     */
    private val adapter = NoiseAdapter(::selectNoiseType)
    /**
     * This is only a default until initViews reads the intent extra.
     */
    private var noiseFrom: NoiseEntryPoint = NoiseEntryPoint.FROM_EFFECT_SCREEN

    override fun createBinding(): ActivityRemoveNoiseBinding =
        ActivityRemoveNoiseBinding.inflate(layoutInflater)

    override fun initViews(state: Bundle?) {
        super.initViews(state)
        Log.d("devtracee", "initconfig")
        // Keys match createIntent. A missing extra, or one of another type, makes the cast throw.
        noiseFrom = intent.getSerializableExtra("remove_noise_from") as NoiseEntryPoint
        val audio = intent.getSerializableExtra("audio_track") as StudioTrack
        // loadTrack must run before track and trackDurationText are read below.
        viewModel.loadTrack(audio)

        binding.tvName.text = viewModel.track.title
        binding.sbAudio.setProgressListener(this)
        binding.sbAudio.setAudio(viewModel.track)
        binding.rvNoise.adapter = adapter

        // Shows "0" as the current time until the first position update arrives.
        binding.tvProgressTime.text = getString(
            R.string.progress_duration,
            "0",
            viewModel.trackDurationText,
        )

        // The preview-range controls appear only for long tracks.
        if (viewModel.isLongTrack) {
            binding.tvPreview.visibility = View.VISIBLE
            binding.btnSelectPreview.visibility = View.VISIBLE
        } else {
            binding.tvPreview.visibility = View.GONE
            binding.btnSelectPreview.visibility = View.GONE
        }

    }

    override fun initListeners() {
        super.initListeners()
        binding.btnInfo.setOnClickListener(::onInfoClick)
        binding.btnSelectPreview.setOnClickListener(::onPreviewClick)
        binding.btnTogglePlay.setOnClickListener(::onPlayClick)
        binding.btnBack.setOnClickListener(::onBackClick)
        binding.btnSave.setOnClickListener(::onSaveClick)
    }

    override fun initData() {
        super.initData()
        viewModel.playerStateLive.observe(this) { onPlayerStateChanged(it) }
        viewModel.positionLive.observe(this) { onProgressChanged(it) }
        viewModel.previewStart.observe(this) { onPreviewStartChanged(it) }
        viewModel.previewEnd.observe(this) { onPreviewEndChanged(it) }
        viewModel.strength.observe(this) { onNoiseValueChanged(it) }
        viewModel.progressLive.observe(this) { onCurrentIndexChanged(it) }
    }

    /**
     * Playback is paused first, so the player does not keep running while the noise type and
     * preview change.
     */
    private fun selectNoiseType(type: NoiseStrength, fromCustom: Boolean = false) {
        viewModel.pause()
        viewModel.noiseType = type
        // Picking CUSTOM from the list only opens the custom dialog. applyCustomNoise later
        // re-enters with fromCustom true to actually build it.
        if (type == NoiseStrength.CUSTOM && !fromCustom) {
            // The tag check stops repeated taps from stacking a second dialog.
            if (supportFragmentManager.findFragmentByTag("NoiseCustomDialog") == null) {
                RemoveNoiseFragment.newInstance().show(supportFragmentManager, "NoiseCustomDialog")
            }
            return
        }
        viewModel.updateStrength(type)

        val currentNoise = viewModel.findPreview(type)
        Log.d("devtraceee", "noiseSelected" + currentNoise.filePreview)
        // CUSTOM always rebuilds, since applyCustomNoise has just stored a new customStrength.
        if (type == NoiseStrength.CUSTOM) {
            previewNoise(currentNoise)
            return
        }

        Log.d("devtraceee", "noiseSelected2" + currentNoise.filePreview)
        // An existing preview file is reused only when the view model says it matches the
        // selection. In every other case it is rebuilt.
        if (currentNoise.filePreview != null) {
            if (viewModel.isPreviewSelectedFromList(currentNoise)) {
                applyNoiseItem(currentNoise)
            } else {
                previewNoise(currentNoise)
            }
        } else {
            previewNoise(currentNoise)
        }
    }


    /**
     * Builds a preview behind the loading dialog. The dialog is dismissed in the callback whether
     * or not building succeeds.
     */
    private fun previewNoise(previewNoise: PreviewNoise) {
        showLoadingDialog()

        viewModel.removeNoise(previewNoise) {
            Log.d("devtraceee", "previewNoise" + it)
            if (it.filePreview != null) {
                applyNoiseItem(it)
            } else {
                // On failure the list falls back to index 0 (ORIGINAL). This fires
                // selectNoiseType(ORIGINAL) again through the adapter callback.
                adapter.selectItem(0)
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                    .show()
            }
            dismissDialog()
        }
    }

    private fun showLoadingDialog() {
        // The tag check prevents a second loading dialog. Any exception thrown by show() is
        // printed instead of crashing the screen.
        try {
            if (supportFragmentManager.findFragmentByTag("LoadingDialog") == null) {
                ExportStatusDialog.newInstance().show(supportFragmentManager, "LoadingDialog")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Going through the adapter both highlights ORIGINAL and runs selectNoiseType for it.
     */
    fun resetNoise() {
        adapter.selectItem(0)
    }

    /**
     * The value is stored before the call, because the CUSTOM path builds its preview from
     * customStrength.
     */
    fun applyCustomNoise(value: Float) {
        viewModel.customStrength = value
        selectNoiseType(NoiseStrength.CUSTOM, true)
    }

    // Re-applies the current noise selection when the view model reports a change.
    fun onPreviewRangeSelected(start: Float, end: Float) {
        if (viewModel.updatePreviewRange(start, end)) {
            adapter.selectItem()
        }
    }

    override fun onValueChanged(value: Float) {
        // In ORIGINAL the slider value is the playback position. Otherwise previewStart is
        // subtracted, so slider 15000 with previewStart 5000 seeks to 10000.
        if (viewModel.noiseType == NoiseStrength.ORIGINAL) viewModel.seekTo(value.toInt())
        else viewModel.seekTo((value.toInt() - viewModel.previewStart.value!!).toInt())
    }

    /**
     * When opened from the effect screen, back reopens EffectPlayingActivity with the current
     * track. Otherwise it is default back handling.
     */
    override fun onBackPressed() {
        if (noiseFrom == NoiseEntryPoint.FROM_EFFECT_SCREEN) {
            finish()
            startActivity(EffectPlayingActivity.createIntent(this, viewModel.track))
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("devnote", "onDestroy remove" + this)
    }

    /**
     * Stops playback whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    private fun applyNoiseItem(previewNoise: PreviewNoise) {
        viewModel.selectPreview(previewNoise)
    }

    /**
     * Exports behind the loading dialog. A null result shows an error toast. A non-null result
     * shows an interstitial and navigates only once the ad finishes.
     */
    private fun onSaveClick(view: View) {
        showLoadingDialog()
        viewModel.exportRemoveNoise {
            if (it != null) {
                InterstitialAdManager.showAd(this, object : AdCallback {
                    override fun onFinished() {
                        // The exported track goes to EffectPlayingActivity for effect-screen
                        // entries and to ResultActivity for all others.
                        val d = if (noiseFrom == NoiseEntryPoint.FROM_EFFECT_SCREEN) {
                            EffectPlayingActivity.createIntent(this@RemoveNoiseActivity, it)
                        } else ResultActivity.createIntent(this@RemoveNoiseActivity, it)
                        startActivity(d)
                        ToastUtils.showLongToastRes(this@RemoveNoiseActivity, R.string.saved_successfully)
                        finish()
                    }
                })
            } else ToastUtils.showShortToastRes(this, R.string.something_went_wrong)
            // This runs right after the branch, so the loading dialog closes before the ad
            // callback fires.
            dismissDialog()
        }
    }

    private fun onInfoClick(view: View) {
        NotificationDialogFragment.show(supportFragmentManager)
    }

    /**
     * Playback is paused and PreviewFragment is shown only when no dialog with that tag is already
     * open.
     */
    private fun onPreviewClick(view: View) {
        if (supportFragmentManager.findFragmentByTag("PreviewDialog") == null) {
            viewModel.pause()
            PreviewFragment().show(supportFragmentManager, "PreviewDialog")
        }
    }

    private fun onPlayClick(view: View) {
        viewModel.togglePlayback()
    }

    private fun onBackClick(view: View) = this.onBackPressed()

    /**
     * The play button's selected state shows the pause look only while the player is in PLAY.
     */
    private fun onPlayerStateChanged(state: PlayerState) {
        binding.btnTogglePlay.isSelected = state == PlayerState.PLAY
    }

    private fun onProgressChanged(timeMs: Int) {
        binding.tvProgressTime.text = getString(
            R.string.progress_duration,
            TimeFormatter.format(timeMs),
            viewModel.trackDurationText,
        )

        val min = viewModel.previewStart.value!!.toInt()
        val max = viewModel.previewEnd.value!!.toInt()

        Log.d("devtrace", "observer progress: $timeMs")

        var seekValue = timeMs
        // In ORIGINAL, playback is kept inside [min, max]. For example, with min 2000, max 8000
        // and time 9000, it seeks back to 2000. Other types move the handle relative to
        // previewStart instead.
        if (viewModel.noiseType == NoiseStrength.ORIGINAL) {
            if (timeMs < min || timeMs > max) {
                seekValue = min
                viewModel.seekTo(seekValue)
            }
            binding.sbAudio.setProgress(seekValue.toFloat())
        } else {
            binding.sbAudio.setHandlePosition(
                timeMs.toFloat(), viewModel.previewStart.value!!
            )
        }
    }

    /**
     * The seek bar's left and right bounds follow the view model's preview range.
     */
    private fun onPreviewStartChanged(value: Float) {
        binding.sbAudio.setLeftBound(value)
    }

    private fun onPreviewEndChanged(value: Float) {
        binding.sbAudio.setRightBound(value)

    }

    private fun onNoiseValueChanged(value: Float) {
        binding.tvNoiseRedution.text =
            getString(R.string.noise_reduction_value, value.toString())
    }

    /**
     * Forwards the progress index to dismissListener only when one is set.
     */
    private fun onCurrentIndexChanged(index: Int) {
        dismissListener?.onProgress(index)
    }

    companion object {
        /**
         * Builds the intent whose extra keys initViews reads back.
         */
        fun createIntent(context: Context, track: StudioTrack, from: NoiseEntryPoint): Intent {
            val intent = Intent(context, RemoveNoiseActivity::class.java)
            intent.putExtra("audio_track", track)
            intent.putExtra("remove_noise_from", from)
            return intent
        }
    }
}
