/*
 * Shows a loading dialog with an export percentage. It closes itself when the host BaseActivity
 * calls it back, because onAttach registers it as that activity's dismiss listener.
 */
package com.valrirex.voicechanger2.UI.common

import android.content.Context
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.databinding.DialogLoadingBinding
import com.norderel.addmusictovideo.base.BaseActivity
import com.norderel.addmusictovideo.base.BaseDialogFragment

class ExportStatusDialog : BaseDialogFragment<DialogLoadingBinding>(), BaseActivity.DismissListener {
    private var cancelable = true
    /**
     * Returns the cancelable field, which starts true and is not reassigned here. It is separate
     * from the framework isCancelable set in initViews.
     */
    override fun isFullScreen(): Boolean = cancelable


    override fun createBinding(): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(layoutInflater)
    }

    override fun onProgress(percent: Int) {
        try {
            binding.tvProgress.text = getString(R.string.export_percent, percent.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun initViews() {
        super.initViews()
        isCancelable = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*>) {
            context.setDismissListener(this)
        }
    }

    override fun onDismiss() {
        try {
            // Falls back to dismissAllowingStateLoss when isActiveState is false; exceptions are
            // printed, not thrown.
            if (isActiveState()) dismiss() else dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance() = ExportStatusDialog()
    }
}
