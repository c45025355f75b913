// Host stand-in: the device's text-to-speech engine, as a Robolectric shadow of TextToSpeech
// (registered in src/test/resources/robolectric.properties). It initialises (onInit SUCCESS, posted
// as a bound engine answers), keeps the language and rate set, speaks by posting the utterance
// callbacks for the speech's real length, and has Debian's espeak-ng write the WAV that
// synthesizeToFile asks for, in the language and at the rate set, then reports onDone.
package host;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

@Implements(TextToSpeech.class)
public class TtsEngineShadow extends ShadowTextToSpeech {
    /** espeak-ng's words a minute at the normal rate, 1.0. */
    private static final int WORDS_PER_MINUTE = 175;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Locale language;
    private float rate = 1f;
    private String spoken;
    private Runnable spokenDone;
    private String synthesized;
    private Process synthesis;

    @Implementation
    protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine,
            String packageName, boolean useFallback) {
        super.__constructor__(context, listener, engine, packageName, useFallback);
        main.post(() -> listener.onInit(TextToSpeech.SUCCESS));
    }

    @Implementation
    protected int setLanguage(Locale locale) {
        language = locale;
        return TextToSpeech.LANG_AVAILABLE;
    }

    @Implementation
    protected Locale getLanguage() {
        return language;
    }

    /** As the framework: a rate above 0, 1.0 being normal. */
    @Implementation
    protected int setSpeechRate(float speechRate) {
        if (speechRate <= 0) {
            return TextToSpeech.ERROR;
        }
        rate = speechRate;
        return TextToSpeech.SUCCESS;
    }

    /** The rate set last. */
    public float getSpeechRate() {
        return rate;
    }

    @Implementation
    protected boolean isSpeaking() {
        return spoken != null;
    }

    /** Flushes what is spoken, then speaks the text for as long as espeak-ng's speech of it lasts. */
    @Implementation
    protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
        stop();
        UtteranceProgressListener listener = getUtteranceProgressListener();
        long length;
        try {
            File wav = File.createTempFile("speech", ".wav");
            Map<Integer, String> info = espeak(text, wav).waitFor() == 0 ? Host.probe(wav.getPath()) : null;
            length = info == null ? -1 : Long.parseLong(info.get(MediaMetadataRetriever.METADATA_KEY_DURATION));
            wav.delete();
        } catch (IOException | InterruptedException e) {
            length = -1;
        }
        if (length < 0) {
            main.post(() -> listener.onError(utteranceId));
            return TextToSpeech.SUCCESS;
        }
        spoken = utteranceId;
        spokenDone = () -> {
            spoken = null;
            listener.onDone(utteranceId);
        };
        main.post(() -> listener.onStart(utteranceId));
        main.postDelayed(spokenDone, length);
        return TextToSpeech.SUCCESS;
    }

    /** Writes the speech to the file on a worker thread, whose callbacks come from it as an engine's do. */
    @Implementation
    protected int synthesizeToFile(CharSequence text, Bundle params, File file, String utteranceId) {
        UtteranceProgressListener listener = getUtteranceProgressListener();
        Process process;
        try {
            process = espeak(text, file);
        } catch (IOException e) {
            return TextToSpeech.ERROR;
        }
        synchronized (this) {
            synthesis = process;
            synthesized = utteranceId;
        }
        new Thread(() -> {
            listener.onStart(utteranceId);
            boolean written;
            try {
                written = process.waitFor() == 0;
            } catch (InterruptedException e) {
                written = false;
            }
            synchronized (this) {
                if (synthesis != process) {
                    return;
                }
                synthesis = null;
            }
            if (written) {
                listener.onDone(utteranceId);
            } else {
                listener.onError(utteranceId);
            }
        }).start();
        return TextToSpeech.SUCCESS;
    }

    /** Stops the speech and the synthesis in progress; each reports onStop, interrupted. */
    @Implementation
    protected int stop() {
        UtteranceProgressListener listener = getUtteranceProgressListener();
        if (spoken != null) {
            String id = spoken;
            spoken = null;
            main.removeCallbacks(spokenDone);
            main.post(() -> listener.onStop(id, true));
        }
        synchronized (this) {
            if (synthesis != null) {
                synthesis.destroy();
                synthesis = null;
                String id = synthesized;
                main.post(() -> listener.onStop(id, true));
            }
        }
        return TextToSpeech.SUCCESS;
    }

    /** Starts espeak-ng on the text (UTF-8 on its input) for the voice of the language set, at the rate set. */
    private Process espeak(CharSequence text, File wav) throws IOException {
        String voice = language == null ? "en" : language.getLanguage();
        Process process = new ProcessBuilder("espeak-ng", "-b", "1", "-v", voice, "-s",
                String.valueOf(Math.round(WORDS_PER_MINUTE * rate)), "-w", wav.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream input = process.getOutputStream()) {
            input.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        return process;
    }
}
