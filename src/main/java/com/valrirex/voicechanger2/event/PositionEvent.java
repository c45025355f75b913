/*
 * Immutable event holding one int position, set at construction and read via getPosition.
 */
package com.valrirex.voicechanger2.event;

public class PositionEvent {
    private final int position;

    public PositionEvent(int i) {
        this.position = i;
    }

    public int getPosition() {
        return this.position;
    }
}
