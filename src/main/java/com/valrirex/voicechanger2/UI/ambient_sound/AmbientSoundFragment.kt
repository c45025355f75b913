/*
 * Shows FFmpeg mixing progress in a dialog. The dialog shares the activity-scoped
 * AmbientSoundViewModel, so it reads the same outputPath and progress LiveData that mixFile
 * writes.
 */
package com.valrirex.voicechanger2.UI.ambient_sound

import androidx.fragment.app.activityViewModels
import com.valrirex.voicechanger2.databinding.DialogSaveAmbientProgressBinding
import com.norderel.addmusictovideo.base.BaseDialogFragment

/**
 * Progress dialog fragment that displays UI when FFmpeg is working.
 */
class AmbientSoundFragment : BaseDialogFragment<DialogSaveAmbientProgressBinding>() {

    companion object {
        fun newInstance(): AmbientSoundFragment {
            return AmbientSoundFragment()
        }
    }

    private val viewModel: AmbientSoundViewModel by activityViewModels()

    override fun onStop() {
        super.onStop()
        // Once the dialog has been stopped, back presses and outside touches no longer dismiss it.
        setCancelable(false)
    }

    override fun initListeners() {
        super.initListeners()

        // This is read once, when listeners are set up, so outputPath must already be assigned.
        binding.fileName.text = viewModel.outputPath

        viewModel.progress.observe(this) {
            updateProgressUi(it)
        }
    }

    private fun updateProgressUi(progress: Int) {
        // Progress is a rounded percentage posted from FFmpeg statistics.
        binding.currentText.text = "${progress}%"
        binding.totalText.text = "$progress/100"
        binding.progressBar.progress = progress
    }

    override fun createBinding(): DialogSaveAmbientProgressBinding {
        return DialogSaveAmbientProgressBinding.inflate(layoutInflater)
    }
}
