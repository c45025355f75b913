// Host stand-in for the native engine of com.zallatix.mediaplayer.ZallatixPlayer (a C++ library the
// project does not hold): a Robolectric shadow of its native methods. It plays by the clock for the
// real length of the file (Host.probe, ffprobe), calls back onPrepared, onDurationChanged and
// onCompletion on the main thread, keeps the effect values it is given, and on SaveFile writes a
// copy of the track (without rebuilding the effects) and reports progress and the end.
package host;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zallatix.mediaplayer.ZallatixPlayer;
import com.zallatix.mediaplayer.listeners.OnSaveFileListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

@Implements(ZallatixPlayer.class)
public class ShadowZallatixPlayer {
    @RealObject
    private ZallatixPlayer player;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private int durationMs;
    private int positionMs;
    private long startedAt;
    private boolean playing;
    private float[] effects;

    /** The effect values last handed to the engine. */
    public float[] getEffects() {
        return effects;
    }

    @Implementation
    protected void NewZallatixExample(int sampleRate, int buffSize, String path, boolean openHls) {
        Map<Integer, String> info = Host.probe(path);
        durationMs = info == null ? 0 : Integer.parseInt(info.get(MediaMetadataRetriever.METADATA_KEY_DURATION));
        handler.post(() -> {
            ReflectionHelpers.callInstanceMethod(player, "onPrepared");
            durationChanged(0);
        });
    }

    @Implementation
    protected void Play() {
        if (playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis() - positionMs;
        handler.postDelayed(tick, 1000);
    }

    @Implementation
    protected void Pause() {
        if (!playing) return;
        positionMs = position();
        playing = false;
        handler.removeCallbacks(tick);
    }

    @Implementation
    protected void TogglePlayback() {
        if (playing) Pause();
        else Play();
    }

    @Implementation
    protected boolean IsPlaying() {
        return playing;
    }

    @Implementation
    protected void SeekTo(int percentage) {
        positionMs = durationMs * percentage / 100;
        startedAt = SystemClock.uptimeMillis() - positionMs;
    }

    @Implementation
    protected void ChangeState(float[] effectsValues) {
        effects = effectsValues.clone();
    }

    @Implementation
    protected void ReleasePlayer() {
        Pause();
        handler.removeCallbacksAndMessages(null);
    }

    @Implementation
    protected void SaveFile(String filePath, String newFilePath, OnSaveFileListener listener) {
        handler.post(() -> {
            try {
                byte[] data = Files.readAllBytes(new File(filePath).toPath());
                try (FileOutputStream out = new FileOutputStream(newFilePath)) {
                    for (int part = 1; part <= 10; part++) {
                        int from = data.length * (part - 1) / 10;
                        out.write(data, from, data.length * part / 10 - from);
                        listener.onProgress(part * 10);
                    }
                }
                listener.onFinished(true);
            } catch (IOException e) {
                listener.onFinished(false);
            }
        });
    }

    private int position() {
        return playing ? (int) Math.min(durationMs, SystemClock.uptimeMillis() - startedAt) : positionMs;
    }

    /** Once a second while playing: the position, then the end of the track. */
    private void tick() {
        if (position() >= durationMs) {
            playing = false;
            positionMs = 0;
            durationChanged(durationMs);
            ReflectionHelpers.callInstanceMethod(player, "onCompletion");
        } else {
            durationChanged(position());
            handler.postDelayed(tick, 1000);
        }
    }

    private void durationChanged(int atMs) {
        ReflectionHelpers.callInstanceMethod(player, "onDurationChanged",
                ClassParameter.from(int.class, durationMs / 1000), ClassParameter.from(int.class, atMs / 1000));
    }
}
