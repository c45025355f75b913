/*
 * Copies a finished audio file into the shared audio library and returns it as a StudioTrack, or
 * null on any failure. The caller gives a source path and an optional title to Builder, then calls
 * exportToMediaStore. That method names the entry by the title, or else by the file name, and
 * picks a route by API level. From API 30 it inserts a pending MediaStore row, streams the bytes
 * into it and then publishes the row; below that it copies the file into a fallback folder and
 * registers it through MediaLibrary.
 */
package com.valrirex.voicechanger2.media

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.provider.MediaLibrary
import com.valrirex.voicechanger2.utils.StorageConstants
import java.io.File
import java.io.FileInputStream

class AudioExporter private constructor(builder: Builder) : MediaDurationReader() {

    private val filePath: String = builder.getUrl()

    private val title: String? = builder.getTitle()

    private val duration: Long? = builder.getDuration()

    class Builder(private val url: String) {
        private var title: String? = null
        private var duration: Long = 0

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun getUrl(): String {
            return this.url
        }

        fun getTitle(): String? {
            return title
        }

        fun getDuration(): Long {
            return duration
        }

        fun build(): AudioExporter {
            return AudioExporter(this)
        }
    }

    fun exportToMediaStore(context: Context): StudioTrack? {
        // With no title set, a source at .../rec.wav is saved as rec.wav.
        val displayName = title ?: File(filePath).name

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            exportAboveAndroid11(context, displayName)
        } else {
            exportAboveAndroid8(context, displayName)
        }
    }

    private fun exportAboveAndroid11(context: Context, displayName: String): StudioTrack? {
        val collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)

        val values = ContentValues().apply {
            // Pending keeps the row hidden from other apps while the bytes are still being
            // written; the flag is cleared once the copy ends.
            put(MediaStore.Audio.Media.IS_PENDING, 1)
            put(MediaStore.Audio.Media.DISPLAY_NAME, displayName)
            // Measured from the source file by the inherited readDuration, which gives 0 if the
            // file can't be read.
            put(MediaStore.Audio.Media.DURATION, this@AudioExporter.readDuration(context, filePath))
            put(MediaStore.Audio.Media.RELATIVE_PATH, StorageConstants.ttsRelativePath)
        }

        return try {
            val audioUri = context.contentResolver.insert(collection, values) ?: return null

            context.contentResolver.openOutputStream(audioUri).use { writer ->
                FileInputStream(filePath).use { input ->
                    val buffer = ByteArray(1024)
                    var readBytes: Int
                    while (input.read(buffer).also { readBytes = it } > 0) {
                        // A null stream from openOutputStream throws here, and the catch below
                        // turns that into a null result.
                        writer!!.write(buffer, 0, readBytes)
                    }
                }
            }

            // The same values are written back with the flag set to 0, which makes the entry
            // visible.
            values.put(MediaStore.Audio.Media.IS_PENDING, 0)
            context.contentResolver.update(audioUri, values, null, null)
            values.clear()

            MediaLibrary.songFromUri(context, audioUri)

        } catch (e: Exception) {
            null
        }
    }

    private fun exportAboveAndroid8(context: Context, displayName: String): StudioTrack? {
        return try {
            val outputPath = "${StorageConstants.ttsFallbackPath}/$displayName"
            val sourceFile = File(filePath)
            val targetFile = File(outputPath)

            // With overwrite off, an existing file of the same name makes copyTo throw, so the
            // export returns null.
            sourceFile.copyTo(target = targetFile, overwrite = false)
            // The copy is registered first so that the lookup by the same path can find it.
            MediaLibrary.insertAudioFileFirst(context, outputPath)
            MediaLibrary.findSongByPath(context, outputPath)

        } catch (e: Exception) {
            null
        }
    }
}
