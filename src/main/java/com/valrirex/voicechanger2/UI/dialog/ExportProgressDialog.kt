/*
 * Shows a non-cancelable dialog with the export file name and a progress bar that follows
 * PositionEvent values from the default EventBus. It subscribes in initViews and unsubscribes in
 * releaseResources. Each event is handled on the main thread and updates the percent text, the
 * "x/100" text and the bar.
 */
package com.valrirex.voicechanger2.UI.dialog

import androidx.core.os.bundleOf
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity
import com.valrirex.voicechanger2.databinding.DialogExportProgressBinding
import com.valrirex.voicechanger2.event.PositionEvent
import com.norderel.addmusictovideo.base.BaseDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExportProgressDialog : BaseDialogFragment<DialogExportProgressBinding>() {
    private var exportPath: String = ""
    override fun onStart() {
        super.onStart()
        // Set in onStart, so back presses and outside touches do not close the dialog.
        isCancelable = false
    }

    companion object {
        fun newInstance(exportPath: String) = ExportProgressDialog().apply {
            arguments = bundleOf(ARG_PATH to exportPath)
        }

        private const val ARG_PATH = "arg_path"
    }

    override fun initViews() {
        super.initViews()
        EventBus.getDefault().register(this)
        // If no argument was stored, calling toString on the null result gives the text "null".
        exportPath = arguments?.getString(ARG_PATH).toString()
        binding.fileName.text = exportPath
        binding.progressBar.isIndeterminate = false

        // Until the first event arrives, both texts show the value read from
        // EffectPlayingActivity.N, and the bar keeps its default progress.
        val current = EffectPlayingActivity.N
        binding.currentText.text = "$current%"
        binding.totalText.text = "${current}/100"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PositionEvent) {
        val percent = event.position
        binding.currentText.text = getString(R.string.export_percent, percent.toString())
        binding.totalText.text = "${percent}/100"
        binding.progressBar.progress = percent
    }

    override fun createBinding(): DialogExportProgressBinding {
        return DialogExportProgressBinding.inflate(layoutInflater)
    }

    override fun releaseResources() {
        super.releaseResources()
        EventBus.getDefault().unregister(this);
    }

}
