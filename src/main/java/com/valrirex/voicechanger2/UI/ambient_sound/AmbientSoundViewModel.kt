/*
 * Mixes a studio track with repeated, overlapping copies of an ambient preset through one FFmpeg
 * filter graph, writes an MP3 and reports through LiveData. setupTrack must run first: it sets
 * track and builds the SurroundCompress list. mixFile builds the command, hooks FFmpeg statistics
 * into progress and runs FFmpeg synchronously off the main thread. On success it hands the file to
 * storeMixedFile, which posts the stored track to result; cancel and failure post null.
 */
package com.valrirex.voicechanger2.UI.ambient_sound

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.getAmbientSoundFile
import com.valrirex.voicechanger2.provider.MediaLibrary
import com.valrirex.voicechanger2.utils.AppDirectories
import com.valrirex.voicechanger2.utils.RingtoneUtils
import com.valrirex.voicechanger2.utils.StorageConstants
import java.io.File
import java.io.FileInputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AmbientSoundViewModel : ViewModel() {

    /**
     * This is lateinit, so reading it before setupTrack throws.
     */
    lateinit var track: StudioTrack
        private set

    /**
     * Each entry keeps the studioTrack it was created with, because later setupTrack calls don't
     * rebuild the list.
     */
    val surroundCompresses = ArrayList<SurroundCompress>()

    /**
     * Values are posted from the statistics callback thread, hence MutableLiveData.postValue.
     */
    val progress = MutableLiveData<Int>()

    /**
     * This is set true when mixFile starts, and false on every path that posts to result.
     */
    var mixing: Boolean = false
    var outputPath: String = ""
    /**
     * Holds null after a cancel, an FFmpeg failure or a failed MediaStore insert, and the stored
     * track otherwise.
     */
    var result: MutableLiveData<StudioTrack?> = MutableLiveData<StudioTrack?>()
        private set

    fun setupTrack(track: StudioTrack) {
        this.track = track

        // One SurroundCompress per ambient preset, built only once
        if (surroundCompresses.isEmpty()) {
            val ambientSounds = AmbientSounds.instance.presets
            ambientSounds.forEachIndexed { index, surround ->
                surroundCompresses.add(
                    SurroundCompress(index, track, surround)
                )
            }
        }
    }

    /**
     * Runs in a standalone CoroutineScope on Dispatchers.Default. The returned Job is the only
     * handle on the work.
     */
    fun mixFile(
        context: Context,
        surroundCompress: SurroundCompress,
        fileName: String,
        bitrateIndex: Int
    ) = CoroutineScope(Dispatchers.Default).launch {
        mixing = true

        val outputFile: File?
        val keepHighQuality = when (bitrateIndex) {
            0 -> "-b:a 96k"
            1 -> "-b:a 128k"
            2 -> "-b:a 256k"
            else -> "-b:a 320k"
        }

        // Volumes are percentages turned into FFmpeg gain factors, for example 50 becomes 0.5.
        val surroundVolume = surroundCompress.surroundVolume / 100f
        val selectedTrackVolume = surroundCompress.studioTrackVolume / 100f

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outputFile = File(AppDirectories.getAmbientSoundDir(context), "$fileName.mp3")
            // An earlier file with the same name is removed so the new output does not collide
            // with it.
            if (outputFile.exists())
                outputFile.delete()
        } else {
            outputFile = File(
                StorageConstants.effectFallbackPath,
                "$fileName.mp3"
            )
            if (outputFile.exists())
                outputFile.delete()
        }

        // Shown in the progress dialog. It is built from effectFallbackPath on every SDK level, not
        // from outputFile.
        outputPath = File(
            StorageConstants.effectFallbackPath,
            "$fileName.mp3"
        ).absolutePath

        var cmd = ""

        // For the none preset the whole block is skipped, so FFmpeg does not run and nothing is
        // posted to progress or result.
        if (surroundCompress.surround.id != AmbientSounds.instance.noneSound.id) {
            // The count of whole preset lengths in the track, truncated: a 25000 ms track with a
            // 10000 ms preset gives 2.
            val soundLoop = (surroundCompress.studioTrack.duration / surroundCompress.surround.duration).toInt()

            // With soundLoop 2 this gives 3 preset copies, and for equal lengths (soundLoop 1,
            // track not longer) it gives 2.
            val inputSize = if (soundLoop == 1 && surroundCompress.studioTrack.duration > surroundCompress.surround.duration) {
                soundLoop + 1
            } else {
                soundLoop
            } + 1

            val inputSurround = ArrayList<String>()
            var inputAll = ""

            var offset = 0
            // The range is inclusive: indices 0 to inputSize-1 are preset copies and the last
            // index is the studio track, so there are inputSize+1 inputs in all, matching the amix
            // count.
            for (i in 0..inputSize) {
                inputAll += "[a$i]"

                if (i < inputSize) {
                    val sound = context.getAmbientSoundFile(surroundCompress.surround).absolutePath

                    inputSurround.add("-i")
                    inputSurround.add(sound)
                    // Each copy starts offset seconds in, and earlier copies get more gain: with
                    // inputSize 3 and volume 1.0, copies 0–2 get 4, 3 and 2.
                    cmd += "[$i]adelay=${offset}s|${offset}s,volume=${(inputSize + 1 - i) * surroundVolume}[a$i];"
                    // Copies are spaced by the preset length minus 2 s, in whole seconds, so 10000
                    // ms gives 8 s and consecutive copies overlap.
                    offset += ((surroundCompress.surround.duration - 2_000) / 1000)
                } else {
                    val input = "${surroundCompress.studioTrack.url}"

                    inputSurround.add("-i")
                    inputSurround.add(input)
                    // The track is never delayed, and since i equals inputSize here its gain is
                    // always twice selectedTrackVolume.
                    cmd += "[$i]adelay=0s|0s,volume=${(inputSize + 2 - i) * selectedTrackVolume}[a$i];"
                }
            }

            val content = "${inputAll}amix=inputs=${inputSize + 1}[a]"

            val cmdFfmpeg = ArrayList<String>(inputSurround)
            cmdFfmpeg.add("-filter_complex")
            cmdFfmpeg.add(cmd + content)
            cmdFfmpeg.add("-map")
            cmdFfmpeg.add("[a]")
            cmdFfmpeg.addAll(keepHighQuality.split(" "))
            cmdFfmpeg.add("-t")
            // Output is cut to the studio track's length, so the trailing preset copies stop with
            // it.
            cmdFfmpeg.add("${surroundCompress.studioTrack.duration / 1000}")
            cmdFfmpeg.add(outputFile.absolutePath)

            Log.d("log_out_put", "ffmpeg: ${outputFile.absolutePath}")
            Log.d("SoundAmbientViewModel", "ffmpeg: ${cmdFfmpeg.joinToString(" ")}")

            // The callback is registered before the blocking execute call so statistics from this
            // run reach progress.
            startProgressTracking(surroundCompress.studioTrack.duration.toFloat())

            val rc = FFmpeg.execute(cmdFfmpeg.toTypedArray())

            when (rc) {
                RETURN_CODE_SUCCESS -> {
                    Log.i(Config.TAG, "Command execution completed successfully.");
                    storeMixedFile(context, outputFile)
                }
                RETURN_CODE_CANCEL -> {
                    result.postValue(null)
                    mixing = false
                    Log.i(Config.TAG, "Command execution cancelled by user.")
                }
                else -> {
                    result.postValue(null)
                    mixing = false
                    Log.i(
                        Config.TAG,
                        String.format("Command execution failed with rc=%d and the output below.", rc)
                    )
                    Config.printLastCommandOutput(Log.INFO)
                }
            }

            // This runs after every return code so that later FFmpeg runs don't post into this
            // progress.
            clearStatistics()
        }
    }

    /**
     * On Android R and later, the file is copied into MediaStore under effectRelativePath.
     * IS_PENDING stays 1 while bytes are written, and it is cleared afterwards.
     */
    private fun storeMixedFile(context: Context, outputFile: File) {
        Log.d("SoundAmbientViewModel", "handleFFmpegSuccess: ${outputFile.absolutePath}")

        val track: StudioTrack?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val pathUri = MediaStore.Audio.Media.getContentUri("external")

            val contentValues = ContentValues()
            contentValues.put(MediaStore.Audio.Media.IS_PENDING, 1)
            contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, outputFile.name)
            contentValues.put(MediaStore.Audio.Media.TITLE, outputFile.name)
            contentValues.put(MediaStore.Audio.Media.RELATIVE_PATH, StorageConstants.effectRelativePath)

            val uri = context.contentResolver.insert(
                pathUri,
                contentValues
            )

            // A failed insert leaves no MediaStore entry to fill, and result gets null.
            if (uri != null) {
                val out = context.contentResolver.openOutputStream(uri)
                val fileInputStream = FileInputStream(outputFile)
                val buffer = ByteArray(1024)
                var read: Int

                // Copies in 1 KB chunks until read returns -1 at end of file.
                while (fileInputStream.read(buffer).also { read = it } > 0) {
                    out!!.write(buffer, 0, read)
                }
                out?.close()
                fileInputStream.close()

                // Clearing IS_PENDING makes the finished entry visible to other apps.
                contentValues.put(MediaStore.Audio.Media.IS_PENDING, 0)
                context.contentResolver.update(uri, contentValues, null, null)

                contentValues.clear()

                track = MediaLibrary.songFromUri(context, uri)
            } else {
                track = null
            }
        } else {
            // Before R, the file stays at the fallback path and is registered by its absolute
            // path.
            track = RingtoneUtils.insertAudioToMediaStore(context, outputFile.absolutePath)
        }

        mixing = false
        result.postValue(track)
    }

    private fun startProgressTracking(duration: Float) {
        Config.enableStatisticsCallback { newStatistics ->
            val timeInMilliseconds = newStatistics.time
            // Both values are in milliseconds: 15000 of a 30000 ms track gives 0.5, posted as 50.
            val completePercentage = timeInMilliseconds / duration

            // Ratios of 1 or more are dropped, so progress never climbs past the track length.
            if (completePercentage >= 1) {
                return@enableStatisticsCallback
            }

            val currentProgress = (completePercentage * 100).roundToInt()
            progress.postValue(currentProgress)
        }
    }

    private fun clearStatistics() {
        Config.enableStatisticsCallback(null)
    }

    /**
     * A delay at or below the preset length is returned unchanged. A longer delay walks the
     * overlapping copy spacing and scales the reached offset to preset scale. Example: preset
     * 10000, track 30000, delay 15000: offset goes to 10000, then 13000, then stays there, giving
     * 13000/30000*10000 = 4333.
     */
    fun getLimitedDelay(surroundCompress: SurroundCompress, delay: Int): Int {
        val surroundDuration = surroundCompress.surround.duration

        if (delay <= surroundDuration) return delay

        val soundLoop = (surroundCompress.studioTrack.duration / surroundCompress.surround.duration).toInt()

        var offset = 0

        for (i in 0..soundLoop) {
            if (i == 0) {
                offset += surroundDuration
            } else {
                if (offset >= delay) {
                    // Ignore
                } else {
                    val tmpOffset = offset + surroundDuration
                    offset += if (tmpOffset > delay) {
                        // This last step stops 2 s short of delay. Once offset is within 2 s of
                        // delay, further steps add 0 or less.
                        delay - offset - 2_000
                    } else {
                        surroundDuration - 2_000
                    }
                }
            }
        }

        return ((offset.toFloat() / surroundCompress.studioTrack.duration) * surroundDuration).toInt()
    }
}
