/*
 * Describes an ambient preset; duration is in milliseconds, as the mixing arithmetic shows.
 */
package com.valrirex.voicechanger2.UI.ambient_sound

import java.io.Serializable

data class SurroundPreset(
    val id: Int,
    val nameRes: Int,
    val imageRes: Int,
    val musicAsset: String,
    val duration: Int
) : Serializable {

    override fun toString(): String =
        "Surround(id=$id, nameRes=$nameRes, imageRes=$imageRes, musicAsset=$musicAsset, duration=$duration)"
}
