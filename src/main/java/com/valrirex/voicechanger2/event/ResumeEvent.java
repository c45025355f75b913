/*
 * SealedEvent singleton with no state; only the shared instance exists.
 */
package com.valrirex.voicechanger2.event;

public final class ResumeEvent extends SealedEvent {
    public static final ResumeEvent instance = new ResumeEvent();

    private ResumeEvent() {
        super(null);
    }
}
