/*
 * A dialog that lets the user pick a speech language from a list of locales passed in through its
 * arguments. It has shortcut buttons for English and for the device language, and a search box
 * that filters the list. initViews reads the arguments and builds the adapter, and initData wires
 * the buttons. The text watcher is attached only between onResume and onPause. currentSelected is
 * the shared state that list taps, shortcut buttons, tab highlighting and confirmation all read or
 * write. Confirming saves the choice to AppPreferences and notifies a host that implements
 * LanguageSelectListener.
 */
package com.valrirex.voicechanger2.UI.text_to_speech

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.databinding.DialogLanguagesBinding
import com.valrirex.voicechanger2.utils.AppPreferences
import com.valrirex.voicechanger2.utils.AppUtils
import com.norderel.addmusictovideo.base.BaseDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import java.util.Locale

class LanguagesDialog : BaseDialogFragment<DialogLanguagesBinding>() {

    private lateinit var languages: ArrayList<Locale>
    private lateinit var languageAdapter: LanguageAdapter
    private lateinit var appData: AppPreferences
    /**
     * First entry in languages whose language code is "en". It is null when the list has none,
     * which hides the English shortcuts and makes selectDefaultLanguage do nothing.
     */
    private var englishLocale: Locale? = null
    /**
     * The pending choice: list taps and the shortcut buttons change it, and onConfirmClick saves
     * it.
     */
    private lateinit var currentSelected: Locale
    /**
     * Initial selection handed to the adapter; it is set once from the arguments and not changed
     * afterward.
     */
    private lateinit var selected: Locale

    companion object Factory {
        private const val DEFAULT_LOCALE = "arg_default"
        private const val LANGUAGES = "arg_languages"

        /**
         * Locale and ArrayList are both Serializable, so bundleOf stores them as Serializable
         * values that initViews reads back with getSerializable.
         */
        fun newInstance(default: Locale, languages: ArrayList<Locale>): LanguagesDialog {
            val rs = LanguagesDialog()
            rs.arguments = bundleOf(DEFAULT_LOCALE to default, LANGUAGES to languages)
            return rs
        }
    }

    private var listener: LanguageSelectListener? = null
    /**
     * Background filter started by the latest keystroke, kept so that the next keystroke can
     * cancel it.
     */
    private var filterJob: Job? = null

    interface LanguageSelectListener {
        fun onLanguageSelected(language: Locale)

    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(filter: CharSequence?, start: Int, before: Int, count: Int) {
            if (filter == null) return
            // Runs on the main thread to switch between the search icon and the close icon; an
            // empty query also restores the full list here.
            lifecycleScope.launch {
                if (filter.isEmpty()) {
                    binding.btnCloseSearch.visibility = View.GONE
                    binding.ivSearch.visibility = View.VISIBLE
                    lifecycleScope.launch {
                        languageAdapter.setLanguages(languages)
                    }
                } else {
                    binding.btnCloseSearch.visibility = View.VISIBLE
                    binding.ivSearch.visibility = View.GONE
                }
            }
            // Matches on the display name, ignoring case; for example, "eng" matches "English
            // (United States)". The result is handed back to lifecycleScope so the adapter is only
            // touched on the main thread. A filter that a newer keystroke cancelled shows nothing.
            filterJob?.cancel()
            // Filtering runs on Dispatchers.Default, off the main thread. An empty query matches
            // every name, since every string contains the empty string.
            filterJob = CoroutineScope(Dispatchers.Default).launch filterScope@{
                try {
                    val filteredList = languages.filter {
                        it.displayName.contains(
                            filter.toString(), ignoreCase = true
                        )
                    }
                    lifecycleScope.launch {
                        if (!this@filterScope.coroutineContext.job.isCancelled) languageAdapter.setLanguages(filteredList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Adding here and removing in onPause keeps exactly one watcher attached across pause and
        // resume cycles, and stops filtering while the dialog is paused.
        binding.edtSearch.addTextChangedListener(textWatcher)
    }

    override fun onPause() {
        binding.edtSearch.removeTextChangedListener(textWatcher)
        super.onPause()
    }

    override fun initViews() {
        super.initViews()
        appData = AppPreferences(requireContext())
        // Requires arguments built by newInstance; if either entry is missing, these casts to
        // non-null types throw.
        currentSelected = (arguments?.getSerializable(DEFAULT_LOCALE) as Locale)
        selected = currentSelected
        languages = arguments?.getSerializable(LANGUAGES) as ArrayList<Locale>
        // With several English locales, such as en-US listed before en-GB, the first one in list
        // order is used.
        englishLocale = languages.firstOrNull { it.language == "en" }
        // Either labels both English buttons and the device-language button, or hides the English
        // shortcuts when there is no English entry.
        englishLocale.apply {
            if (this == null) {
                binding.layoutDefault.visibility = View.GONE
                binding.btnEnglishDefault.visibility = View.GONE
            } else {
                binding.btnEnglish.text = this.displayLanguage
                binding.btnEnglishDefault.text = this.displayLanguage
                binding.btnLanguageDefault.text = Locale.getDefault().displayLanguage
            }
        }
        // On an English device only the single English button is shown; on any other device the
        // English and device-language pair is shown.
        if (Locale.getDefault().language == "en") {
            binding.layoutDefault.visibility = View.GONE
            binding.btnEnglishDefault.visibility = View.VISIBLE
        } else {
            binding.layoutDefault.visibility = View.VISIBLE
            binding.btnEnglishDefault.visibility = View.GONE
        }

        languageAdapter = LanguageAdapter(
            languages,
            selected,
            object : LanguageAdapter.LanguageSelectListener {
                // A tap in the list only changes the pending choice and the shortcut highlighting;
                // nothing is saved until confirm.
                override fun onLanguageSelected(language: Locale) {
                    currentSelected = language
                    updateTabStates()
                }
            })
        binding.rvLanguage.adapter = languageAdapter
        updateTabStates()
        scrollToCurrentLanguage() // Scroll to the position of the current selected language
    }

    /**
     * Highlights at most one shortcut, comparing language codes only. On a device whose default is
     * fr-FR, fr-CA takes the second branch and highlights the device button, while de-DE clears
     * all three. When englishLocale is null the first test never matches, because a Locale's
     * language is never null.
     */
    private fun updateTabStates() {
        if (currentSelected.language == englishLocale?.language) {
            binding.btnEnglish.isSelected = true
            binding.btnEnglishDefault.isSelected = true
            binding.btnLanguageDefault.isSelected = false
            binding.btnEnglish.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.btnEnglishDefault.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.btnLanguageDefault.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        } else {
            if (currentSelected.language == Locale.getDefault().language) {
                binding.btnEnglish.isSelected = false
                binding.btnEnglishDefault.isSelected = false
                binding.btnLanguageDefault.isSelected = true
                binding.btnEnglish.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                binding.btnEnglishDefault.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                binding.btnLanguageDefault.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            } else {
                binding.btnEnglish.isSelected = false
                binding.btnEnglishDefault.isSelected = false
                binding.btnLanguageDefault.isSelected = false
                binding.btnEnglish.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                binding.btnEnglishDefault.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                binding.btnLanguageDefault.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
        }
    }

    private fun scrollToCurrentLanguage() {
        // Matches by language code, so the first entry with that code is used; indexOfFirst gives
        // -1 when none matches.
        val position = languages.indexOfFirst { it.language == currentSelected.language }
        // Posting to the main looper defers the scroll to a later message, after current work such
        // as attaching the adapter in initViews has finished.
        Handler(Looper.getMainLooper()).post {
            scrollToPosition(position)
        }
    }

    private fun scrollToPosition(position: Int) {
        binding.rvLanguage.layoutManager?.scrollToPosition(position)
        // The cast assumes a LinearLayoutManager; offset 0 places the item at the top of the list
        // instead of just bringing it into view.
        val lm: LinearLayoutManager? = binding.rvLanguage.layoutManager as LinearLayoutManager?
        lm?.scrollToPositionWithOffset(position, 0)
    }

    private fun selectDefaultLanguage() {
        // Does nothing when the list has no English locale.
        val locale = englishLocale ?: return
        currentSelected = locale
        scrollToCurrentLanguage()
        updateTabStates()
        // Moves the adapter's own selection so that the list agrees with currentSelected.
        languageAdapter.selectLanguage(currentSelected)
    }

    private fun clearSearch(v: View) {
        try {
            // Restores the full list directly, then clears the query. Any failure, for example
            // requireActivity when the dialog is detached, is printed and ignored.
            languageAdapter.setLanguages(languages)
            binding.edtSearch.setText("")
            binding.edtSearch.clearFocus()
            AppUtils.hideKeyboard(requireActivity(), binding.edtSearch)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun onPrimaryTabClick(v: View) {
        selectDefaultLanguage()
    }

    private fun onSecondaryTabClick(v: View) {
        selectDefaultLanguage()
    }

    private fun onDeviceLanguageTabClick(v: View) {
        currentSelected =
            languages.firstOrNull { it.language == Locale.getDefault().language } ?: currentSelected
        Log.d("LanguagesDialog123", "initListener: ${currentSelected.displayLanguage}")
        scrollToCurrentLanguage()
        updateTabStates()
        languageAdapter.selectLanguage(currentSelected)
    }

    private fun onConfirmClick(v: View) {
        // Saves the pending choice, then reports the adapter's current language to the host, if
        // one is set, before closing.
        appData.setLanguage(currentSelected)
        listener?.onLanguageSelected(languageAdapter.getCurrentLanguage())
        dismiss()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    override fun initData() {
        super.initData()
        // Both English buttons lead to selectDefaultLanguage; the device button picks the device
        // language.
        binding.btnCloseSearch.setOnClickListener { clearSearch(it) }
        binding.btnEnglish.setOnClickListener { onPrimaryTabClick(it) }
        binding.btnEnglishDefault.setOnClickListener { onSecondaryTabClick(it) }
        binding.btnLanguageDefault.setOnClickListener { onDeviceLanguageTabClick(it) }
        binding.btnOk.setOnClickListener { onConfirmClick(it) }
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
    }

    override fun createBinding(): DialogLanguagesBinding {
        return DialogLanguagesBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host context that implements the interface is notified; otherwise confirming just
        // saves the preference.
        if (context is LanguageSelectListener) {
            listener = context
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
