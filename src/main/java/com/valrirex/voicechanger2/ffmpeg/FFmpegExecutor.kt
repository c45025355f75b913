/*
 * Runs FFmpeg commands off the main thread and reports their progress through LiveData. Callers
 * register the global statistics callback with startStatistics before execute and clear it with
 * stopStatistics afterwards. The callback turns each statistics sample into a percentage for
 * progressData.
 */
package com.valrirex.voicechanger2.ffmpeg

import androidx.lifecycle.MutableLiveData
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.Statistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

abstract class FFmpegExecutor {

    var progress = 0
    val progressData = MutableLiveData<Int>()
    var log = ""

    private fun onStatistics(duration:Float, statistics: Statistics) {
        // For example, a time of 500000 with a duration of 5 gives 10.0, so 10 is posted. A value
        // above 100 posts nothing.
        val newProgress: Float = statistics.getTime() / (duration * 10000)
        val newVal = newProgress.roundToInt()
        if (newProgress <= 100.0) {
            progressData.postValue(newVal)
        } else return
    }

    fun stopStatistics() {
        Config.enableStatisticsCallback(null)
    }

    fun startStatistics(duration:Float) {
        Config.enableStatisticsCallback { statistics ->
            onStatistics(duration, statistics)
        }
    }


    suspend fun execute(command: String) = withContext(Dispatchers.IO) {
        log = command
        // This holds the integer FFmpeg.execute returns, and the coroutine stays suspended until
        // that call finishes.
        progress = FFmpeg.execute(command)
    }


}
