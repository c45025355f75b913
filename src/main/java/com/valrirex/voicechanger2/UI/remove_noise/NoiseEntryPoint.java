/*
 * Two constants that record which screen a caller came from.
 */
package com.valrirex.voicechanger2.UI.remove_noise;

public enum NoiseEntryPoint {
    FROM_RESULT_SCREEN,
    FROM_EFFECT_SCREEN

}
