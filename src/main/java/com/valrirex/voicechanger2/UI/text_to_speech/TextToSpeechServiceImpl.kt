/*
 * Wraps the Android TextToSpeech engine as one shared object that either speaks the current text
 * aloud or synthesizes it into a WAV file, which is then exported as a StudioTrack. bindService
 * builds a sorted list with one locale per language, loads AppPreferences and starts the engine.
 * The engine's init callback applies rate and language, installs a progress listener and sets
 * ready. resume speaks under a fresh utteranceId, while initWithContext writes a file under a
 * fresh exportId, and the progress listener tells them apart by comparing the callback id with
 * utteranceId. The ready and exporting flags gate these paths, and bindService must run first
 * because getLocale reads the lateinit appData.
 */
package com.valrirex.voicechanger2.UI.text_to_speech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.media.AudioExporter
import com.valrirex.voicechanger2.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TextToSpeechServiceImpl : SpeechController {

    companion object {
        /**
         * stop() resets engine state but never clears this reference, so get() keeps returning the
         * same object afterwards.
         */
        private var instance:TextToSpeechServiceImpl? = null

        fun get() : TextToSpeechServiceImpl {
            if (null==instance){
                instance = TextToSpeechServiceImpl()
            }

            return instance!!
        }
    }

    /**
     * Receives playback, export, language and rate events; most of them are posted to the main
     * thread through runOnMain.
     */
    interface Listener {
        fun onLanguageFallback(previousLocale: Locale, newLocale: Locale)
        fun onLanguageChanged(newLocale: Locale)
        fun onExportStarted()
        fun onExportFinished(clip: StudioTrack)
        fun onSpeechRateChanged(rate: Float)
        fun onPlayStarted()
        fun onPlayFinished()
        fun onPlayError()
        fun onSpeechFailed()
        fun onExportFailed()
        fun onEngineFailed()
        fun onSpeakStarted()
        fun onStopped()
        fun onTextTruncated(text: String, max: Int)
        fun onLanguageMissing()
    }

    private var listener: Listener? = null
    /**
     * Filled in bindService and returned as-is by getAvailableLocales2; getLocale resolves the
     * stored language against it.
     */
    private val availableLocales: ArrayList<Locale> = ArrayList()
    /**
     * setLocale writes this field, but getLocale reads preferences instead.
     */
    private var locale: Locale = Locale.getDefault()

    /**
     * The text both to speak and to export; setVoiceName caps it at getStatus() characters.
     */
    private var text = ""
    /**
     * Set by initWithContext and cleared when the export's onDone or onError path ends or by
     * initEngine or stop; while set, new exports are refused and release leaves the engine alone.
     */
    private var exporting = false
    private var ready = false

    /**
     * The progress listener compares ids only with utteranceId, so any id that differs from it is
     * handled as an export.
     */
    private var exportId = System.nanoTime().toString()

    private var utteranceId = System.nanoTime().toString()
    /**
     * Kept on the caller's scale; setPitch divides it by 100 and doubles it for the engine, so the
     * default 50 gives rate 1.0.
     */
    private var speechRate = 50f
    private var tts: TextToSpeech? = null

    /**
     * Each call launches a new main-thread coroutine, so the runnable runs later, not inline with
     * the caller's following lines.
     */
    private fun runOnMain(runnable: () -> Unit){
        CoroutineScope(Dispatchers.Main).launch {
            runnable()
        }
    }

    /**
     * False before bindService and after stop, because tts is null then.
     */
    fun isSpeaking2():Boolean{
        return tts?.isSpeaking?:false
    }

    private class LocaleComparator : Comparator<Locale> {
        /**
         * Orders by localized language name, so in an English UI "English" sorts before "French".
         */
        override fun compare(locale: Locale, locale2: Locale): Int {
            return compareValues(locale.displayLanguage, locale2.displayLanguage)
        }
    }

    override fun bindService(context: Context) {
        // Skips all setup when an engine already exists; after stop() the list is kept, and the
        // none-check below prevents duplicates on rebind.
        if (null == tts) {
            val list = Locale.getAvailableLocales()
            for (i in list.indices) {
                val loc = list[i]
                // keep only one locale per language
                if (availableLocales.none { it -> it.language == loc.language })
                    availableLocales.add(loc)
            }

            if (availableLocales.size > 1) {
                availableLocales.sortWith(LocaleComparator())
            }

            // This must be assigned before the engine callback runs, because that callback calls
            // getLocale, which reads appData.
            appData = AppPreferences(context)

            tts = TextToSpeech(context) { initStatus ->
                if (initStatus == TextToSpeech.SUCCESS) {
                    // tts can be null here if stop() cleared it before the engine finished
                    // starting; ready then stays false.
                    if(null==tts){
                        listener?.onEngineFailed()
                        tts = null
                        return@TextToSpeech
                    }

                    // Re-applies the stored rate, which stop resets to 50, so the engine rate
                    // becomes 1.0.
                    setPitch(speechRate)


                    tts?.language = getLocale()

                    tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onDone(id: String?) {
                            Log.d("log_hehe", "export: onDone: ${id}")
                            Log.d("log_hehe", "onDone: ")
                            // Only the latest preview id counts as playback; every other id takes
                            // the export path.
                            if (id == utteranceId) {
                                Log.d("log_hehe", "onDone preview: ")
                                runOnMain {
                                    listener?.onPlayFinished()

                                }
                            } else {
                                Log.d("log_hehe", "onDone export: ")
                                exportFile?.let { file ->
                                    if (file.exists()) {
                                        // Runs the MediaStore export off the main thread;
                                        // exporting stays true until this coroutine reaches one of
                                        // its exits.
                                        CoroutineScope(Dispatchers.IO).launch {
                                            val clip = AudioExporter.Builder(file.path)
                                                .setTitle(file.name)
                                                .build()
                                                .exportToMediaStore(context)

                                            if(null==clip){
                                                exporting = false
                                                runOnMain {
                                                    listener?.onSpeechFailed()
                                                }
                                                return@launch
                                            }
                                            Log.d("hehez", "onDone: ${clip.duration}")
                                            // Clips whose duration value is below 1000 are
                                            // reported as failed and are not kept as currentClip.
                                            if (clip.duration < 1000) {
                                                runOnMain {
                                                    listener?.onExportFailed()
                                                }
                                            } else {
                                                currentClip = clip
                                                runOnMain {
                                                    listener?.onExportFinished(clip)
                                                }

                                            }
                                            exporting = false
                                        }

                                    } else {
                                        exporting = false
                                        runOnMain {
                                            listener?.onSpeechFailed()
                                        }
                                    }
                                } ?: run {
                                    exporting = false
                                    runOnMain {
                                        listener?.onSpeechFailed()
                                    }
                                }
                            }
                        }

                        override fun onError(id: String?) {
                            Log.d("log_hehe", "onError: ")
                            // Any error, preview or export, resets the stored language to US. The
                            // posted onLanguageChanged then resolves it through getLocale to the
                            // first English locale in availableLocales.
                            appData.setLanguage(Locale.US)

                            runOnMain{
                                listener?.onLanguageChanged(getLocale())
                                listener?.onPlayFinished()
                            }

                            if (id == utteranceId) {
                                runOnMain {
                                    listener?.onPlayError()

                                }
                            } else {
                                runOnMain {
                                    listener?.onSpeechFailed()
                                }
                                exporting = false
                            }
                        }

                        override fun onStart(id: String?) {
                        }

                        // Fires when stop() interrupts speech or synthesis, so pause, resume,
                        // setLocale and initEngine all lead to onPlayFinished as well.
                        override fun onStop(id: String?, interrupted: Boolean) {
                            runOnMain {
                                listener?.onPlayFinished()
                            }
                        }
                    })
                    // The only place ready becomes true; this happens only after a successful
                    // engine init.
                    ready = true
                } else {
                    runOnMain {
                        listener?.onEngineFailed()
                    }
                }
            }
        }
    }

    /**
     * Interrupts playback but keeps the engine and never cancels an export in progress.
     */
    override fun release() {
        if (!exporting && isSpeaking2()) {
            tts?.stop()
            runOnMain {
                listener?.onPlayFinished()
            }
        }
    }

    /**
     * Clearing listener first means callbacks already queued through runOnMain find null when they
     * run. availableLocales and appData survive, and bindService must run again to create a new
     * engine.
     */
    override fun stop() {
        listener = null
        tts?.let {
            it.stop()
            it.shutdown()
        }
        text = ""
        tts = null
        ready = false
        exporting = false
        exportFile = null
        currentClip = null
        speechRate = 50f
    }

    /**
     * Unlike most events, onPlayFinished here is called directly on the caller's thread.
     */
    override fun pause() {
        if (isSpeaking2()) {
            tts?.stop()
            listener?.onPlayFinished()
        }
    }

    /**
     * Acts as a toggle: stops speech that is playing, otherwise starts speaking when the engine is
     * ready and the text is not empty.
     */
    override fun resume() {
        if (isSpeaking2()) {
            tts?.stop()
        } else {
            if (ready) {
                if (getVoiceName().length > 0) {
                    runOnMain {
                        listener?.onSpeakStarted()
                    }
                    // A new id for each speak call, so only callbacks for this utterance match
                    // utteranceId.
                    utteranceId = System.nanoTime().toString()
                    tts?.let {
                        it.language = getLocale()
                        try {
                            // the engine may silently switch to another language
                            if (it.language.displayLanguage != getLocale().displayLanguage) {
                                val fallback = availableLocales.firstOrNull { it1 -> it1.displayLanguage == it.language.displayLanguage }
                                if (fallback != null) {
                                    val previousLocale = getLocale()
                                    runOnMain {
                                        listener?.onLanguageFallback(previousLocale, fallback)
                                    }
                                    appData.setLanguage(fallback)
                                } else {
                                    runOnMain {
                                        listener?.onLanguageFallback(getLocale(), it.language)
                                    }
                                }
                                return
                            }

                            it.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
                        } catch (t: Exception) {
                            runOnMain {
                                listener?.onLanguageFallback(getLocale(), Locale.US)
                            }
                        }
                    }
                } else {
                    runOnMain {
                        listener?.onLanguageMissing()
                    }
                }
            } else {
                runOnMain {
                    listener?.onPlayStarted()
                }
            }
        }
    }

    /**
     * Cancels an export in progress: the flag is cleared before stop(), and onStopped is posted.
     */
    override fun initEngine() {
        if (exporting) {
            exporting = false
            tts?.stop()
            runOnMain {
                listener?.onStopped()
            }
        }
    }

    /**
     * Starts an export. It is refused when there is no engine or an export is already running, and
     * when the engine is not ready only onPlayStarted is posted.
     */
    override fun initWithContext(context: Context) {
        val engine = tts
        if (null == engine) {
            listener?.onSpeechFailed()
            tts = null
            return
        }

        if (exporting) return

        if (ready.not()) {
            runOnMain {
                listener?.onPlayStarted()
            }
            return
        }
        if (isSpeaking2()) {
            // Interrupts any preview, since one engine handles both playback and synthesis.
            engine.stop()
        }
        runOnMain {
            listener?.onExportStarted()
        }
        exporting = true
        exportId = System.nanoTime().toString()
        Log.d("log_hehe", "export: start export id: $exportId")
        engine.language = getLocale()
        // The name changes only once per second, so a second export in the same second reuses the
        // name, and the old file is deleted below.
        val file = File(
            context.filesDir,
            "TTS " + SimpleDateFormat("MMM dd,yyyy HH:mm:ss").format(Date(System.currentTimeMillis())) + ".wav"
        )
        exportFile = file

        if (file.exists()) file.delete()
        // The outcome arrives through onDone or onError with exportId, which differs from
        // utteranceId, so the export branch handles it.
        engine.synthesizeToFile(text, null, file, exportId)
    }

    /**
     * Maps the stored language code to the first kept locale with that language, falling back to
     * Locale.US. For example, a stored "fr" returns whichever French locale bindService kept.
     */
    override fun getLocale() : Locale {


        val language = appData.getLanguage()

        val result = availableLocales.firstOrNull { it.language == language }

      return result?: Locale.US

    }

    /**
     * Stopping speech here makes the next resume start with the new language.
     */
    override fun setLocale(locale: Locale) {
        this.locale = locale
        appData.setLanguage(locale)
        if (isSpeaking2()) {
            tts?.stop()
        }
    }

    /**
     * Throws until engine init has succeeded, then returns the service's own list object.
     */
    @Throws(Exception::class)
    override fun getAvailableLocales2(): ArrayList<Locale> {
        if (!ready)
            throw Exception("Resource is preparing.")
        return availableLocales
    }

    /**
     * Returns the engine's maximum input length; setVoiceName uses it as the cap for the text.
     */
    override fun getStatus(): Int {
        return TextToSpeech.getMaxSpeechInputLength()
    }

    /**
     * Longer input is cut to the limit and the truncated text is reported. If the limit were 4000,
     * a 4100-character input would keep its first 4000 characters.
     */
    override fun setVoiceName(voiceName: String) {
        text = voiceName
        if (voiceName.length > getStatus()) {
            text = text.substring(0, getStatus())
            runOnMain {
                listener?.onTextTruncated(text, getStatus())
            }
        }
    }

    override fun getVoiceName(): String {
        return text
    }

    /**
     * Reports the exporting flag, not playback; isSpeaking2 reports playback.
     */
    override fun isSpeaking(): Boolean {
        return exporting
    }

    override fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Maps the stored value v to (v + 50) / 100, so 50 gives 1.0, 0 gives 0.5 and 100 gives 1.5.
     */
    override fun getPitch(): Float {
        return (speechRate + 50) / 100
    }

    override fun setPitch(pitch: Float) {
        speechRate = pitch
        // For example, 75 sets engine rate 1.5, while listeners receive getPitch(), which is 1.25.
        tts?.setSpeechRate(pitch / 100 * 2)
        runOnMain {
            listener?.onSpeechRateChanged(getPitch())
        }
    }

    /**
     * The last export that passed the duration check; it is written from the IO coroutine and
     * cleared by stop.
     */
    private var currentClip: StudioTrack? = null
    private var exportFile: File? = null
    /**
     * Assigned only in bindService; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appData: AppPreferences
}
