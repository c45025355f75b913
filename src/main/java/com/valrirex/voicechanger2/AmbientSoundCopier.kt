/*
 * Copies a surround preset's bundled asset into the surround directory once, then returns that
 * file so later calls reuse the copy.
 */
package com.valrirex.voicechanger2

import android.content.Context
import com.valrirex.voicechanger2.UI.ambient_sound.SurroundPreset
import com.valrirex.voicechanger2.utils.AppDirectories
import java.io.File
import java.io.FileOutputStream

/**
 * Trả về file đầu ra khi copy asset đã có
 */
fun Context.getAmbientSoundFile(surround: SurroundPreset): File {
    // Removes every "music/" from the asset path to get the file name, e.g. "music/rain.mp3"
    // becomes "rain.mp3".
    val fileName = surround.musicAsset.replace("(music/)".toRegex(), "")
    val outFile = File(AppDirectories.getSurroundDir(this), fileName)
    if (!outFile.exists()) {
        assets.open(surround.musicAsset).use { input -> FileOutputStream(outFile.absolutePath).use { input.copyTo(it) } }
    }
    return outFile
}
