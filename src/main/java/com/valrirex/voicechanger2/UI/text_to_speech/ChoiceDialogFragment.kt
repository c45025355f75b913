/*
 * Shows a full-screen dialog on a transparent background with three buttons and reports the choice
 * to the host. The listener is taken from the attaching context in onAttach, so it exists only
 * when that context implements ChoiceDialogListener; otherwise every button only dismisses the
 * dialog.
 */
package com.valrirex.voicechanger2.UI.text_to_speech

import android.content.Context
import android.util.Log
import com.valrirex.voicechanger2.databinding.DialogTtsPremiumBinding
import com.norderel.addmusictovideo.base.BaseDialogFragment

class ChoiceDialogFragment : BaseDialogFragment<DialogTtsPremiumBinding>() {

    companion object {
        fun newInstance(): ChoiceDialogFragment = ChoiceDialogFragment()
    }

    private var listener: ChoiceDialogListener? = null

    interface ChoiceDialogListener {
        fun onDismissed()
        fun onConfirmed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("log_hehe", "onAttach: ${context is ChoiceDialogListener}")
        if (context is ChoiceDialogListener) {
            listener = context
        }
    }

    override fun initData() {
        super.initData()
        binding.closeButton.setOnClickListener { dismiss() }
        // The watch-ads button reports onConfirmed and the purchase button reports onDismissed,
        // and both then dismiss; the close button reports nothing.
        binding.watchAdsButton.setOnClickListener {
            listener?.onConfirmed()
            dismiss()
        }
        binding.purchaseButton.setOnClickListener {
            listener?.onDismissed()
            dismiss()
        }
    }

    override fun isTransparentBackground(): Boolean = true

    override fun isFullScreen(): Boolean = true

    override fun createBinding(): DialogTtsPremiumBinding {
        return DialogTtsPremiumBinding.inflate(layoutInflater)
    }
}
