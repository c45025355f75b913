/*
 * Drives a noise-removal screen: it loads one track into a looping player, keeps one preview entry
 * per strength level, runs the noise remover over the chosen preview range to make short preview
 * files, and exports a full-length cleaned copy. `previewStart` and `previewEnd` hold the range
 * that previews are cut from, and `strength` holds the value an export will use. `activePlayer` is
 * the one player that playback controls and the position poller act on; it moves between the
 * original player and a preview player. `loadTrack` must run first, since `track` and the preview
 * list are only set there.
 */
package com.valrirex.voicechanger2.UI.remove_noise

import android.content.ContentValues
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.MyApplication
import com.valrirex.voicechanger2.UI.model.StudioTrack
import com.valrirex.voicechanger2.ffmpeg.FfmpegAudioTask
import com.valrirex.voicechanger2.ffmpeg.RemoveNoiseExecutor
import com.valrirex.voicechanger2.firebase.FirebaseLogger
import com.valrirex.voicechanger2.media_player.PlayerState
import com.valrirex.voicechanger2.provider.MediaLibrary
import com.valrirex.voicechanger2.utils.AppDirectories
import com.valrirex.voicechanger2.utils.AppUtils
import com.valrirex.voicechanger2.utils.StorageConstants
import com.valrirex.voicechanger2.utils.TimeFormatter
import com.norderel.addmusictovideo.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RemoveNoiseViewModel : BaseViewModel() {
    companion object {
        /**
         * Delay between position updates while playing; the poller posts itself again after each
         * read.
         */
        const val POSITION_POLL_INTERVAL_MS = 100L
        /**
         * Tracks shorter than this, in milliseconds, get a preview range that covers the whole
         * track instead of the default 0 to 15,000 ms.
         */
        const val MIN_DURATION_FOR_FULL_RANGE_MS = 30_000f
        const val ORIGINAL_END_TIME_MS = 0f
    }

    lateinit var track           : StudioTrack
    var noiseType                = NoiseStrength.ORIGINAL

    /**
     * Strength that an export will apply; 0 means export hands back the source track unchanged.
     */
    val strength = MutableLiveData(0f)
    /**
     * Used for the CUSTOM type in both `removeNoise` and `updateStrength`, in place of the fixed
     * per-type numbers.
     */
    var customStrength = 0.01f
    var trackDurationText = ""
        private set
    private val noiseRemover = RemoveNoiseExecutor()
    private val progressSource = FfmpegAudioTask()
    val previewStart = MutableLiveData(0f)
    val previewEnd = MutableLiveData(15_000f)
    val positionLive: MutableLiveData<Int> = MutableLiveData(0)
    val playerStateLive = MutableLiveData<PlayerState>()
    /**
     * Merges the progress of both FFmpeg helpers into one stream, so the UI watches a single value
     * whichever task is running.
     */
    val progressLive: MediatorLiveData<Int> = MediatorLiveData()
    /**
     * Filled once by `loadTrack` with one entry per type; `findPreview` looks entries up here by
     * type.
     */
    private val noiseItemsList = arrayListOf<PreviewNoise>()
    private val originPlayer = MediaPlayer()
    /**
     * Recreated for each preview selection, so it is a `var`; `originPlayer` keeps the source file
     * for the whole screen.
     */
    private var noisePlayer = MediaPlayer()
    private var activePlayer = originPlayer
    /**
     * The main-looper Handler is created on first use, and both the poller and the release path go
     * through it.
     */
    private val handlerHolder = lazy { Handler(Looper.getMainLooper()) }
    private val handler: Handler get() = handlerHolder.value
    /**
     * True when the track lasts at least 30,000 ms.
     */
    val isLongTrack: Boolean get() = track.duration >= 30_000f
    /**
     * Posts the active player's position, then schedules itself again, so it runs every 100 ms
     * until `pause` or `release` removes it.
     */
    private val positionPoller = object : Runnable {
        override fun run() {
            positionLive.postValue(activePlayer.currentPosition)
            handler.postDelayed(this, POSITION_POLL_INTERVAL_MS)
        }
    }
    init {
        progressLive.addSource(progressSource.progressData) { progressLive.postValue(it) }
        progressLive.addSource(noiseRemover.progressData) { progressLive.postValue(it) }
    }
    /**
     * For a 20,000 ms track the range end drops to 20,000. For a 60,000 ms track it stays 0 to
     * 15,000, and all non-original previews start with that range.
     */
    fun loadTrack(studioTrack: StudioTrack) {
        this.track = studioTrack
        trackDurationText = TimeFormatter.getMusicDisplayStringFromMillisecond(track.duration.toInt())
        if (track.duration < MIN_DURATION_FOR_FULL_RANGE_MS) {
            previewEnd.value = track.duration.toFloat()
        }
        val start = previewStart.value!!
        val end = previewEnd.value!!
        // The ORIGINAL entry spans the whole track and already points at the source file, so
        // selecting it needs no processing.
        noiseItemsList.add(PreviewNoise(NoiseStrength.ORIGINAL, 0f, track.duration.toFloat(), File(track.url)))
        noiseItemsList.add(PreviewNoise(NoiseStrength.STANDARD, start, end))
        noiseItemsList.add(PreviewNoise(NoiseStrength.VERY_LIGHT, start, end))
        noiseItemsList.add(PreviewNoise(NoiseStrength.LIGHT, start, end))
        noiseItemsList.add(PreviewNoise(NoiseStrength.STRONG, start, end))
        noiseItemsList.add(PreviewNoise(NoiseStrength.SUPPER_STRONG, start, end))
        noiseItemsList.add(PreviewNoise(NoiseStrength.CUSTOM, start, end))
        // Preparing the original player also starts it, because `prepareSource` ends by calling
        // `play` and `activePlayer` is still `originPlayer`.
        prepareSource(originPlayer, track.url)
    }
    /**
     * Runs on the IO dispatcher and hands the entry back through the callback on the main thread.
     * `filePreview` is set to the new file, or to null when the command did not finish with 0.
     */
    fun removeNoise(previewNoise: PreviewNoise, onDoneRemoveNoise: (PreviewNoise) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        if (previewNoise.type == NoiseStrength.ORIGINAL) {
            runOnUi { strength.postValue(0f); onDoneRemoveNoise(previewNoise) }
            return@launch
        }
        // Preview files are named by the current time in milliseconds and keep the source file's
        // extension.
        val saveFile = File(
            AppDirectories.getNoiseDir(),
            System.currentTimeMillis().toString() + "." + File(track.url).extension
        )

        // The range used is stored on the entry, so `isPreviewSelectedFromList` can later tell
        // whether this preview still matches the current range.
        previewNoise.startTime = previewStart.value!!
        previewNoise.endTime = previewEnd.value!!
        val noise: Float = when (previewNoise.type) {
            NoiseStrength.STANDARD -> 36f
            NoiseStrength.VERY_LIGHT -> 26f
            NoiseStrength.LIGHT -> 46f
            NoiseStrength.STRONG -> 66f
            NoiseStrength.SUPPER_STRONG -> 76f
            else -> customStrength
        }
        strength.postValue(noise)
        // Range bounds are given in seconds: a 0 to 15,000 ms range is passed as 0 and 15.
        noiseRemover.removeNoise(
            track,
            saveFile,
            noise,
            previewNoise.startTime / 1000f,
            previewNoise.endTime / 1000f
        )
        // 0 means the command finished without error
        if (noiseRemover.progress == 0) {
            runOnUi { previewNoise.filePreview = saveFile; onDoneRemoveNoise(previewNoise) }
        } else {
            runOnUi {
                FirebaseLogger.logError("crash_preview", "command: ${noiseRemover.log}")
                previewNoise.filePreview = null
                onDoneRemoveNoise(previewNoise)
            }
        }
    }
    /**
     * Sets the export strength without processing anything, using the same per-type numbers as
     * `removeNoise` plus 0 for ORIGINAL.
     */
    fun updateStrength(removeNoiseType: NoiseStrength) {
        val raw: Float = when (removeNoiseType) {
            NoiseStrength.ORIGINAL -> 0f
            NoiseStrength.STANDARD -> 36f
            NoiseStrength.VERY_LIGHT -> 26f
            NoiseStrength.LIGHT -> 46f
            NoiseStrength.STRONG -> 66f
            NoiseStrength.SUPPER_STRONG -> 76f
            else -> customStrength
        }
        strength.postValue(raw)
    }
    /**
     * Processes the whole track at the current strength, then saves the result either through
     * MediaStore or to a plain path, depending on the storage mode.
     */
    fun exportRemoveNoise(onExportDone: (StudioTrack?) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        val noise = strength.value!!
        // Nothing to remove: hand back the original track
        if (noise == 0f) {
            CoroutineScope(Dispatchers.Main).launch { onExportDone(track) }
            return@launch
        }

        val saveFile = if (AppUtils.useScopedStorage()) {
            File(
                AppDirectories.getNoiseDir(),
                "${buildUniqueFileName()}.${File(track.url).extension}"
            )
        } else {
            File(
                StorageConstants.noiseFallbackPath,
                "${buildUniqueFileName()}.${File(track.url).extension}"
            )
        }

        // The full track is processed, from 0 to its duration in seconds; for example, 90,000 ms
        // becomes 90.
        noiseRemover.removeNoise(track, saveFile, noise, ORIGINAL_END_TIME_MS, track.duration / 1000f)
        if (noiseRemover.progress == 0) {
            // The copy points at the new file, so the original track object is left unchanged.
            val saveTrack = track.copy().apply {
                url = saveFile.absolutePath
                title = saveFile.name
            }
            if (AppUtils.useScopedStorage()) {
                exportToExternal(onExportDone, saveTrack)
            } else {
                val app = MyApplication.instance
                // On the non-scoped path the file is registered with the media library and then
                // read back by path, so the callback gets the library's view of the track.
                MediaLibrary.insertAudioFileThird(app, saveFile.absolutePath)
                dispatchDone(onExportDone, MediaLibrary.findSongByPath(app, saveFile.absolutePath))
            }
        } else {
            FirebaseLogger.logError("crash_export", "command: ${noiseRemover.log}")
            dispatchDone(onExportDone, null)
        }
    }
    /**
     * Copies the processed file into the shared audio collection and reports the new entry through
     * the callback on the main thread.
     */
    private suspend fun exportToExternal(onExportDone: (StudioTrack?) -> Unit, saveTrack: StudioTrack) {
        withContext(Dispatchers.IO) {
            var audioContentUri: Uri
            val app = MyApplication.instance
            val contentResolver = app.contentResolver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioContentUri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(
                        "external_primary"
                    ) else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                val newSong = ContentValues()
                val titleExport = buildSaveFileName(saveTrack.url) + "." + File(saveTrack.url).extension
                Log.d("logfilename", "exportToExternal: $titleExport")
                newSong.put(MediaColumns.MIME_TYPE, "audio/*")
                newSong.put(MediaColumns.DISPLAY_NAME, titleExport)
                newSong.put(MediaStore.MediaColumns.RELATIVE_PATH, StorageConstants.noiseRelativePath)
                // The entry is inserted as pending, so other apps do not pick it up while its
                // bytes are still being written.
                newSong.put(MediaColumns.IS_PENDING, 1)
                val newSongUri2: Uri? = contentResolver.insert(audioContentUri, newSong)
                if (newSongUri2 != null) {
                    val os: OutputStream? = contentResolver.openOutputStream(newSongUri2)
                    val inputStream = FileInputStream(saveTrack.url)
                    // The file is copied in 1 KB chunks until `read` returns 0 or less.
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                        os!!.write(buffer, 0, bytesRead)
                    }
                    os?.close()
                    inputStream.close()
                    // Clearing the pending flag after the copy makes the finished entry visible.
                    newSong.put(MediaColumns.IS_PENDING, 0)
                    contentResolver.update(newSongUri2, newSong, null, null)
                    newSong.clear()
                    dispatchDone(onExportDone, MediaLibrary.songFromUri(app, newSongUri2))
                } else dispatchDone(onExportDone, null)
            }
        }

    }
    /**
     * For "song.mp3" the base becomes "song" followed by the remove-noise string, unless "song"
     * already contains that string. A name with no dot gets a timestamp instead. The helper then
     * makes the result unique for the extension.
     */
    private fun buildSaveFileName(fileName: String): String {
        val name = File(fileName).name
        val prev = if (!name.contains(".")) {
            SimpleDateFormat("MMM dd, hh.mm a", Locale.US).format(Date()) + MyApplication.instance.getString(
                R.string.remove_noise_name
            )
        } else {
            val subFileName = name.substring(0, name.lastIndexOf("."))
            if (!subFileName.contains(
                    MyApplication.instance.getString(R.string.remove_noise_name)
                )
            ) {
                subFileName + MyApplication.instance.getString(R.string.remove_noise_name)
            } else {
                subFileName
            }
        }
        Log.d("logfilename", "url: $fileName")
        Log.d("logfilename", "getFileNameToSave: $prev")
        return AppUtils.getRemoveNoiseUniqueFileName(prev, File(fileName).extension)
    }

    /**
     * Returns false, and changes nothing, only when the start is unchanged; a new end with the
     * same start is ignored.
     */
    fun updatePreviewRange(start: Float, end: Float): Boolean {
        return if (previewStart.value == start) {
            false
        } else {
            previewStart.value = start
            previewEnd.value = end
            true
        }
    }
    /**
     * Export names are built from a US-locale timestamp plus the remove-noise string, and made
     * unique for the source extension.
     */
    private fun buildUniqueFileName(): String {
        val timeStamp = SimpleDateFormat("MMM dd, hh.mm a", Locale.US).format(Date())
        val base = timeStamp + MyApplication.instance.getString(R.string.remove_noise_name)
        return AppUtils.getRemoveNoiseUniqueFileName(base, File(track.url).extension)
    }

    /**
     * Throws if `loadTrack` has not filled the list, because every type is only added there.
     */
    fun findPreview(type: NoiseStrength): PreviewNoise =
        noiseItemsList.find { it.type == type }!!

    /**
     * Errors while setting up the player are printed and swallowed, so a bad file leaves the
     * player unprepared and does not stop the caller.
     */
    private fun prepareSource(player: MediaPlayer, dataSource: String) {
        try {
            player.isLooping = true
            player.setDataSource(dataSource)
            player.prepare()
            play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Called from `onCleared` as well, so the poller and both players are released when the view
     * model goes away.
     */
    fun release() {
        playerStateLive.postValue(PlayerState.RELEASE)
        handler.removeCallbacks(positionPoller)
        originPlayer.release()
        noisePlayer.release()
    }
    /**
     * Acts only while playing, so repeated calls do not post duplicate PAUSE states.
     */
    fun pause() {
        if (activePlayer.isPlaying) {
            playerStateLive.postValue(PlayerState.PAUSE)
            handler.removeCallbacks(positionPoller)
            activePlayer.pause()
        }
    }
    /**
     * Acts only when stopped, so the poller is scheduled once per start.
     */
    fun play() {
        Log.d("kimkakaa", "play" + activePlayer.isPlaying)
        if (!activePlayer.isPlaying) {
            playerStateLive.postValue(PlayerState.PLAY)
            handler.postDelayed(positionPoller, POSITION_POLL_INTERVAL_MS)
            activePlayer.start()
        }
    }
    fun togglePlayback() {
        if (activePlayer.isPlaying) pause() else play()
    }
    fun seekTo(ms: Int) = activePlayer.seekTo(ms)
    fun selectPreview(previewNoise: PreviewNoise) {
        // While a preview plays, the position is relative to the preview file, which starts at the
        // low bound; it is made absolute here.
        val pos = positionLive.value!! + if (activePlayer === noisePlayer) previewStart.value!!.toInt() else 0
        // Example: a preview is playing at 3,000 ms from a range that starts at 10,000, giving an
        // absolute position of 13,000. Switching to the original seeks it to 13,000.
        if (previewNoise.type == NoiseStrength.ORIGINAL) {
            activePlayer = originPlayer
            seekTo(pos)
            play()
        } else if (previewNoise.filePreview != null) {
            // The previous preview player is released before a new one replaces it, since a
            // released MediaPlayer cannot load another source.
            noisePlayer.release()
            noisePlayer = MediaPlayer()
            activePlayer = noisePlayer
            prepareSource(activePlayer, previewNoise.filePreview!!.absolutePath)
            // This turns the absolute position back into one relative to the preview file: 13,000
            // minus a start of 10,000 seeks to 3,000.
            val offset = (pos - previewStart.value!!).toInt()
            seekTo(offset)
        }
    }
    /**
     * True when the entry was made from the current range. For ORIGINAL this means the range is
     * exactly 0 to the track's duration.
     */
    fun isPreviewSelectedFromList(previewNoise: PreviewNoise): Boolean {
        return previewStart.value == previewNoise.startTime && previewEnd.value == previewNoise.endTime
    }
    /**
     * Export callbacks always run on the main dispatcher, whichever thread finished the work.
     */
    private fun dispatchDone(onExportDone: (StudioTrack?) -> Unit, result: StudioTrack?) {
        CoroutineScope(Dispatchers.Main).launch { onExportDone(result) }
    }

    /**
     * Lets IO-dispatcher code run UI callbacks and callers on the main thread.
     */
    private fun runOnUi(action: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { action() }
    }

    override fun onCleared() {
        super.onCleared()
        release()
    }
}
