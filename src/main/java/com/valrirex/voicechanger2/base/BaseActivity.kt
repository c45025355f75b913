/*
 * AppCompat base activity offering an overridable onTrackTrimmed callback for a StudioTrack, empty
 * by default.
 */
package com.valrirex.voicechanger2.base

import com.valrirex.voicechanger2.UI.model.StudioTrack

abstract class BaseActivity: androidx.appcompat.app.AppCompatActivity() {
    open fun onTrackTrimmed(trimmedTrack: StudioTrack) {
    }
}
