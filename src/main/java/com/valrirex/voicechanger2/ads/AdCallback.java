/*
 * One-method callback, onFinished, with no arguments or result.
 */
package com.valrirex.voicechanger2.ads;

public interface AdCallback {
    void onFinished();
}
