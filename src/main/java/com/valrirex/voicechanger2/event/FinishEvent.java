/*
 * Stateless SealedEvent subclass whose protected constructor passes null to the superclass.
 */
package com.valrirex.voicechanger2.event;

public final class FinishEvent extends SealedEvent {
    protected FinishEvent() {
        super(null);
    }
}
