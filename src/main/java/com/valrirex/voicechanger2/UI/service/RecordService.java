/*
 * Captures microphone audio, encodes it to MP3 with LAME on a worker thread, and writes it either
 * to a MediaStore entry or to a file in a fallback folder. onCreate loads the file name, bit rate
 * and time limit once; a start action finds a working AudioRecord setup, opens the output, builds
 * the encoder and launches RecordingLoop. The loop runs while the static volatile recording flag
 * is true: toggle flips paused and stop clears recording, so the loop itself flushes, closes,
 * releases, registers the file, posts a TextEvent and stops the service. Static fields expose
 * progress, level and state to other classes.
 */
package com.valrirex.voicechanger2.UI.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.NoiseSuppressor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.RecordActivity;
import com.valrirex.voicechanger2.UI.notification.RecordNotification;
import com.valrirex.voicechanger2.event.ConvertEvent;
import com.valrirex.voicechanger2.event.ExportEvent;
import com.valrirex.voicechanger2.event.TextEvent;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.valrirex.voicechanger2.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class RecordService extends Service {
    public static  String fileName = "";                        // filename without extension
    /**
     * Rises once each time RecordingLoop finishes, whether or not it ended with an error.
     */
    public static  int savedCount =0;
    /**
     * Volatile because the main thread writes these flags while RecordingLoop reads them in its
     * loop and pause checks.
     */
    public static volatile boolean recording, paused;

    /**
     * recordedMillis counts only unpaused time; lastNotifiedMillis holds its value at the last
     * notification refresh, which limits refreshes to one per whole second.
     */
    public static int recordedMillis, lastNotifiedMillis;

    /*===========================================================================*/

    private RecordNotification notification;
    /**
     * Built with the service on the main thread, so the loop thread can post its toasts back
     * through it.
     */
    private Handler handler = new Handler();

    private AudioRecord audioRecord;
    private AndroidLame encoder;
    private OutputStream outputStream;
    private NoiseSuppressor noiseSuppressor;

    private long lastTickTime;

    /**
     * Filled by findWorkingAudioRecord and loadSettings before RecordingLoop reads them.
     */
    private int channelConfig, bufferSize, sampleRate, bitRate, maxDurationMillis; // maxDurationMillis: 0 means no limit
    private int encodingFormat;
    private String fileExtension = "";
    //want to caculator level volume
    public static int currentLevel = 0;

    /**
     * Tried highest first, so the highest rate the device accepts is the one used.
     */
    public static int SAMPLE_RATES [] = new int[]{
            44100, 22050, 11025,8000
    };

    public static String actionStartRecord  = "com.valrirex.studio.voicechanger.action_start_record";    // notification button
    public static String actionToggleRecord  = "com.valrirex.studio.voicechanger.action_toggle_record";    // notification button
    public static String actionStopRecord         = "com.valrirex.studio.voicechanger.action_stop_record";

    /**
     * Walks rate, then encoding, then channel layout, returning the first recorder that
     * initializes: 44100 Hz 16-bit mono is tried first, then 44100 Hz 16-bit stereo, then the
     * 8-bit pair. On success it stores rate, layout and buffer size in fields and attaches a
     * NoiseSuppressor to the recorder's session when the device offers one; with no working
     * combination it returns null.
     */
    private AudioRecord findWorkingAudioRecord() {

        for (int rate : SAMPLE_RATES) {
            int[] encodings = {AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT};
            for (int audioEncoding : encodings) {
                int[] mChannels = {AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO};

                for (int channelConfig : mChannels) {
                    try {
                        int bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioEncoding);

                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, rate,
                                    channelConfig, audioEncoding, bufferSize);

                            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                                RecordService.this.sampleRate = rate;
                                RecordService.this.channelConfig = channelConfig;
                                RecordService.this.bufferSize = bufferSize;
                                Log.d("devlogrecord","samerate:" + sampleRate + "minbuffsize" + bufferSize);
                                // noise suppression
                                if (NoiseSuppressor.isAvailable()) {
                                    noiseSuppressor = NoiseSuppressor.create(recorder.getAudioSessionId());
                                }
                                return recorder;
                            }
                            // A recorder that failed to initialize is released before the next
                            // combination is tried.
                            recorder.release();
                        }
                    } catch (Exception e) {
                        // An exception only skips this combination; the search goes on.
                        e.printStackTrace();
                        Log.d("devlog", "error: " + e.getMessage());
                    }
                }
            }
        }

        return null;
    }

    /**
     * A null or empty name falls back to a US-locale timestamp such as "Mar 05, 02.30 PM", then
     * gets a number added where the record folder already holds that name with the extension.
     */
    private String buildFileName(String customName){
        if(TextUtils.isEmpty(customName)){
            SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd, hh.mm a", Locale.US);
            customName = dateFormatter.format(new Date());
        }
        customName = AppUtils.buildFileName(customName, fileExtension);

        return customName;
    }

    /**
     * Runs once per service instance from onCreate, so the name, bit rate and limit stay fixed for
     * that instance.
     */
    private void loadSettings() {
        RecordService.recordedMillis =  0;
        lastNotifiedMillis = 0;

        AppPreferences pref = new AppPreferences(this);

        RecordService.paused = RecordService.recording = false;

        // A stored index outside the label array falls back to 2 and is written back; a stored 9
        // with five labels becomes 2. The check uses bitRateLabels but the lookup uses
        // bitRateValues, so both arrays must be the same length.
        int bitRateValueIndex = 2;
        int bitRateIndex = pref.getInt(AppPreferences.bitRateKey, bitRateValueIndex);
        if(bitRateIndex >= 0 && bitRateIndex < StorageConstants.bitRateLabels.length)
            bitRateValueIndex = bitRateIndex;
        else
            pref.putInt(AppPreferences.bitRateKey, bitRateValueIndex);

        bitRate = StorageConstants.bitRateValues[bitRateValueIndex];
        // Minutes to milliseconds: a stored 5 gives 300000, and the default 0 leaves no limit.
        maxDurationMillis = pref.getInt(AppPreferences.recordLimitKey, 0) * 60000;

        fileExtension = StorageConstants.audioFormat.toLowerCase();
        // Takes the name set on the recording screen, with a timestamp when it is empty.
        fileName = buildFileName(RecordActivity.currentFileName);
        Log.d("devlog","filename: " + fileName);
    }

    private void startRecording(){
        // A second start while already recording does nothing.
        if (RecordService.recording) return;

        audioRecord = findWorkingAudioRecord();

        if(audioRecord != null) {
            try {
                if(AppUtils.useScopedStorage()) {
                    Uri external = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".mp3");
                    contentValues.put(MediaStore.Audio.Media.RELATIVE_PATH, StorageConstants.recordRelativePath);
                    contentValues.put(MediaStore.MediaColumns.TITLE, fileName);
                    contentValues.put(MediaStore.Audio.AudioColumns.ARTIST, StorageConstants.recordAppName);

                    Uri uri = getContentResolver().insert(external, contentValues);
                    // A null insert becomes an IOException so the catch below does the cleanup.
                    if(uri==null)
                        throw new IOException("Media store insert returned null");
                    outputStream =getContentResolver().openOutputStream(uri);
                }
                else {
                    File targetDir = new File(StorageConstants.recordFallbackPath);
                    // If the folder cannot be made, opening the stream throws and the catch below
                    // cleans up.
                    targetDir.mkdirs();
                    File targetFile = new File(targetDir, fileName + "." + fileExtension);
                    outputStream = new FileOutputStream(targetFile);
                }



                // Input and output rates are the same, so the encoder does no resampling, and its
                // channel count follows the recorder found above.
                encoder = new LameBuilder()
                        .setInSampleRate(sampleRate)
                        .setOutChannels(audioRecord.getChannelCount())
                        .setId3tagArtist(StorageConstants.recordAppName)
                        .setId3tagTitle(fileName)
                        .setOutBitrate(bitRate)
                        .setOutSampleRate(sampleRate)
                        .build();

                audioRecord.startRecording();

                // The flags must be set before the thread starts, because RecordingLoop exits at
                // once while recording is false; lastTickTime marks the start so the first tick
                // measures from here.
                recording = true;
                paused = false;
                recordedMillis = 0;
                lastNotifiedMillis = 0;
                lastTickTime = SystemClock.elapsedRealtime();
                EventBus.getDefault().post(new ConvertEvent());
                ToastUtils.showShortToastRes(this, R.string.start_recording);
                new Thread(new RecordingLoop()).start();

            } catch (Exception e) {
                Log.d("devlog","eror" +e.getMessage());
                e.printStackTrace();
                // audioRecord is non-null here, since this branch runs only after a recorder was
                // found.
                audioRecord.release();
                if (noiseSuppressor != null) noiseSuppressor.release();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                ToastUtils.showToastText(this,"Your device not support",Toast.LENGTH_SHORT);
                stopSelf();
                return;
            }
            // Runs on the success path only: the caught failure above returns.
            notification.show(true);
        }
        else {
            // No combination of rate, encoding and channel layout initialized.
            ToastUtils.showToastText(this,"Your device not support",Toast.LENGTH_SHORT);
            stopSelf();
        }
    }


    /**
     * Only clears the flag and counters; RecordingLoop notices on its next pass and does the
     * flushing, closing and releasing.
     */
    private void stopRecording(){
        Log.d("devlog","stopRecording isRecording" + recording);
        if(!recording) return;

        recording = false;
        recordedMillis = 0;
        lastNotifiedMillis = 0;
    }

    private void togglePause(){
        if(!recording) return;

        // While paused, the loop stops reading the microphone and stops counting time.
        paused = !paused;

        // refresh UI
        notification.show(false);
        EventBus.getDefault().post(new ExportEvent());
    }

    /*===========================================================================*/

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("devlog", "onCreate");
        // Created before any start action can arrive, since the start paths and the loop all show
        // it.
        notification = new RecordNotification(this);
        loadSettings();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("devlog","onlowmemory");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("devlog", "onStartCommand");

        if (intent == null || intent.getAction() == null) {                 // start foreground if killed by system
            notification.show(true);
            stopForeground(true);
            stopSelf();
        } else {
            // The notification is shown before recording starts; on success startRecording shows
            // it again.
            if (intent.getAction().equals(RecordService.actionStartRecord)) {
                notification.show(true);
                startRecording();
            } else if (intent.getAction().equals(RecordService.actionToggleRecord)) {
                togglePause();
            } else if (intent.getAction().equals(RecordService.actionStopRecord)) {
                stopRecording();
            }
        }

        // Not sticky, so a killed process does not restart the recording.
        return Service.START_NOT_STICKY;
    }

    /*============================================================================*/

    class RecordingLoop implements Runnable {

        @Override
        public void run() {
            // audioData == PCM in short
            // bytes == MP3 in bytes
            Log.d("devlogrecordrun","run" + currentLevel);
            short[] audioData = new short[bufferSize];
            // Sized by LAME's worst-case MP3 buffer rule of 1.25 times the samples plus 7200, with
            // the samples doubled; a bufferSize of 4000 gives 17200 bytes.
            byte[] bytes = new byte[(int)(1.25*2*audioData.length)+7200];
            boolean errored = false;
            while(recording) {
                if(paused) {
                    // Spins while paused, keeping lastTickTime 80 ms behind now so paused time is
                    // not counted; on resume about 80 ms is added.
                    lastTickTime = SystemClock.elapsedRealtime()-80;
                    continue;
                }

                recordedMillis += (int)(SystemClock.elapsedRealtime() - lastTickTime);
                // Refreshes once per whole second crossed: with lastNotifiedMillis 1020 and
                // recordedMillis 2005, 2 > 1, so it refreshes and stores 2005.
                if(recordedMillis / 1000 > lastNotifiedMillis / 1000) {
                    lastNotifiedMillis = recordedMillis;
                    notification.show(false);
                }

                lastTickTime = SystemClock.elapsedRealtime();

                // Reaching the limit clears recording, but this pass still reads and encodes one
                // more buffer; errored stays false, so the file is finished normally.
                if(maxDurationMillis!=0 && recordedMillis > maxDurationMillis){
                    recording = false;
                }

                int read = audioRecord.read(audioData, 0, bufferSize);
                Log.d("tags123", "run 0: read " + read );
                // read returns the number of shorts read or a negative error code; zero or less
                // ends the recording as a failure.
                if (read <= 0) {
                    errored = true;
                    Log.d("tags123", "run 0: read < 0");
                    stopRecording();
                    break;
                }
                // The same buffer is passed as both the left and the right input.
                int encoded = encoder.encode(audioData, audioData, read, bytes);
                double maxAmplitude = 0; // alway positive value

                // Peak absolute sample of this buffer, 0 to 32768, published through currentLevel.
                for (int i = 0; i < read; i++) {
                    if (Math.abs(audioData[i])>= maxAmplitude) {
                        maxAmplitude = Math.abs(audioData[i]);
                    }
                }
                currentLevel = (int)maxAmplitude;
                // Writes only when the encoder produced output, since LAME may hold input back and
                // return 0.
                if (encoded > 0) {
                    try {
                        // write buff to file
                        outputStream.write(bytes, 0, encoded);
                    } catch (Exception e) {
                        e.printStackTrace();
                        errored = true;
                        stopRecording();
                        break;
                    }
                }
            }

            // flush to file
            int encoded = encoder.flush(bytes);
            // On error the flushed bytes are dropped and only a failure toast is shown; otherwise
            // the last MP3 frames are written before closing.
            if(errored){
                Log.d("tags1234", "run 1: read < 0");
                handler.post(new Runnable() {
                    public void run() {
                        ToastUtils.showLongToastText(RecordService.this, getString(R.string.cannot_recording));
                    }
                });
            } else if (encoded > 0) {
                Log.d("tags1234", "run 1: read > 0" + encoded);
                try {
                    outputStream.write(bytes, 0, encoded);
                    outputStream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Posted through handler because a toast must be shown from a thread with a
                // Looper, not from this worker thread.
                handler.post(new Runnable() {
                    public void run() {
                        ToastUtils.showLongToastText(RecordService.this,
                                String.format(getString(R.string.msg_stop_recording), StorageConstants.recordFallbackPathSlash + fileName + "." + fileExtension));
                    }
                });
            }

            // Closes on every path, including the error path where the stream was not closed
            // above.
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stopping and releasing come after the loop, so the recorder is never released while
            // it is still being read.
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                encoder.close();
            }
            if (noiseSuppressor != null) noiseSuppressor.release();
            // Registers the recorded path, then clears RecordActivity.currentFileName so the next
            // service instance builds a fresh timestamp name unless a new name is set.
            MediaLibrary.insertAudioFileSecond(RecordService.this,StorageConstants.recordFallbackPathSlash + fileName + "." + fileExtension);

            savedCount++;
            RecordActivity.currentFileName = "";
            MediaLibrary.getInstance().reloadLibrary();
            TextEvent textEvent = new TextEvent();
            textEvent.text = StorageConstants.recordFallbackPathSlash + fileName + "." + fileExtension;

            // Posts the saved path as a TextEvent; afterwards the notification is dismissed and
            // the service stops itself.
            EventBus.getDefault().post(textEvent);
            // dismiss the notification
            notification.dismiss();

            // stop the service
            stopSelf();
        }
    }
}
