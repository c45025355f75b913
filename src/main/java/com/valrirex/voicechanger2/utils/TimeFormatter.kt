package com.valrirex.voicechanger2.utils

/**
 * Shows a time as minutes and seconds, e.g. 125000 ms as "02:05". Every member takes
 * milliseconds.
 */
object TimeFormatter {
    @JvmStatic
    fun format(milliseconds: Int): String {
        val seconds = milliseconds / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    @JvmStatic
    fun formatTime(milliseconds: Int): String = format(milliseconds)

    @JvmStatic
    fun getMusicDisplayStringFromMillisecond(milliseconds: Int): String = format(milliseconds)
}

fun Int.formatMillisecondTime(): String = TimeFormatter.format(this)
