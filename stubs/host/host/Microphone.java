// Host stand-in for the device's microphone. Robolectric's AudioRecord has no sound; through
// ShadowAudioRecord.setSourceProvider, Microphone.hear(File) makes every recorder hear the sound of
// that audio file (a WAV), at the recorder's rate and channel count (converted with Debian's
// ffmpeg). The sound comes as time passes on the clock that the test runs (SystemClock): a read
// returns once its samples have been heard, counted from the recorder's first read; what nobody read
// while the recorder's buffer was full is lost, as on a device; after the file's end it hears silence.
package host;

import android.media.AudioRecord;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public final class Microphone {
    private static final Map<AudioRecord, Sound> heard = new HashMap<>();

    private Microphone() {
    }

    /** From now on every recorder hears this file. */
    public static void hear(File file) {
        synchronized (heard) {
            heard.clear();
        }
        ShadowAudioRecord.setSourceProvider(record -> {
            synchronized (heard) {
                return heard.computeIfAbsent(record, r -> new Sound(file, r.getSampleRate(), r.getChannelCount(),
                        ReflectionHelpers.<Integer>getField(r, "mNativeBufferSizeInBytes") / 2 / r.getChannelCount()));
            }
        });
    }

    /**
     * Waits until a recorder has read, and each recorder that records has read all that it heard
     * by now and waits for more (a recorder that records but does not read, as one whose owner
     * paused, makes this fail).
     */
    public static void awaitReaders() throws InterruptedException {
        long giveUp = System.currentTimeMillis() + 10_000;
        Map<AudioRecord, Sound> recorders;
        do {
            if (System.currentTimeMillis() > giveUp) {
                throw new IllegalStateException("no recorder reads");
            }
            Thread.sleep(1);
            synchronized (heard) {
                recorders = new HashMap<>(heard);
            }
        } while (recorders.isEmpty());
        for (Map.Entry<AudioRecord, Sound> recorder : recorders.entrySet()) {
            AudioRecord record = recorder.getKey();
            Sound sound = recorder.getValue();
            while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
                    && !(sound.waiting && sound.awaited > sound.heard())) {
                if (System.currentTimeMillis() > giveUp) {
                    throw new IllegalStateException("the recorder reads nothing");
                }
                Thread.sleep(1);
            }
        }
    }

    private static final class Sound implements ShadowAudioRecord.AudioRecordSource {
        private final short[] samples;
        private final int rate;
        private final int channels;
        /** The frames that the recorder keeps for its reader. */
        private final int buffer;
        private long started = -1;
        private long position;
        private volatile boolean waiting;
        private volatile long awaited;

        Sound(File file, int rate, int channels, int buffer) {
            this.rate = rate;
            this.channels = channels;
            this.buffer = buffer;
            try {
                Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getPath(), "-f", "s16le",
                        "-ac", String.valueOf(channels), "-ar", String.valueOf(rate), "-").start();
                byte[] pcm = ffmpeg.getInputStream().readAllBytes();
                if (ffmpeg.waitFor() != 0) {
                    throw new IOException("ffmpeg can't read " + file);
                }
                samples = new short[pcm.length / 2];
                ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The frames heard since the first read. */
        long heard() {
            return (SystemClock.elapsedRealtime() - started) * rate / 1000;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            if (started < 0) {
                started = SystemClock.elapsedRealtime();
            }
            int frames = size / channels;
            position = Math.max(position, heard() - buffer);
            awaited = position + frames;
            waiting = true;
            try {
                while (heard() < awaited) {
                    Thread.sleep(1);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                waiting = false;
            }
            for (int i = 0; i < frames * channels; i++) {
                long at = position * channels + i;
                data[offset + i] = at < samples.length ? samples[(int) at] : 0;
            }
            position += frames;
            return frames * channels;
        }
    }
}
