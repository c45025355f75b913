/*
 * Holds one mutable float reduction amount on a BaseModel subclass, created with a no-argument
 * constructor and then read or set through its accessors.
 */
package com.valrirex.voicechanger2.UI.remove_noise.custom;

import com.norderel.addmusictovideo.base.BaseModel;

public final class CustomNoiseLevel extends BaseModel {
    /**
     * Stays 0 until setReduction is called.
     */
    private float reduction;

    public CustomNoiseLevel() {
    }

    public final float getReduction() {
        return this.reduction;
    }

    public final void setReduction(float reduction) {
        this.reduction = reduction;
    }
}
