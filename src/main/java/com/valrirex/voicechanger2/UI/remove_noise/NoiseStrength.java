/*
 * Seven constants naming noise-reduction presets, the last being a custom setting.
 */
package com.valrirex.voicechanger2.UI.remove_noise;

public enum NoiseStrength {
    ORIGINAL,
    STANDARD,
    VERY_LIGHT,
    LIGHT,
    STRONG,
    SUPPER_STRONG,
    CUSTOM,
}
