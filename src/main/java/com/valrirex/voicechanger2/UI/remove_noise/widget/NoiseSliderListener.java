/*
 * Single callback that receives a slider's new float value on each change.
 */
package com.valrirex.voicechanger2.UI.remove_noise.widget;

public interface NoiseSliderListener {
    void onValueChanged(float t);
}
