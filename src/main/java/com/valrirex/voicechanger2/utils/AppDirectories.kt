/*
 * Returns folders under the app's internal files directory, creating each one on demand, and can
 * wipe that directory's contents. getNoiseDir uses the application instance captured when the
 * object first loads, while the other getters take a Context.
 */
package com.valrirex.voicechanger2.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.valrirex.voicechanger2.MyApplication
import org.apache.commons.io.FileUtils
import java.io.File

object AppDirectories {

    /**
     * On API 29 and up this points at the primary external volume's audio collection; on older
     * versions it uses the legacy external audio URI.
     */
    private var audioContentUri: Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        else
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    private val app: MyApplication = MyApplication.instance

    fun getNoiseDir(): File {
        // Calls mkdirs on every call, with no existence check first.
        return File(app.filesDir, "noise_dir").apply { mkdirs() }
    }

    fun getAmbientSoundDir(context: Context): File {
        val dir = File(context.filesDir, "ambient_sound")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun getEffectDir(context: Context): File {
        val dir = File(context.filesDir, "effect_dir")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun getSurroundDir(context: Context): File {
        val dir = File(context.filesDir, "surroundDir")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun clearFilesDir(context: Context) {
        try {
            // Deletes every entry inside filesDir, including the folders above, but keeps filesDir
            // itself; failures are only printed.
            FileUtils.cleanDirectory(context.filesDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
