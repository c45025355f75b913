/*
 * Mutable event whose public text field starts as an empty string, not null.
 */
package com.valrirex.voicechanger2.event;

public class TextEvent {
    public String text = "";
}
