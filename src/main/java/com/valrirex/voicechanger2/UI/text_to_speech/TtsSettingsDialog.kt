/*
 * Tells the user that a language is not supported and offers to open the system text-to-speech
 * settings. newInstance stores the language name in the arguments, and initViews formats it into
 * the not_support_locale message. The settings button launches the system screen and then closes
 * the dialog.
 */
package com.valrirex.voicechanger2.UI.text_to_speech

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.databinding.DialogOpenSettingLanguageBinding
import com.norderel.addmusictovideo.base.BaseDialogFragment

class TtsSettingsDialog : BaseDialogFragment<DialogOpenSettingLanguageBinding>() {
    private var openLanguage = ""

    companion object Factory {
        private const val ARG_LANGUAGE = "arg_open_language"

        fun newInstance(language: String): TtsSettingsDialog {
            val bundle = Bundle().apply {
                putString(ARG_LANGUAGE, language)
            }
            return TtsSettingsDialog().apply { arguments = bundle }
        }
    }

    override fun initViews() {
        super.initViews()
        // A missing argument shows the message with an empty language name.
        val language = arguments?.getString(ARG_LANGUAGE) ?: ""
        openLanguage = language
        binding.tvLanguage.text = getString(R.string.not_support_locale, language)
    }

    private fun onTtsSettingsClick(v: View) {
        // Targets the system TTS settings screen by its action string. FLAG_ACTIVITY_NEW_TASK
        // starts it in its own task, and the dialog closes right after launching it.
        val intent = Intent().apply {
            action = "com.android.settings.TTS_SETTINGS"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun initData() {
        super.initData()
        binding.btnSetting.setOnClickListener { onTtsSettingsClick(it) }
        binding.btnNo.setOnClickListener { onCloseClick(it) }
    }

    override fun createBinding(): DialogOpenSettingLanguageBinding {
        return DialogOpenSettingLanguageBinding.inflate(layoutInflater)
    }
}
