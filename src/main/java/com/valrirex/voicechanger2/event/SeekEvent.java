/*
 * Shared SealedEvent singleton holding no state, so it carries no seek target.
 */
package com.valrirex.voicechanger2.event;

public final class SeekEvent extends SealedEvent {
    public static final SeekEvent instance = new SeekEvent();

    private SeekEvent() {
        super(null);
    }
}
