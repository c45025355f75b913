/*
 * Screen for typing text, picking a language and pitch, previewing the speech and exporting it as
 * a track, with all speech state held in a SpeechController taken from TextToSpeechServiceImpl.
 * initViews binds the controller, registers this activity as its listener and restores the text,
 * language and counters from it; initListeners wires the buttons, text field and seek bar to
 * controller calls. The controller answers through the listener callbacks, which switch the
 * loading, error and export panels and the preview label. Non-premium users get a native ad that
 * is reused in the export panel, and a finished export passes through an interstitial before the
 * player opens.
 */
package com.valrirex.voicechanger2.UI.text_to_speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.ads.AdCallback
import com.valrirex.voicechanger2.ads.AdUnitIds
import com.valrirex.voicechanger2.ads.InterstitialAdManager
import com.valrirex.voicechanger2.databinding.TextToSpeechBinding
import com.valrirex.voicechanger2.utils.AppUtils
import com.norderel.addmusictovideo.base.BaseActivity
import kotlinx.coroutines.launch
import java.util.Locale

class TextToSpeechActivity : BaseActivity<TextToSpeechBinding>(), TextToSpeechServiceImpl.Listener,
    LanguagesDialog.LanguageSelectListener, TextToSpeechFragment.OnDoneListener {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, TextToSpeechActivity::class.java)
        }
    }

    private lateinit var textToSpeechService: SpeechController
    /**
     * Set when the native ad loads and null otherwise, which makes updatePreviewAd fall back to
     * the banner image.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Does nothing unless the controller reports speaking; then it shows the export panel, with
     * the loaded native ad or, if none has arrived, the banner image. It runs at start, when the
     * ad loads and when export starts, so whichever happens last fills the panel.
     */
    private fun updatePreviewAd() {
        if (textToSpeechService.isSpeaking()) {
            binding.layoutExport.visibility = View.VISIBLE
            if (null != nativeAd) {
                binding.ivBanner.visibility = View.GONE
                binding.bigNativeTemplate.bindNativeAd(nativeAd!!)
            } else {
                binding.ivBanner.visibility = View.VISIBLE
            }
        }
    }

    override fun onLanguageFallback(locale: Locale, usingLocale: Locale) {
        // When isActiveState is false the callback is ignored, so no dialog is shown on a screen
        // that is not active.
        if (!isActiveState) {
            return
        }
        val displayLanguage = locale.displayLanguage
        // The dialog gets the requested language's name and the button gets the locale in use;
        // onPlayFinished then resets the preview label.
        TtsSettingsDialog.newInstance(displayLanguage)
            .show(supportFragmentManager, TtsSettingsDialog::class.simpleName)
        binding.btnSelectLanguage.text = usingLocale.displayLanguage
        onPlayFinished()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        textToSpeechService = TextToSpeechServiceImpl.get()
        textToSpeechService.bindService(this)
        textToSpeechService.setListener(this)

        // Reopening the screen while the controller is still speaking brings the export panel back
        // at once.
        if (textToSpeechService.isSpeaking()) {
            updatePreviewAd()
        }

        // The language, text and counters come from the controller rather than from saved state,
        // so they reflect whatever it holds now.
        binding.btnSelectLanguage.text = textToSpeechService.getLocale().displayLanguage
        binding.editText.apply {
            setText(textToSpeechService.getVoiceName())
        }
        updateControls(textToSpeechService.getVoiceName())

        // Premium users get no native ad and no request is made, so nativeAd stays null.
        if (AppUtils.isPremium(this)){
            binding.normalNativeTemplate.visibility = View.GONE
        } else {
            // The loader and the request are built, and an ad is requested with them.
            val adLoader = AdLoader.Builder(this, AdUnitIds.getNativeAdUnitId())
                .forNativeAd {
                    // Keeping the ad lets a later updatePreviewAd also bind it into the big
                    // template of the export panel.
                    nativeAd = it
                    binding.normalNativeTemplate.visibility = View.VISIBLE
                    binding.normalNativeTemplate.bindNativeAd(it)
                    updatePreviewAd()
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        binding.normalNativeTemplate.visibility = View.GONE
                    }
                })
                .build()
            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.btnExportBack.setOnClickListener { onBackPressed() }
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnSelectLanguage.setOnClickListener {
            // Any exception while reading the locales or showing the dialog is caught, and only a
            // preparing-resources toast appears.
            try {
                LanguagesDialog.newInstance(
                    textToSpeechService.getLocale(),
                    textToSpeechService.getAvailableLocales2()
                )
                    .show(supportFragmentManager, LanguagesDialog::class.simpleName)
            } catch (e: Exception) {
                Toast.makeText(this, getString(R.string.msg_preparing_resources), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        binding.btnError.setOnClickListener {
            binding.layoutError.visibility = View.GONE
        }
        binding.btnPreview.setOnClickListener {
            // The preview button calls resume() and the export button calls initWithContext(this)
            // on the controller; results come back through the listener callbacks.
            textToSpeechService.resume()
        }
        binding.btnExport.setOnClickListener {
            textToSpeechService.initWithContext(this)
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit is pushed to the controller and the counters are read back from it, so
                // any change the controller makes to the text shows at once.
                textToSpeechService.setVoiceName(s.toString())
                updateControls(textToSpeechService.getVoiceName())
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags set the pitch, and the progress becomes the pitch unchanged,
                // e.g. 12 gives 12.0f.
                if (fromUser) {
                    textToSpeechService.setPitch(progress.toFloat())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                textToSpeechService.pause()
            }
        })
    }

    private fun updateControls(text: String) {
        // The counter shows the controller's text length, then a slash and getStatus(); for
        // example, the text "hello" puts 5 before the slash.
        binding.tvTotal.text = "${textToSpeechService.getVoiceName().length}/${textToSpeechService.getStatus()}"
        binding.tvSpeed.text = textToSpeechService.getPitch().toString()

        // Empty text disables and deselects both buttons and draws their labels black; any text
        // enables them with white labels.
        binding.btnPreview.isSelected = text.isNotEmpty()
        binding.btnExport.isSelected = text.isNotEmpty()

        binding.btnPreview.isEnabled = text.isNotEmpty()
        binding.btnExport.isEnabled = text.isNotEmpty()

        if (text.isNotEmpty()) {
            binding.btnPreview.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.btnExport.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            binding.btnPreview.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.btnExport.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
    }

    override fun createBinding(): TextToSpeechBinding = TextToSpeechBinding.inflate(layoutInflater)

    override fun onLanguageChanged(locale: Locale) {
        binding.btnSelectLanguage.text = locale.displayLanguage
    }

    override fun onExportStarted() {
        Log.d("log_hehe", "onStartExport: ")
        updatePreviewAd()
    }

    override fun onDone2() {
        textToSpeechService.initEngine()
    }

    override fun onLanguageSelected(locale: Locale) {
        textToSpeechService.setLocale(locale)
        binding.btnSelectLanguage.text = locale.displayLanguage
    }

    /**
     * The service hands on only a track (never null): the interstitial is shown first, and only
     * after it finishes does the player open with the track.
     */
    override fun onExportFinished(track: StudioTrack) {
        Log.d("log_hehe", "onExportSuccess: ")
        // lifecycleScope runs the block on the main thread and cancels it once the activity is
        // destroyed.
        lifecycleScope.launch {
            binding.layoutExport.visibility = View.GONE
            if (null == track) {
                Toast.makeText(
                    this@TextToSpeechActivity,
                    this@TextToSpeechActivity.getString(R.string.unknown_exception),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                InterstitialAdManager.showAd(this@TextToSpeechActivity, object : AdCallback {
                    override fun onFinished() {
                        // runOnUiThread keeps the navigation on the UI thread whatever thread the
                        // ad callback uses; this screen then finishes and the controller is
                        // stopped.
                        runOnUiThread {
                            startActivity(EffectPlayingActivity.createIntent(this@TextToSpeechActivity, track))
                            finish()
                            textToSpeechService.stop()
                        }
                    }
                })
            }
        }
    }

    override fun onSpeechRateChanged(speechRate: Float) {
        Log.d("loghehe", "onUpdateTextSpeed: $speechRate")
        binding.tvSpeed.text = speechRate.toString()
    }

    override fun onPlayStarted() {
        Toast.makeText(this, getString(R.string.msg_preparing_resources), Toast.LENGTH_SHORT)
            .show()
    }

    override fun onPlayFinished() {
        binding.btnPreview.text = getString(R.string.preview)
    }

    override fun onBackPressed() {
        // While speaking, back shows TextToSpeechFragment instead of leaving; otherwise speech is
        // stopped before the screen closes.
        if (textToSpeechService.isSpeaking()) {
            TextToSpeechFragment.create()
                .show(supportFragmentManager, TextToSpeechFragment::class.java.name)
        } else {
            textToSpeechService.stop()
            super.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // The controller is released on every stop, including when the app only goes to the
        // background.
        textToSpeechService.release()
    }

    override fun onPlayError() {
        // Playback and speech failures both hide the loader and show the error panel, which the
        // error button hides again.
        binding.layoutLoading.visibility = View.GONE
        binding.layoutError.visibility = View.VISIBLE
    }

    override fun onSpeechFailed() {
        binding.layoutLoading.visibility = View.GONE
        binding.layoutError.visibility = View.VISIBLE
    }

    override fun release() {
        // Clearing the listener before the base release keeps later controller callbacks from
        // reaching this activity's views.
        textToSpeechService.setListener(null)
        super.release()
    }

    override fun onExportFailed() {
        binding.layoutExport.visibility = View.GONE
        Toast.makeText(this, getString(R.string.msg_file_is_too_short), Toast.LENGTH_SHORT).show()
    }

    override fun onEngineFailed() {
        Toast.makeText(this, getString(R.string.unknown_exception), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onSpeakStarted() {
        // Speech start hides the loader and sets the preview label to stop; onPlayFinished sets it
        // back.
        binding.layoutLoading.visibility = View.GONE
        binding.btnPreview.text = getString(R.string.stop)
    }

    override fun onStopped() {
        binding.layoutExport.visibility = View.GONE
    }

    override fun onTextTruncated(legalText: String, maxLength: Int) {
        Toast.makeText(this, getString(R.string.max_speech_input_length, maxLength.toString()), Toast.LENGTH_SHORT).show()
        // The field is reset to the controller's shortened text. The max length only appears in
        // the toast, and legalText is not used.
        binding.editText.setText(textToSpeechService.getVoiceName())
    }

    override fun onLanguageMissing() {
        Toast.makeText(this, getString(R.string.msg_enter_your_text), Toast.LENGTH_SHORT).show()
    }
}
