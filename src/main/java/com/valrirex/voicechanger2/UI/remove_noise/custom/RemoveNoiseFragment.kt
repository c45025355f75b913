/*
 * A full-screen dialog lets a seek bar pick a custom noise-reduction level, which is shown in a
 * label and stored in the view model's reduction field. OK passes that value, raised to at least
 * 1, to the host activity's applyCustomNoise, and Cancel calls its resetNoise. Both buttons then
 * dismiss the dialog. Both also cast the host to RemoveNoiseActivity, so any other host throws.
 */
package com.valrirex.voicechanger2.UI.remove_noise.custom

import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.remove_noise.RemoveNoiseActivity
import com.valrirex.voicechanger2.databinding.DialogCustomNoiseBinding
import com.norderel.addmusictovideo.base.BaseDialogFragment

class RemoveNoiseFragment : BaseDialogFragment<DialogCustomNoiseBinding>() {

    companion object {
        fun newInstance(): RemoveNoiseFragment {
            return RemoveNoiseFragment()
        }
    }

    /**
     * Scoped to this fragment, so the chosen level survives a rotation but not the dialog itself.
     */
    private val viewModel: CustomNoiseLevel by viewModels()

    private fun onCancelClicked(view: View) {
        (requireActivity() as RemoveNoiseActivity).resetNoise()
        dismiss()
    }

    private fun onApplyClicked(view: View) {
        (requireActivity() as RemoveNoiseActivity).applyCustomNoise(viewModel.reduction.coerceAtLeast(1f))
        dismiss()
    }

    override fun isFullScreen(): Boolean = true

    override fun createBinding(): DialogCustomNoiseBinding {
        return DialogCustomNoiseBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        // Shows the seek bar's starting progress, because no change event fires until the bar
        // moves.
        binding.tvNoiseValue.text = getString(R.string.noise_value, "${binding.noiseSeekBar.progress}")
    }

    override fun initData() {
        super.initData()
        binding.noiseSeekBar.apply {
            this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seeBar: SeekBar, p1: Int, p2: Boolean) {
                    var value = p1
                    // Noise reduction level never goes below 1
                    if (value < 1) value = 1
                    // Snapping 0 back to 1 fires this callback once more with 1, which then just
                    // writes the same values again.
                    binding.noiseSeekBar.progress = value
                    viewModel.reduction = value.toFloat()
                    binding.tvNoiseValue.text =
                        getString(R.string.noise_value, "$value")
                }

                override fun onStartTrackingTouch(p0: SeekBar) {

                }

                override fun onStopTrackingTouch(p0: SeekBar) {

                }

            })
        }
        binding.btnCancel.setOnClickListener {
            onCancelClicked(it)
        }
        binding.btnOk.setOnClickListener {
            onApplyClicked(it)
        }
    }
}
