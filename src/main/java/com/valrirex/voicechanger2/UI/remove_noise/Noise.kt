/*
 * Holds one noise option: icon and name resource ids, strength, recommended flag.
 */
package com.valrirex.voicechanger2.UI.remove_noise

data class Noise(
    val iconSource: Int,
    val nameSource: Int,
    val type: NoiseStrength,
    val isRecommend: Boolean,
)
