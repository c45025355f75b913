/*
 * Plays a studio track together with an optional looping ambient sound read from app assets, and
 * lets the user export the mix. loadTrack prepares the track player asynchronously. Each ambient
 * choice in the adapter replaces the second player; that player's prepare callback seeks it
 * relative to the track's position and then calls startPlayback. The controls play only when both
 * prepared and surroundActive are true; otherwise they swap the play icon for a progress spinner.
 * The view model runs the mix, and its result LiveData opens ResultActivity or shows an error
 * toast, then finishes the activity.
 */
package com.valrirex.voicechanger2.UI.ambient_sound

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.viewModels
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.UI.result.ResultActivity
import com.valrirex.voicechanger2.databinding.ActivityAmbientSoundBinding
import com.valrirex.voicechanger2.utils.AppPreferences
import com.valrirex.voicechanger2.utils.AppUtils
import com.valrirex.voicechanger2.utils.TimeFormatter
import com.norderel.addmusictovideo.base.BaseActivity
import java.io.File

class SoundAmbientActivity : BaseActivity<ActivityAmbientSoundBinding>(), MediaPlayer.OnPreparedListener, SaveAmbientFileDialog.OnSaveListener {
  private val viewModel by viewModels<AmbientSoundViewModel>()
  /**
   * Created in loadTrack, which initViews calls, so the adapter callbacks, progressUpdater and
   * release() rely on initViews having run first.
   */
  private lateinit var trackPlayer: MediaPlayer
  /**
   * Null while no ambient sound, or the none entry, is selected.
   */
  private var surroundPlayer: MediaPlayer? = null
  private var selectedSurround: SurroundCompress? = null
  private val handler = Handler(Looper.getMainLooper())
  private var adapter: SurroundAdapter?=null
  /**
   * Last sampled track position in milliseconds, refreshed every 100 ms while polling runs.
   */
  private var position = 0
  /**
   * Set only by onPrepared for the track player and never reset.
   */
  private var prepared = false
  /**
   * False from choosing a real ambient sound until its player is prepared, so the play controls
   * wait; true when no ambient sound is used.
   */
  private var surroundActive = true
  private var stopped = false


  private val progressUpdater = object : Runnable {
    override fun run() {
      // Polling stops once the instance state has been saved
      if (!stopped) {
        // position feeds the ambient seek in the ambient player's prepare callback.
        position = trackPlayer.currentPosition
        binding.seekbar.progress = trackPlayer.currentPosition
        binding.tvProgress.text = TimeFormatter.formatTime(trackPlayer.currentPosition)
        // Reposts itself every 100 ms until stopped; release() clears any pending post.
        handler.postDelayed(this, 100)
      }
    }
  }

  private fun loadTrack(studioTrack: StudioTrack) {
    try {
      trackPlayer = MediaPlayer()
      trackPlayer.apply {
        // The track is read from the local file path held in studioTrack.url.
        setDataSource(this@SoundAmbientActivity, Uri.fromFile(File(studioTrack.url)))
        setOnPreparedListener(this@SoundAmbientActivity)
        // On completion the track is no longer playing, so updateControls pauses the still-looping
        // ambient player.
        setOnCompletionListener {
          binding.btnPlayPause.isSelected = trackPlayer.isPlaying
          updateControls()
        }

        // Preparation is asynchronous; onPrepared sets prepared and starts playback.
        prepareAsync()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun setupSurroundList(studioTrack: StudioTrack) {
    binding.apply {
      tvName.text = studioTrack.title
      tvProgress.text = TimeFormatter.formatTime(0)
      tvDuration.text = TimeFormatter.formatTime(studioTrack.duration.toInt())
      seekbar.max = studioTrack.duration.toInt()
      // The three lambdas handle, in order, selecting a sound, exporting with it, and changing its
      // volumes.
      adapter = SurroundAdapter(viewModel.surroundCompresses, {

        setTrackVolume(it.studioTrackVolume)
        // Choosing the none entry drops the ambient player and sets surroundActive so the track
        // can play alone.
        if (it.surround.id == AmbientSounds.instance.noneSound.id) {
          selectedSurround = null
          surroundPlayer?.release()
          surroundPlayer = null
          surroundActive = true
        } else {

          selectedSurround = it
          surroundActive = false

          try {
            surroundPlayer?.release()
            surroundPlayer = MediaPlayer()
            // The descriptor points into the packaged asset, so startOffset and length pick out
            // this sound's bytes.
            val descriptor = assets.openFd(it.surround.musicAsset)
            surroundPlayer?.apply {
              isLooping = true
              setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
              // MediaPlayer lets the caller close the descriptor once setDataSource returns.
              descriptor.close()
              setOnPreparedListener { mp ->
                setSurroundVolume(it.surroundVolume)
                // The ambient loop starts at an offset that the view model derives from the
                // selection and the current track position, so it joins the track mid-play.
                mp.seekTo(viewModel.getLimitedDelay(it, position))

                surroundActive = true
                startPlayback()
              }
              prepareAsync()
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }, {
        if (it.surround.id != AmbientSounds.instance.noneSound.id) {
          selectedSurround = it
          // Only a real ambient sound can be exported, so selectedSurround is set here before the
          // dialog can call onFileNameConfirmed.
          SaveAmbientFileDialog.newInstance(viewModel.track.title + "_" + getString(it.surround.nameRes)).show(supportFragmentManager, SaveAmbientFileDialog::class.java.name)
        }
      }, {
        // Applies both volume levels live while the preview is playing.
        setTrackVolume(it.studioTrackVolume)
        setSurroundVolume(it.surroundVolume)
      })
      rvSound.adapter = adapter
    }
  }

  private fun updateControls() {
    try {
      // Despite the name, this pauses both players when they are ready, and shows the spinner when
      // they are not.
      if (prepared && surroundActive) {
        if (trackPlayer.isPlaying) {
          trackPlayer.pause()
        }

        surroundPlayer?.apply {
          if (isPlaying) pause()
        }
      } else {
        binding.ivPlayPause.visibility = View.GONE
        binding.progressCircular.visibility = View.VISIBLE
      }

      binding.btnPlayPause.isSelected = trackPlayer.isPlaying
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun startPlayback() {
    // Preview playback stays blocked while a mix is running.
    if (viewModel.mixing) return
    try {
      if (prepared && surroundActive) {
        if (!trackPlayer.isPlaying) {
          trackPlayer.start()
        }

        surroundPlayer?.apply {
          if (!isPlaying) start()
        }

        binding.ivPlayPause.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.GONE
        binding.btnPlayPause.isSelected = trackPlayer.isPlaying
        // Starts polling at once so the seek bar follows playback.
        handler.postDelayed(progressUpdater, 0)
      } else {
        binding.ivPlayPause.visibility = View.GONE
        binding.progressCircular.visibility = View.VISIBLE
      }

      binding.btnPlayPause.isSelected = trackPlayer.isPlaying
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun setSurroundVolume(volume: Int) {
    try {
      if (surroundPlayer != null) {
        // Volumes arrive on a 0 to 100 scale; for example, 75 becomes 0.75 on both channels.
        surroundPlayer?.setVolume(volume / 100f, volume / 100f)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun setTrackVolume(volume: Int) {
    try {
      trackPlayer.setVolume(volume / 100f, volume / 100f)

    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun togglePlayback() {
    try {
      // Each player flips on its own isPlaying, so they stay in step only while both are in the
      // same state.
      if (prepared && surroundActive) {
        if (trackPlayer.isPlaying) {
          trackPlayer.pause()
        } else {
          trackPlayer.start()
          handler.postDelayed(progressUpdater, 0)
        }

        surroundPlayer?.apply {
          if (isPlaying) pause() else start()
        }
      } else {
        binding.ivPlayPause.visibility = View.GONE
        binding.progressCircular.visibility = View.VISIBLE
      }

      binding.btnPlayPause.isSelected = trackPlayer.isPlaying
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun createBinding(): ActivityAmbientSoundBinding {
    return ActivityAmbientSoundBinding.inflate(layoutInflater)
  }

  override fun onFileNameConfirmed(fileName: String) {
    val fileNameToSave = AppUtils.formatFileName(fileName)
    val quality = AppPreferences(this).getSavedQuality()
    // The mix uses the quality saved in preferences; the fragment shown next covers the screen
    // while updateControls pauses the preview.
    viewModel.mixFile(this, selectedSurround!!, fileNameToSave, quality)
    AmbientSoundFragment.newInstance().show(supportFragmentManager, AmbientSoundFragment::class.java.name)
    updateControls()
  }

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)
    // The launching intent must carry a StudioTrack extra, as createIntent supplies.
    viewModel.setupTrack(intent.getSerializableExtra(EXTRA_STUDIO_TRACK) as StudioTrack)
    loadTrack(viewModel.track)
    // loadTrack runs first because the adapter callbacks call setTrackVolume on trackPlayer.
    setupSurroundList(viewModel.track)
  }

  override fun initListeners() {
    super.initListeners()
    binding.apply {
      seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
          if (fromUser) {
            // Only user drags seek; progress set by progressUpdater reports fromUser false, so it
            // does not loop back into a seek.
            seekTrack(progress)
          }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }

      })

      btnPlayPause.setOnClickListener {
        togglePlayback()
      }

      btnBack.setOnClickListener {
        onBackPressed()
      }
    }
  }

  override fun initData() {
    super.initData()

    viewModel.result.observe(this)
    {
      // A null result means the mix failed; either way the activity finishes afterwards.
      updateControls()
      if (it != null) {
        startActivity(ResultActivity.createIntent(this, it))
      } else Toast.makeText(this, getString(R.string.saving_file_error_msg), Toast.LENGTH_SHORT).show()
      finish()
    }

  }

  override fun onPause() {
    updateControls()
    super.onPause()
  }

  override fun onPrepared(mediaPlayer: MediaPlayer) {
    prepared = true
    startPlayback()
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // Restores the chosen ambient sound in the list. Reposting a saved mix result fires the
    // observer again, which opens the result screen.
    selectedSurround = savedInstanceState.getSerializable(SURROUND_SELECTED_STATE) as SurroundCompress?
    val exported = savedInstanceState.getSerializable(SURROUND_EXPORTED_STATE) as StudioTrack?
    selectedSurround?.let { adapter?.syncSelection(it) }
    exported?.let { viewModel.result.value = it }
  }

  override fun onResume() {
    super.onResume()
    // Clears the flag so polling can run again the next time playback posts progressUpdater.
    stopped = false
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Set before saving so polling stops before the state is written.
    stopped = true
    super.onSaveInstanceState(outState)
    outState.putSerializable(SURROUND_SELECTED_STATE,selectedSurround)
    outState.putSerializable(SURROUND_EXPORTED_STATE, viewModel.result.value)
  }

  override fun release() {
    // Pending updater posts are removed before the players are released, so none runs against a
    // released player.
    handler.removeCallbacksAndMessages(null)
    trackPlayer.release()
    surroundPlayer?.release()
    surroundPlayer = null
    super.release()
  }

   fun seekTrack(value: Int) {
    try {
      if (prepared) {
        trackPlayer.seekTo(value)
        selectedSurround?.apply {
          // The ambient player follows the track, using the same view model offset as its first
          // seek.
          surroundPlayer?.seekTo(viewModel.getLimitedDelay(this, value))
        }
      } else {
        binding.ivPlayPause.visibility = View.GONE
        binding.progressCircular.visibility = View.VISIBLE
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  companion object {
    private const val SURROUND_SELECTED_STATE = "surround_selected"
    private const val SURROUND_EXPORTED_STATE = "surround_exported"
    const val EXTRA_STUDIO_TRACK = "extra_studio_track"

    /**
     * Builds the launch intent with the track under EXTRA_STUDIO_TRACK, which initViews reads
     * back.
     */
    fun createIntent(context: Context, studioTrack: StudioTrack): Intent {
      val intent = Intent(context, SoundAmbientActivity::class.java)
      intent.putExtra(EXTRA_STUDIO_TRACK, studioTrack)
      return intent
    }
  }
}
