/*
 * Holds one preset paired with the track, percentage volumes for each, and an optional compressed
 * file.
 */
package com.valrirex.voicechanger2.UI.ambient_sound

import com.valrirex.voicechanger2.UI.model.StudioTrack
import java.io.File
import java.io.Serializable

data class SurroundCompress(
    val id: Int,
    val studioTrack: StudioTrack,
    val surround: SurroundPreset,
    var studioTrackVolume: Int = 100,
    var surroundVolume: Int = 100,
    var fileCompress: File? = null
) : Serializable
