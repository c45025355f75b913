/*
 * Empty marker class; it holds no data beyond its type.
 */
package com.valrirex.voicechanger2.event;

public class ReadyEvent {
}
