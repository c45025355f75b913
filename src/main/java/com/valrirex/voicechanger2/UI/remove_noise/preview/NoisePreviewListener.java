/*
 * Callback contract: stopping a preview, picking a preset by position, or changing reduction.
 */
package com.valrirex.voicechanger2.UI.remove_noise.preview;

public interface NoisePreviewListener {
    void onPreviewStop();

    void onPresetSelected(int position);

    void onNoiseChanged(float reduction);
}
