/*
 * Marker interface with no methods; AudioPickerActivity passes its instances to the native-ad
 * loader.
 */
package com.valrirex.voicechanger2.UI.activity.audio_picker;

public interface Playable {

}
