/*
 * Lists locales in a RecyclerView and marks the chosen one. The adapter keeps currentLanguage,
 * which starts from selected; a row click or selectLanguage replaces it, and notifyDataSetChanged
 * rebinds every row so the highlighted layout moves to the new choice. Only row clicks report the
 * new locale through LanguageSelectListener; selectLanguage does not.
 */
package com.valrirex.voicechanger2.UI.text_to_speech

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrirex.voicechanger2.databinding.LanguageItemBinding
import java.util.Locale

class LanguageAdapter(
    private var languages: List<Locale>,
    private val selected: Locale,
    private val ls: LanguageSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var currentLanguage: Locale = selected

    fun getCurrentLanguage(): Locale = currentLanguage

    fun setLanguages(locales: List<Locale>) {
        this.languages = locales
        notifyDataSetChanged()
    }

    fun selectLanguage(locale: Locale) {
        this.currentLanguage = locale
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LanguageViewHolder(
            LanguageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LanguageViewHolder).bind(languages[position])
    }

    private inner class LanguageViewHolder(private val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind before the row is shown, so a click always sees the locale that row
         * displays.
         */
        private lateinit var language: Locale

        init {
            itemView.setOnClickListener {
                // Clicking the locale already chosen, compared with full Locale equality, returns
                // early, so reselecting fires no callback and no rebind.
                if (language == currentLanguage) {
                    return@setOnClickListener
                }
                currentLanguage = language
                ls.onLanguageSelected(language)
                notifyDataSetChanged()
            }
        }

        fun bind(language: Locale) {
            this.language = language
            binding.tvActivate.text = language.displayLanguage
            binding.tvNormal.text = language.displayLanguage
            // Highlighting compares only language codes, so with en_US chosen an en_GB row is
            // highlighted too, though clicking it still counts as a new choice.
            if (currentLanguage.language == language.language) {
                binding.layoutActivate.visibility = View.VISIBLE
            } else {
                binding.layoutActivate.visibility = View.GONE
            }
        }
    }

    interface LanguageSelectListener {

        fun onLanguageSelected(language: Locale)
    }
}
