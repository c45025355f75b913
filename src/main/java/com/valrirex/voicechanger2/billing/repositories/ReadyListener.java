/*
 * No-argument callback, onReady, with nothing returned.
 */
package com.valrirex.voicechanger2.billing.repositories;

public interface ReadyListener {
    void onReady();
}
