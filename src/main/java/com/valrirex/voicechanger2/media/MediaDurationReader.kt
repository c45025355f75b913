/*
 * Reads a media file's length in milliseconds through MediaMetadataRetriever, giving 0 when the
 * file can't be opened or has no duration.
 */
package com.valrirex.voicechanger2.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File

abstract class MediaDurationReader {
    fun readDuration(context: Context, filePath: String): Long {
        return try {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, Uri.fromFile(File(filePath)))
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // A missing key gives 0; a non-numeric value throws and is caught below as 0.
                duration?.toLong() ?: 0
            } finally {
                retriever.release()
            }
        }catch (e: Exception) { 0 }
    }
}
