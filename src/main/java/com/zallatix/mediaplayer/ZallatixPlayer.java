/*
 * Gives a Java interface to a native audio player: the constructor reads the output sample rate
 * and buffer size, setPath creates the native player for a local file or an http(s) stream, and
 * the playback and effect calls forward to native methods. Effect values live in a ten-slot float
 * array, which is sent whole to native code on every change. For http(s) sources, setHlsTempPath
 * must be called before setPath, or setPath throws. Package-private final callbacks cache the
 * duration and position and fan events out to synchronized listener lists. A static helper deletes
 * MediaStore audio rows and their files.
 */
package com.zallatix.mediaplayer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.zallatix.mediaplayer.util.AudioUtils;
import com.zallatix.mediaplayer.listeners.OnMediaDurationsListener;
import com.zallatix.mediaplayer.listeners.OnMediaPlaybackListener;
import com.zallatix.mediaplayer.listeners.OnSaveFileListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class ZallatixPlayer {

    public final static int LOAD_ERROR = 0;
    public final static int PROGRESSIVE_DOWNLOAD_ERROR = 2;

    public static final int HLS_DOWNLOAD_10SECONDS = 1;
    public static final int HLS_DOWNLOAD_20SECONDS = 2;
    public static final int HLS_DOWNLOAD_EVERYTHING = 3;
    public static final int HLS_DOWNLOAD_REMAINING = 4;


    public static final int HLS_NETWORK_ERROR = 1;

    /**
     * Slot positions in sbEffects, and the indices accepted by setEffects(int, float).
     */
    public static final int EFFECT_VOLUME_INDEX = 0;
    public static final int EFFECT_TEMPO_INDEX = 1;
    public static final int EFFECT_PTICH_INDEX = 2;
    public static final int EFFECT_REVERB_INDEX = 3;
    public static final int EFFECT_ECHO_INDEX = 4;
    public static final int EFFECT_BASS_INDEX = 5;
    public static final int EFFECT_MID_INDEX = 6;
    public static final int EFFECT_TREBLE_INDEX = 7;
    public static final int EFFECT_FLANGER_INDEX = 8;
    public static final int EFFECT_WHOOSH_INDEX = 9;

    private Context mContext;
    private boolean isHls;
    private String targetPath;
    private String tempPath;
    private int sampleRate, bufferSize;
    /**
     * The defaults map by index as follows: volume 70; tempo, pitch, bass, mid and treble 50;
     * reverb, echo, flanger and whoosh 0.
     */
    private float[] sbEffects = new float[]{
            70f,
            50f,
            50f,
            0f,
            0f,
            50f,
            50f,
            50f,
            0f,
            0f,
    };

    /**
     * Set only by onDurationChanged, so it stays 0 until the first duration event arrives.
     */
    private int durationSeconds;
    private int positionSeconds;

    private int positionPercent;

    private int bufferEndPercent;

    protected List<OnMediaPlaybackListener> playListeners;

    protected List<OnMediaDurationsListener> durationListeners;

    public ZallatixPlayer(Context mContext){
        this.mContext = mContext;
        // Only the first two elements are used: index 0 is taken as the sample rate and index 1 as
        // the buffer size.
        int[] info = AudioUtils.getOutputAudioConfig(mContext);
        sampleRate = info[0];
        bufferSize = info[1];
    }

    public void setPath(Uri path){
        if (path == null)
            throw new NullPointerException("uri is null");
        // If the Uri cannot be resolved to a non-empty path, the String overload throws
        // NullPointerException.
        String url = AudioUtils.getPath(mContext, path);
        setPath(url);
    }

    public void setHlsTempPath(String path){
        if (TextUtils.isEmpty(path))
            throw new NullPointerException("path is null or empty");
        this.tempPath = path;
        // The folder is passed to native code immediately, independent of whether a player exists
        // yet.
        SetTempFolder(tempPath);
    }

    public void setPath(String path){
        if (TextUtils.isEmpty(path))
            throw new NullPointerException("path is null or empty");
        isHls = path.startsWith("http://") || path.startsWith("https://");
        this.targetPath = path;
        // isHls and targetPath are already updated when this check throws, so they keep the new
        // values even though no native player was created.
        if (isHls) {
            if (TextUtils.isEmpty(tempPath))
                throw new NullPointerException("please set temp path for openHLS before call this method.");
        }
        NewZallatixExample(sampleRate, bufferSize, targetPath, isHls);
    }

    public boolean isHls(){
        return isHls;
    }

    public void play(){
        Play();
    }

    public void pause(){
        Pause();
    }

    public void seekTo(int percent){
        SeekTo(percent);
    }

    public void togglePlayback(){
        TogglePlayback();
    }

    public boolean isPlaying(){
        return IsPlaying();
    }

    /**
     * Returns the cached value from the last duration event; in contrast, getPositionSeconds asks
     * native code on every call.
     */
    public int getDurationSeconds(){
        return durationSeconds;
    }

    public int getPositionSeconds(){
        return GetCurrentPosition();
    }

    public short[] getDataBuffers(){
        return GetAudioBuffer();
    }

    public void release(){
        ReleasePlayer();
    }

    public void saveFile(String newFilePath, OnSaveFileListener listener){
        // Uses the path from the last setPath as the source, which is null if setPath was never
        // called.
        SaveFile(targetPath, newFilePath, listener);
    }

    public void setEffects(int sbIndex, float value){
        // The message quotes bounds of 0 to 9, matching the ten slots. The whole array is sent
        // even when only one slot changes.
        if (sbIndex < 0 || sbIndex >= sbEffects.length)
            throw new ArrayIndexOutOfBoundsException("sbIndex >=0 and sbIndex <= 9");
        sbEffects[sbIndex] = value;
        ChangeState(sbEffects);
    }

    public void setEffects(float[] effects){
        // A null array throws ArrayIndexOutOfBoundsException rather than NullPointerException. A
        // shorter array overwrites only the leading slots: length 3 replaces volume, tempo and
        // pitch and keeps the other seven. An empty array changes nothing but is still sent.
        if (effects == null || effects.length > sbEffects.length)
            throw new ArrayIndexOutOfBoundsException("The size must be at most " + sbEffects.length);
        for (int i = 0; i< effects.length; i++)
            sbEffects[i] = effects[i];
        ChangeState(sbEffects);
    }

    public void addOnMediaPlaybackListener(OnMediaPlaybackListener listener) {
        // The list is created lazily. Duplicate and null listeners are accepted, and the dispatch
        // methods skip nulls.
        if (playListeners == null) playListeners = Collections.synchronizedList(new ArrayList<OnMediaPlaybackListener>());
        playListeners.add(listener);
    }

    public void removeOnMediaPlaybackListener(OnMediaPlaybackListener listener) {
        // A null listener is ignored, and any exception thrown by remove is swallowed.
        try {
            if (playListeners == null) return;
            if (listener != null) playListeners.remove(listener);
        } catch (Exception ex) {
        }

    }

    public void clearOnMediaPlaybackListener() {
        if (playListeners == null) return;
        playListeners.clear();
    }

    public void addOnMediaDurationsListener(OnMediaDurationsListener listener) {
        if (durationListeners == null) durationListeners = Collections.synchronizedList(new ArrayList<OnMediaDurationsListener>());
        durationListeners.add(listener);
    }

    public void removeOnMediaDurationsListener(OnMediaDurationsListener listener) {
        try {
            if (durationListeners == null) return;
            if (listener != null) durationListeners.remove(listener);
        } catch (Exception ex) {
        }
    }

    public void clearOnMediaDurationsListener() {
        if (durationListeners == null) return;
        durationListeners.clear();
    }

    public static void deleteFromDevice(Context context, String[] selectedItem) {
        String columns[] = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA
        };

        // For three ids this yields "_id IN (?,?,?)", with the ids bound as selection arguments.
        // selectedItem must be non-null because its length is read.
        String where = MediaStore.Audio.Media._ID +" IN " + String.format("(%s)", TextUtils.join(",", Collections.nCopies (selectedItem.length, "?")));
        Cursor cursor = null;
        try {
            // The query runs before the row delete, and its cursor is the only source of the file
            // paths that are deleted afterwards.
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    where,
                    selectedItem,
                    null
            );

            if(cursor != null){
                context.getContentResolver().delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        where,
                        selectedItem
                );

                cursor.moveToFirst();
                // Each branch advances the cursor, so a null path (new File throws
                // NullPointerException) or a SecurityException skips that row instead of looping
                // forever.
                while(cursor.isAfterLast() == false){
                    String path = cursor.getString(1);
                    try {
                        File file = new File(path);
                        file.delete();
                        cursor.moveToNext();
                    } catch (SecurityException ex) {
                        cursor.moveToNext();
                    } catch (NullPointerException ex) {
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            // The toast reports selectedItem.length with no space before the text: three requested
            // ids show "3Files deleted" even if fewer rows matched.
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            Toast.makeText(context, selectedItem.length+"Files deleted", Toast.LENGTH_SHORT).show();

        } catch (SecurityException ex) {
        } finally {
            // Closes the cursor when an exception escaped before the close inside the try.
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }

    final void onDurationChanged(int durationSeconds, int positionSeconds) {
        // Both values are cached before the listeners run, so a listener calling
        // getDurationSeconds already sees the new duration.
        this.durationSeconds = durationSeconds;
        this.positionSeconds = positionSeconds;
        if (durationListeners != null && !durationListeners.isEmpty()) {
            // Iterating a synchronizedList requires holding its lock; otherwise an add or remove
            // on another thread could interrupt the loop.
            synchronized (durationListeners) {
                for (OnMediaDurationsListener listener : durationListeners) {
                    if (listener != null) listener.onDurationChanged(durationSeconds, positionSeconds);
                }
            }
        }
    }

    final void onPrepared() {
        if (playListeners != null && !playListeners.isEmpty()) {
            synchronized (playListeners) {
                for (OnMediaPlaybackListener listener : playListeners) {
                    if (listener != null) listener.onPrepared();
                }
            }
        }
    }

    final void onCompletion() {
        if (playListeners != null && !playListeners.isEmpty()) {
            synchronized (playListeners) {
                for (OnMediaPlaybackListener listener : playListeners) {
                    if (listener != null) listener.onCompletion();
                }
            }
        }
    }

    final void onError(int code, String message) {
        if (playListeners != null && !playListeners.isEmpty()) {
            synchronized (playListeners) {
                for (OnMediaPlaybackListener listener : playListeners) {
                    if (listener != null) listener.onError(code, message);
                }
            }
        }
    }

    /**
     * These native methods are declared here but have no Java body. Calling one throws
     * UnsatisfiedLinkError unless a native implementation is bound at the time of the call.
     */
    native void NewZallatixExample(int sampleRate, int buffSize, String path, boolean tvOpenHLS);
    native void Play();
    native void TogglePlayback();
    native void Pause();
    native void OnBackground();
    native void OnForeground();
    native void SaveFile(String filePath, String newFilePath, OnSaveFileListener listener);
    native void SeekTo(int percentage);
    native void ChangeState(float[] effectsVaules);
    native void SetDownloadStrategy(int strategy);
    native void SetTempFolder(String tempPath);
    native boolean IsPlaying();

    native void ReleasePlayer();

    native int GetCurrentPosition();

    native short[] GetAudioBuffer();
}
