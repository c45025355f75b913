/*
 * Defines a dialog fragment that builds its view from a generated binding, asks the base class for
 * full-screen display and wires both buttons in initData. The OK path casts the host activity to
 * ResultActivity, so any other host activity makes that click throw a ClassCastException.
 */
package com.valrirex.voicechanger2.UI.result

import android.view.View

import androidx.fragment.app.FragmentManager

import com.valrirex.voicechanger2.databinding.DialogConfirmOpenStoreBinding
import com.norderel.addmusictovideo.base.BaseDialogFragment

/**
 * A full-screen confirm dialog. OK asks the host to open the store, and both buttons then dismiss it.
 */
class ConfirmOpenStoreDialog : BaseDialogFragment<DialogConfirmOpenStoreBinding>() {
    companion object {

        private fun createInstance(): ConfirmOpenStoreDialog {
            return ConfirmOpenStoreDialog()
        }

        fun show(fragmentManager: FragmentManager) {
            // Each call creates a new instance and shows it under this fixed tag, so calling show
            // twice shows two dialogs.
            createInstance().show(fragmentManager, "ConfirmOpenStoreDialog")
        }
    }

    override fun createBinding(): DialogConfirmOpenStoreBinding {
        return DialogConfirmOpenStoreBinding.inflate(layoutInflater)

    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initData() {
        super.initData()
        binding.btnCancel.setOnClickListener(this::onCancelClicked)
        binding.btnOk.setOnClickListener(this::onOpenStoreClicked)
    }

    private fun onOpenStoreClicked(view: View?) {
        (requireActivity() as ResultActivity).openStore()
        dismiss()
    }

    private fun onCancelClicked(view: View?) {
        dismiss()
    }
}
