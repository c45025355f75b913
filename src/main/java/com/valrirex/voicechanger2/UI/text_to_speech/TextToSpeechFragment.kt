/*
 * A full-screen confirmation dialog: the wait button only closes it, while the discard button
 * first calls onDone2 on the host's OnDoneListener and then closes it.
 */
package com.valrirex.voicechanger2.UI.text_to_speech

import android.content.Context
import android.view.View
import com.valrirex.voicechanger2.databinding.DialogTtsExportBinding
import com.norderel.addmusictovideo.base.BaseDialogFragment

class TextToSpeechFragment : BaseDialogFragment<DialogTtsExportBinding>() {

    private var listener: OnDoneListener? = null

    companion object Factory {
        fun create(): TextToSpeechFragment {
            return TextToSpeechFragment()
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun createBinding(): DialogTtsExportBinding {
        return DialogTtsExportBinding.inflate(layoutInflater)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        this.listener?.onDone2()
        dismiss()
    }

    override fun initData() {
        super.initData()
        binding.apply {
            waitButton.setOnClickListener {
                onCloseClicked(it)
            }
            discardButton.setOnClickListener {
                onConfirmClicked(it)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener comes from the context the fragment attaches to; if that context does not
        // implement OnDoneListener, listener stays null and the discard button only dismisses.
        if (context is OnDoneListener) {
            this.listener = context
        }
    }

    interface OnDoneListener {
        fun onDone2()
    }
}
