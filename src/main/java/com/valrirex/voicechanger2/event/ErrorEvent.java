/*
 * Marker class with no fields, so it carries no error detail.
 */
package com.valrirex.voicechanger2.event;

public class ErrorEvent {
}
