package com.valrirex.voicechanger2.utils

object TextSanitizer {
    fun illegalCharsOf(text: String): String {
        // Keeps only the forbidden file-name characters of the trimmed text
        return text.trim().replace("""[^/\n\r\t\`?*\\<>|":'^~]""".toRegex(), "")
    }

    /**
     * Uses the same character class as stripIllegalChars; keep both patterns in step when adding
     * characters.
     */
    fun containsIllegalChars(text: String) =
        text.contains("""[/\n\r\t\`?*\\<>|":'^~]""".toRegex())

    fun stripIllegalChars(text: String) =
        text.replace("""[/\n\r\t\`?*\\<>|":'^~]""".toRegex(), "")
}
