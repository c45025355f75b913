/*
 * Robolectric tests of the ambient mix and of the save dialog's quality choice. The first test
 * makes a silent 50 s track with AmbientScreenTest's ffmpeg helper, mixes the Meadow ambient under
 * it, and checks the logged command, the result's length and that its end still carries sound. The
 * second opens the Sea save dialog first unpaid, then after PremiumRulesTest.buyPremium, and
 * compares the selected quality and the unlock buttons.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;
import com.valrirex.voicechanger2.UI.ambient_sound.AmbientSoundViewModel;
import com.valrirex.voicechanger2.UI.ambient_sound.SoundAmbientActivity;
import com.valrirex.voicechanger2.UI.ambient_sound.SurroundCompress;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.StorageConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

import host.Host;
import kotlinx.coroutines.Job;

/** The ambient mix's command and the save quality that an unpaid user may choose. */
@RunWith(RobolectricTestRunner.class)
public class AmbientRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    @Before
    public void setUp() {
        Host.install(app);
    }

    @Test
    public void anAmbientShorterThanTheTrackRepeatsTwoSecondsBeforeEachCopyEnds() throws Exception {
        File silence = new File(StorageConstants.effectFallbackPathSlash + "long.mp3");
        silence.getParentFile().mkdirs();
        // anullsrc with d=50 writes 50 seconds of silence, matching the track's 50000 ms below.
        AmbientScreenTest.ffmpeg("-y", "-f", "lavfi", "-i", "anullsrc=d=50", silence.getPath());
        AmbientSoundViewModel mixer = new AmbientSoundViewModel();
        mixer.setupTrack(new StudioTrack(1, "long", silence.getPath(), 50000));
        // Index 6 of the ambient list; the next assertion checks that it is Meadow.
        SurroundCompress meadow = mixer.getSurroundCompresses().get(6);
        assertEquals(R.string.meadow, meadow.getSurround().getNameRes());

        Job mix = mixer.mixFile(app, meadow, "long meadow", 1);
        // mixFile returns a coroutine Job, which is polled every 50 ms until it completes.
        while (!mix.isCompleted()) {
            Thread.sleep(50);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SoundAmbientViewModel");
        // The first log line under this tag holds the mix command.
        String command = logs.get(0).msg;
        // Inputs 0, 1 and 2 start 0, 18 and 36 s in, and input 3 at once; amix joins all four,
        // -b:a 128k sets the bit rate, and -t 50 cuts the result to the track's 50 s.
        assertTrue(command, command.contains(" -filter_complex [0]adelay=0s|0s,volume=4.0[a0];"
                + "[1]adelay=18s|18s,volume=3.0[a1];[2]adelay=36s|36s,volume=2.0[a2];[3]adelay=0s|0s,volume=2.0[a3];"
                + "[a0][a1][a2][a3]amix=inputs=4[a] -map [a] -b:a 128k -t 50 "));
        File mixed = new File(StorageConstants.effectFallbackPathSlash + "long meadow.mp3");
        assertEquals(50000, MediaLibrary.readDuration(mixed.getPath()), 250);
        // The track is silent, so any sound in seconds 46 to 50 can only come from the ambient.
        assertTrue(AmbientScreenTest.meanVolume(mixed, 46, 50) > -60);
    }

    private View openSaveDialog(String name) throws Exception {
        StudioTrack track = AmbientScreenTest.save(name, 4);
        SoundAmbientActivity screen = Robolectric.buildActivity(SoundAmbientActivity.class,
                SoundAmbientActivity.Companion.createIntent(app, track)).setup().get();
        AmbientScreenTest.pickSea(screen);
        return AmbientScreenTest.saveSea(screen).requireView();
    }

    @Test
    public void upperQualitiesWaitForPremium() throws Exception {
        // A stored quality of 3, which the unpaid dialog must bring down to 1, standard.
        prefs.putInt("saved_quality", 3);
        View dialog = openSaveDialog("unpaid.mp3");
        assertTrue(dialog.findViewById(R.id.bg_quality_standard).isSelected());
        assertFalse(dialog.findViewById(R.id.bg_quality_hq).isSelected());
        assertEquals(1, prefs.getSavedQuality());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_unlock1).getVisibility());
        // The second unlock button leads to the premium screen.
        dialog.findViewById(R.id.btn_unlock2).performClick();
        assertEquals(UpdatePremiumActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PremiumRulesTest.buyPremium();
        // Stored again, since the unpaid dialog lowered it to 1.
        prefs.putInt("saved_quality", 3);
        View paid = openSaveDialog("paid.mp3");
        assertTrue(paid.findViewById(R.id.bg_quality_hq).isSelected());
        assertEquals(3, prefs.getSavedQuality());
        assertEquals(View.GONE, paid.findViewById(R.id.btn_unlock2).getVisibility());
    }
}
