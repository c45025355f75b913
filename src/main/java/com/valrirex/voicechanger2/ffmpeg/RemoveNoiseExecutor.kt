/*
 * Removes noise from a cropped range of a track with FFmpeg and writes the result to outputFile.
 * It reports progress through the inherited statistics callback while the command runs.
 */
package com.valrirex.voicechanger2.ffmpeg

import android.util.Log
import com.valrirex.voicechanger2.UI.model.StudioTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class RemoveNoiseExecutor: FFmpegExecutor() {


    suspend fun removeNoise(track: StudioTrack, outputFile: File, noiseReduction: Float, cropStart:Float, cropStop:Float) = withContext(Dispatchers.IO) {
        // FFT denoise of the range cropStart..cropStop, resampled to 44.1 kHz
        val command = "-i \"${track.url}\" -vn -af \"afftdn=nt=s:nr=${noiseReduction}:tn=1:tr=1\" -ss ${cropStart} -to ${cropStop} -ar 44100 \"${outputFile}\""
        // For example, a crop from 2000 to 7000 gives 5.0, which becomes the base that progress
        // percentages are computed against.
        val duration:Float = (cropStop - cropStart) / 1000f

        Log.d("RemoveNoiseExecutor", "removeNoise: ${command}")
        startStatistics(duration)
        // The finally block clears the global callback even when execute throws or the coroutine
        // is cancelled.
        try {
            execute(command)
        } finally {
            stopStatistics()
        }

    }

}
