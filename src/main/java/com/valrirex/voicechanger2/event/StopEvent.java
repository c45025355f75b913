/*
 * Stateless SealedEvent singleton exposed through the static instance field.
 */
package com.valrirex.voicechanger2.event;

public final class StopEvent extends SealedEvent {
    public static final StopEvent instance = new StopEvent();

    private StopEvent() {
        super(null);
    }
}
