/*
 * Marker class with an explicit no-argument constructor and no state.
 */
package com.valrirex.voicechanger2.event;

public class ConvertEvent {

    public ConvertEvent() {
    }

}
