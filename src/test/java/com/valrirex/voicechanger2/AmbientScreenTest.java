/*
 * Robolectric end-to-end test of the ambient screen, plus static helpers that AmbientRulesTest
 * reuses. The helpers write test audio with the ffmpeg command line, measure files through
 * ffmpeg's output, run the main looper until a condition holds, and tap or slide the Sea row's
 * views. The test saves a 6 s track, goes from the result screen to the ambient screen, mixes Sea
 * at chosen volumes, and checks the saved file's length, loudness and format and that the result
 * screen opens on it.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.ambient_sound.SaveAmbientFileDialog;
import com.valrirex.voicechanger2.UI.ambient_sound.SoundAmbientActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.result.MediaPlayerService;
import com.valrirex.voicechanger2.UI.result.ResultActivity;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.StorageConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Host;

/** Ambient sound, from the result screen of a track saved in the effect folder. */
@RunWith(RobolectricTestRunner.class)
public class AmbientScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.install(app);
        // A real MediaPlayerService is registered for bindService, so the screens that bind to it
        // get its binder.
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                service.onBind(new Intent()));
    }

    /** A 44.1 kHz stereo track of the given seconds, a tone for its first half and silence after, saved in the effect folder. */
    static StudioTrack save(String name, int seconds) throws Exception {
        File file = new File(StorageConstants.effectFallbackPathSlash + name);
        file.getParentFile().mkdirs();
        // The sine runs for half the seconds, rounded down, and apad pads it with silence to the
        // full length; -ac 2 makes it stereo. For 6 this gives 3 s of 440 Hz tone, then 3 s of
        // silence.
        ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds / 2 + ",apad=whole_dur=" + seconds,
                "-ac", "2", file.getPath());
        Application app = RuntimeEnvironment.getApplication();
        // Added to MediaLibrary first, then read back by its path as a StudioTrack.
        MediaLibrary.insertAudioFileFirst(app, file.getPath());
        return MediaLibrary.findSongByPath(app, file.getPath());
    }

    static String ffmpeg(String... arguments) throws Exception {
        String[] command = new String[arguments.length + 2];
        command[0] = "ffmpeg";
        command[1] = "-nostdin";
        System.arraycopy(arguments, 0, command, 2, arguments.length);
        // stderr is merged into stdout, where ffmpeg prints its log, including the volumedetect
        // and stream lines that the helpers below parse.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe can't stall the process; a non-zero
        // exit fails with that output as the message.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /** The mean volume in dB of a stretch of a file, as ffmpeg measures it. */
    static double meanVolume(File file, int from, int to) throws Exception {
        // -ss and -t before -i pick the stretch: from 4 to 6 gives -ss 4 -t 2; the null muxer
        // discards the decoded audio.
        Matcher mean = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(ffmpeg("-ss", "" + from, "-t",
                "" + (to - from), "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        assertTrue(mean.find());
        return Double.parseDouble(mean.group(1));
    }

    /** The sample rate and channel layout of a file, as ffmpeg reads it, such as "44100 Hz, stereo". */
    static String format(File file) throws Exception {
        // The group skips the codec name: "Audio: mp3, 44100 Hz, stereo, ..." gives "44100 Hz,
        // stereo".
        Matcher audio = Pattern.compile("Audio: [^,]+, ([0-9]+ Hz, [^,]+)").matcher(ffmpeg("-i", file.getPath(), "-f",
                "null", "-"));
        assertTrue(audio.find());
        return audio.group(1);
    }

    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds, each advancing the main looper by 50 ms and sleeping 20 ms so that
        // background threads can run; this is up to 20 s of looper time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static View row(SoundAmbientActivity screen, int position) {
        RecyclerView presets = screen.findViewById(R.id.rv_sound);
        // Only rows that the RecyclerView has laid out have a view holder.
        return presets.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Moves a slider with the arrow keys, as a user does, to the given value or just past it. */
    static void slide(SeekBar bar, int to) {
        // The direction is fixed at the start; a key press may step by more than 1, so the bar can
        // end past the target.
        boolean left = to < bar.getProgress();
        int key = left ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        while (left ? bar.getProgress() > to : bar.getProgress() < to) {
            bar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
    }

    /** Picks "sea": its row opens its volume sliders. */
    static void pickSea(SoundAmbientActivity screen) throws InterruptedException {
        // Row 1 is Sea, the second of the preset names below.
        row(screen, 1).performClick();
        runUntil(() -> row(screen, 1).findViewById(R.id.layout_expand).getVisibility() == View.VISIBLE);
    }

    /** Taps the save button of "sea"; returns the save dialog. */
    static DialogFragment saveSea(SoundAmbientActivity screen) throws InterruptedException {
        row(screen, 1).findViewById(R.id.btn_save).performClick();
        // The dialog is looked up by a tag equal to its class name.
        String tag = SaveAmbientFileDialog.class.getName();
        runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void mixesTheSeaUnderTheTrackAndOpensTheResult() throws Exception {
        // 6 s long: a tone from 0 to 3 s and silence from 3 to 6 s.
        StudioTrack track = save("voice.mp3", 6);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                ResultActivity.createIntent(app, track)).setup().get();
        result.findViewById(R.id.btn_ambient_sound).performClick();
        // The Intent that the ambient button started is read from the shadow and used to build the
        // ambient screen.
        Intent ambient = shadowOf(result).getNextStartedActivity();
        SoundAmbientActivity screen = Robolectric.buildActivity(SoundAmbientActivity.class, ambient).setup().get();
        // Waits until the play button is selected before reading the track name.
        runUntil(() -> screen.findViewById(R.id.btn_play_pause).isSelected());
        assertEquals("voice.mp3", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());

        String[] names = {"Normal", "Sea", "Heavy rain", "Summer night", "Forest night", "Fishing village",
                "Meadow", "Snow mountain"};
        RecyclerView presets = screen.findViewById(R.id.rv_sound);
        assertEquals(names.length, presets.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) row(screen, i).findViewById(R.id.tv_name)).getText().toString());
        }

        // "Sea" plays under the track at the sliders' volumes, and a seek moves both.
        pickSea(screen);
        // Both players are read from the screen's private fields by reflection.
        MediaPlayer player = ReflectionHelpers.getField(screen, "trackPlayer");
        MediaPlayer sea = ReflectionHelpers.getField(screen, "surroundPlayer");
        runUntil(sea::isPlaying);
        slide(row(screen, 1).findViewById(R.id.seekTrackVolume), 80);
        slide(row(screen, 1).findViewById(R.id.seekSoundVolume), 50);
        assertEquals("50", ((TextView) row(screen, 1).findViewById(R.id.tv_sound_volume)).getText().toString());
        // Slider values map to player volumes: 80 gives 0.8 and 50 gives 0.5.
        assertEquals(0.8f, shadowOf(player).getLeftVolume(), 0);
        assertEquals(0.5f, shadowOf(sea).getLeftVolume(), 0);
        SeekBar bar = screen.findViewById(R.id.seekbar);
        slide(bar, 3000);
        // Runs the posted work so that the seek reaches both players before their positions are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bar.getProgress(), player.getCurrentPosition());
        assertEquals(bar.getProgress(), sea.getCurrentPosition());

        DialogFragment save = saveSea(screen);

        EditText name = save.requireView().findViewById(R.id.nameEditText);
        // An empty name is refused with a toast, and the dialog stays open.
        name.setText("");
        save.requireView().findViewById(R.id.ok).performClick();
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        assertTrue(save.isAdded());

        name.setText("Voice by the sea");
        save.requireView().findViewById(R.id.ok).performClick();
        runUntil(screen::isFinishing);
        File mixed = new File(StorageConstants.effectFallbackPathSlash + "Voice by the sea.mp3");
        assertEquals(6000, MediaLibrary.readDuration(mixed.getPath()), 100);
        File original = new File(track.getUrl());
        // From 4 to 6 s the original is silent, so Sea must raise that stretch by more than 30 dB;
        // within the mix, the tone's first 2 s stay more than 10 dB louder than that stretch.
        assertTrue(meanVolume(mixed, 4, 6) > meanVolume(original, 4, 6) + 30);
        assertTrue(meanVolume(mixed, 0, 2) > meanVolume(mixed, 4, 6) + 10);
        // The mix keeps the original's sample rate and channel layout.
        assertEquals(format(original), format(mixed));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), opened.getComponent().getClassName());
        // The result screen opens on the mixed file's path.
        assertEquals(mixed.getPath(), opened.getStringExtra(ResultActivity.EXTRA_PATH));
    }
}
