/*
 * Pairs a noise strength with a start and end time and an optional preview file.
 */
package com.valrirex.voicechanger2.UI.remove_noise

import java.io.File

data class PreviewNoise(
    val type: NoiseStrength,
    var startTime: Float,
    var endTime:  Float,
    var filePreview: File? = null
)
