/*
 * Sets a stored track as the default ringtone, reads audio durations and registers audio files
 * with MediaStore. setRingtoneWithPermission checks the write-settings permission. It then either
 * calls setAsRingtone or sends the user to grant access. insertAudioToMediaStore reads the
 * duration first and rejects missing files or zero-length audio. It then inserts or updates a
 * MediaStore row keyed by file path and looks the track up again through MediaLibrary.
 */
package com.valrirex.voicechanger2.utils

import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.provider.MediaLibrary
import java.io.File

object RingtoneUtils {

    /**
     * Builds the track's content URI by appending its MediaStore id to the audio collection (id 42
     * gives .../audio/media/42) and sets it as the default ringtone. Any exception shows the
     * failure toast instead of the success toast.
     */
    private fun setAsRingtone(context: Context, audio: StudioTrack) = try {
        RingtoneManager.setActualDefaultRingtoneUri(
            context, RingtoneManager.TYPE_RINGTONE, Uri.withAppendedPath(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                } else {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }, audio.id.toString()
            )
        )
        Toast.makeText(context, context.getString(R.string.set_as_ringtone_result, audio.title), Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        Toast.makeText(context, context.getString(R.string.msg_set_ringtone_failed), Toast.LENGTH_SHORT).show()
        e.printStackTrace()
    }

    /**
     * Returns the duration in milliseconds from the file's metadata, so "185000" becomes 185000L.
     * A missing key, a non-numeric value or any failure gives 0, and the retriever is released in
     * every case.
     */
    fun getAudioDuration(filePath: String): Long {
        val retriever = MediaMetadataRetriever()
        var duration = 0L
        try {
            retriever.setDataSource(filePath)
            val durationStr =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = durationStr?.toLong() ?: 0L
        } catch (e: Exception) {
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
        return duration
    }

    fun Context.setRingtoneWithPermission(audio: StudioTrack) {
        // From API 23, without the grant this call only opens the settings screen and returns
        // without setting the ringtone, so it must be called again after the user grants access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                // Đã có quyền, đặt nhạc ngay
                setAsRingtone(this, audio)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.msg_request_ringtone_permission),
                    Toast.LENGTH_SHORT
                ).show()
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                // Opens the write-settings screen at this app's own entry.
                intent.data = Uri.parse("package:$packageName")
                // Needed because the receiver can be any Context, not only an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Android dưới M không cần cấp quyền
            setAsRingtone(this, audio)
        }
    }

    fun insertAudioToMediaStore(context: Context, path: String): StudioTrack? {
        val file = File(path)
        if (!file.exists()) return null

        val duration = getAudioDuration(path)
        if (duration <= 0) return null

        // MediaStore date columns hold seconds, so 5,250 ms becomes 5.
        val modifyTime = System.currentTimeMillis() / 1000
        val values = ContentValues().apply {
            put(MediaStore.Audio.Media.DURATION, duration)
            put(MediaStore.Audio.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Audio.Media.TITLE, file.name)
            put(MediaStore.Audio.Media.DATE_ADDED, modifyTime)
            put(MediaStore.Audio.Media.DATE_MODIFIED, modifyTime)
            put(MediaStore.Audio.Media.SIZE, file.length())
            put(MediaStore.Audio.Media.MIME_TYPE, "audio/*")
            put(MediaStore.Audio.Media.DATA, path)
            put(MediaStore.Audio.Media.ARTIST, StorageConstants.editedAppName)
        }

        val contentResolver = context.contentResolver

        val cursor = contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,   // ✅ URI ngoài
            null,
            "${MediaStore.Audio.Media.DATA} = ?",          // lọc theo path
            arrayOf(path),
            null
        )

        // A row whose DATA equals this path is updated in place, so repeated calls for one file
        // add no duplicates. Otherwise a new row is inserted and a scan broadcast is sent for the
        // returned URI.
        if (cursor != null && cursor.count > 0) {
            // 🔁 Đã tồn tại → update
            contentResolver.update(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                values,
                "${MediaStore.Audio.Media.DATA} = ?",
                arrayOf(path)
            )
        } else {
            // 🆕 Chưa có → insert mới
            val uri = contentResolver.insert(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                values
            )
            context.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            )
        }

        cursor?.close()

        // The result comes from a fresh lookup by path, not from the values written above.
        return MediaLibrary.findSongByPath(context, path)
    }


}
