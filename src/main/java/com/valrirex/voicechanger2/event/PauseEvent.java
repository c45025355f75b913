/*
 * Stateless SealedEvent singleton; the private constructor keeps instance as the only object.
 */
package com.valrirex.voicechanger2.event;

public final class PauseEvent extends SealedEvent {
    public static final PauseEvent instance = new PauseEvent();

    private PauseEvent() {
        super(null);
    }
}
