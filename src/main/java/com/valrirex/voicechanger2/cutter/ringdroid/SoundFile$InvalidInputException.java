/*
 * Checked exception type that adds nothing beyond what Exception itself provides.
 */
package com.valrirex.voicechanger2.cutter.ringdroid;

public class SoundFile$InvalidInputException extends Exception {
}
