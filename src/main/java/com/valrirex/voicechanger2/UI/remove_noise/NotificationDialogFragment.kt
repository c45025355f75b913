/*
 * Full-screen informational dialog opened from the remove-noise screen's info button. The
 * companion show() builds a new instance and shows it under the tag "NotificationDialog". The OK
 * button only dismisses it.
 */
package com.valrirex.voicechanger2.UI.remove_noise

import androidx.fragment.app.FragmentManager
import com.valrirex.voicechanger2.databinding.DialogNoiseNotificationBinding
import com.norderel.addmusictovideo.base.BaseDialogFragment

class NotificationDialogFragment : BaseDialogFragment<DialogNoiseNotificationBinding>() {

    companion object {
        private fun createInstance() = NotificationDialogFragment()

        fun show(fragmentManager: FragmentManager) {
            createInstance().show(fragmentManager, "NotificationDialog")
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun createBinding() = DialogNoiseNotificationBinding.inflate(layoutInflater)

    override fun initData() {
        super.initData()
        binding.btnOk.setOnClickListener { dismiss() }
    }
}
