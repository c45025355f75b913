/*
 * Robolectric tests of the effect screen opened through createIntent on a generated three-second
 * tone. They read the values the screen hands to the player from the player's Robolectric shadow.
 * Playback, choosing effects, the save dialog and the result screen are covered, along with the
 * buttons of EditingService's notification. The static helpers open, tap, idle and engineEffects
 * are shared with EffectRulesTest. Each test calls open first, which installs Host and builds a
 * fresh screen.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.result.ResultActivity;
import com.valrirex.voicechanger2.UI.service.EditingService;
import com.valrirex.voicechanger2.ascavd.EffectPresets;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.zallatix.mediaplayer.ZallatixPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import host.Host;
import host.ShadowZallatixPlayer;

/** The effect screen, opened on a track the way its callers open it. */
@RunWith(RobolectricTestRunner.class)
public class EffectScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Opens the screen on a three-second tone with the given title. */
    static EffectPlayingActivity open(TemporaryFolder temp, String title) throws Exception {
        Host.install(RuntimeEnvironment.getApplication());
        // The tone is written to the test's own temporary folder, so each test gets a fresh file
        // that is removed afterwards.
        File tone = new File(temp.getRoot(), "tone.wav");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=3", tone.getPath()).inheritIO().start();
        // A non-zero ffmpeg exit fails the test before the screen would open on a missing file.
        assertEquals(0, ffmpeg.waitFor());
        StudioTrack track = new StudioTrack(1, title, tone.getPath(), 3000);
        // createIntent builds the intent as the screen's callers do.
        Intent intent = EffectPlayingActivity.createIntent(RuntimeEnvironment.getApplication(), track);
        EffectPlayingActivity screen = Robolectric.buildActivity(EffectPlayingActivity.class, intent).setup().get();
        // With zero seconds, only tasks already due are run; the clock does not move, so playback
        // time stays put.
        idle(0);
        return screen;
    }

    static void idle(int seconds) {
        // Advancing the main looper's clock by this many seconds also moves the player's reported
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps a view of one row of an effect list. */
    static void tap(EffectPlayingActivity screen, int list, int row, int view) {
        RecyclerView effects = screen.findViewById(list);
        // The row must be laid out, or findViewHolderForAdapterPosition gives null.
        effects.findViewHolderForAdapterPosition(row).itemView.findViewById(view).performClick();
        idle(0);
    }

    static float[] engineEffects(EffectPlayingActivity screen) {
        // The screen's private player field is read by reflection, and its shadow reports the
        // effect values last handed to it.
        ShadowZallatixPlayer engine = Shadow.extract(ReflectionHelpers.getField(screen, "player"));
        return engine.getEffects();
    }

    static String text(EffectPlayingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheTrackChangesItsVoiceAndSavesItUnderAName() throws Exception {
        EffectPlayingActivity screen = open(temp, "Tone");
        // One second of clock moves the playing time to 00:01 against a total of 00:03.
        idle(1);
        assertEquals("Tone", text(screen, R.id.trackTitle));
        assertEquals("00:03", text(screen, R.id.totalTime));
        assertEquals("00:01", text(screen, R.id.playingTime));

        tap(screen, R.id.recyclerView2, 4, R.id.effectLayout);
        float[] telephone = engineEffects(screen);
        // Row 4 of the second list hands ALL_EFFECTS[1], and row 0 of the third list hands
        // ALL_EFFECTS[13]; the assertion after those checks that the full arrays differ.
        assertArrayEquals(EffectPresets.ALL_EFFECTS[1].parameters, Arrays.copyOf(telephone, 9), 0);
        tap(screen, R.id.recyclerView3, 0, R.id.effectLayout);
        assertArrayEquals(EffectPresets.ALL_EFFECTS[13].parameters, Arrays.copyOf(engineEffects(screen), 9), 0);
        assertFalse(Arrays.equals(telephone, engineEffects(screen)));

        tap(screen, R.id.recyclerView1, 1, R.id.effectLayout);
        // The unlock button on the karaoke card starts the premium screen.
        tap(screen, R.id.recyclerView1, 1, R.id.btn_unlock);
        assertEquals(UpdatePremiumActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        tap(screen, R.id.recyclerView3, 0, R.id.saveLayout);
        DialogFragment save = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("save_effect");
        EditText name = save.requireView().findViewById(R.id.nameEditText);
        // The default name is the track title, an underscore and the card's name, here Giant.
        assertEquals("Tone_Giant", name.getText().toString());
        name.setText("");
        save.requireView().findViewById(R.id.ok).performClick();
        // An empty name gives a toast, and the dialog stays open for another try.
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        assertTrue(save.isAdded());

        name.setText("Deep tone");
        save.requireView().findViewById(R.id.ok).performClick();
        idle(1);
        // The file is saved under the fallback effect folder, with .mp3 added to the typed name.
        File saved = new File(StorageConstants.effectFallbackPath, "Deep tone.mp3");
        assertTrue(saved.isFile());
        assertEquals(new File(temp.getRoot(), "tone.wav").length(), saved.length());
        // The saved file is in the library under the name typed in the dialog, and no "export"
        // fragment is left afterwards.
        assertEquals("Deep tone", MediaLibrary.findSongByPath(screen, saved.getPath()).getTitle());
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("export"));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets the saved file's path in EXTRA_PATH.
        assertEquals(saved.getPath(), result.getStringExtra(ResultActivity.EXTRA_PATH));
    }

    /** Taps a button of EditingService's notification, which starts the service with its action. */
    private static void notificationButton(String action) {
        // Each button press builds a new service instance for the action's intent, then creates
        // and starts it, as the system would.
        Robolectric.buildService(EditingService.class, new Intent(action)).create().startCommand(0, 1);
        idle(0);
    }

    @Test
    public void notificationButtonsPauseResumeAndQuitPlayback() throws Exception {
        EffectPlayingActivity screen = open(temp, "Tone");
        ZallatixPlayer player = ReflectionHelpers.getField(screen, "player");
        // Playback starts as soon as the screen opens, with no tap.
        assertTrue(player.isPlaying());
        Intent shown = shadowOf(screen).getNextStartedService();
        // The service is started with the intent the screen sent, so it posts the foreground
        // notification that is read below.
        EditingService service = Robolectric.buildService(EditingService.class, shown).create().startCommand(0, 1).get();
        View notification = shadowOf(service).getLastForegroundNotification().contentView
                .apply(RuntimeEnvironment.getApplication(), new FrameLayout(screen));
        assertEquals("Tone", ((TextView) notification.findViewById(R.id.tv_title)).getText().toString());

        // The first toggle pauses playback and clears the service's static playing flag; the
        // second toggle resumes it.
        notificationButton(EditingService.actionTogglePlay);
        assertFalse(player.isPlaying());
        assertFalse(EditingService.playing);
        notificationButton(EditingService.actionTogglePlay);
        assertTrue(player.isPlaying());

        // Stop halts playback, and the screen stops EditingService.
        notificationButton(EditingService.actionStop);
        assertFalse(player.isPlaying());
        assertEquals(EditingService.class.getName(),
                shadowOf(screen).getNextStoppedService().getComponent().getClassName());
    }
}
