/*
 * Tests RemoveNoiseViewModel and the preview seekbar without rendering audio. model builds a view
 * model on a track whose file does not exist, so each ffmpeg run fails. command reads the
 * executor's last logged arguments through reflection, so the exact command line can be matched.
 * The first test walks NoiseStrength in ordinal order, pairing each value with an expected
 * reduction in dB, and then exports the whole track. The second test checks the 30 s threshold for
 * the preview window and drags the window past both ends. runUntil, borrowed from
 * RemoveNoiseScreenTest, steps the main looper while that work runs.
 */
package com.valrirex.voicechanger2;

import static com.valrirex.voicechanger2.RemoveNoiseScreenTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.remove_noise.NoiseStrength;
import com.valrirex.voicechanger2.UI.remove_noise.RemoveNoiseViewModel;
import com.valrirex.voicechanger2.UI.remove_noise.preview.NoisePreviewListener;
import com.valrirex.voicechanger2.UI.remove_noise.preview.SelectPreviewPreviewSeekbar;
import com.valrirex.voicechanger2.ffmpeg.RemoveNoiseExecutor;
import com.valrirex.voicechanger2.utils.AppDirectories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import host.Host;

/** The strengths, the preview window's bounds and the ffmpeg commands of remove noise. */
@RunWith(RobolectricTestRunner.class)
public class RemoveNoiseRulesTest {
    /** A 40 s track whose file is gone, so each ffmpeg run fails at once after its command is built. */
    private static RemoveNoiseViewModel model(long duration) {
        RemoveNoiseViewModel model = new RemoveNoiseViewModel();
        model.loadTrack(new StudioTrack(1, "Voice", "/gone/voice.mp3", duration));
        return model;
    }

    private static String command(RemoveNoiseViewModel model) {
        // Reads the private noiseRemover field. getLog holds the arguments of its latest run.
        RemoveNoiseExecutor executor = ReflectionHelpers.getField(model, "noiseRemover");
        return executor.getLog();
    }

    @Test
    public void eachStrengthGoesIntoTheCommandOfItsPreviewWindowAndTheSaveCleansTheWholeTrack() throws Exception {
        Host.install(RuntimeEnvironment.getApplication());
        RemoveNoiseViewModel model = model(40000);
        // The custom strength 12.5 is set first, so CUSTOM, the last ordinal, expects 12.5. The 20
        // to 35 s window yields "-ss 20.0 -to 35.0" in each preview command.
        model.setCustomStrength(12.5f);
        model.updatePreviewRange(20000f, 35000f);
        // Indexed by ordinal. ORIGINAL comes first with 0, and STRONG sits at index 4 with 66.
        float[] strengths = {0, 36, 26, 46, 66, 76, 12.5f};
        // Pattern.quote escapes the noise directory's path, and each preview output must be a
        // numbered mp3 inside it.
        String output = Pattern.quote(AppDirectories.INSTANCE.getNoiseDir().getPath()) + "/\\d+\\.mp3";
        for (NoiseStrength type : NoiseStrength.values()) {
            model.updateStrength(type);
            runUntil(() -> model.getStrength().getValue() == strengths[type.ordinal()]);
            // ORIGINAL only has its strength checked; no preview command is built or checked for
            // it.
            if (type == NoiseStrength.ORIGINAL) continue;
            List<Boolean> rendered = new ArrayList<>();
            // The callback records whether a preview file came back. With the source gone it must
            // be null.
            model.removeNoise(model.findPreview(type), preview -> {
                rendered.add(preview.getFilePreview() != null);
                return null;
            });
            runUntil(() -> !rendered.isEmpty());
            assertFalse(rendered.get(0));
            // Float concatenation prints 36 as "36.0", so nr=36.0 is expected. The '.' characters
            // are regex wildcards here.
            assertTrue(command(model), command(model).matches("-i \"/gone/voice.mp3\" -vn -af \"afftdn=nt=s:nr="
                    + strengths[type.ordinal()] + ":tn=1:tr=1\" -ss 20.0 -to 35.0 -ar 44100 \"" + output + "\""));
        }

        List<StudioTrack> saved = new ArrayList<>();
        // Export covers the whole track, "-ss 0.0 -to 40.0", using the last strength set, 12.5.
        // The callback gets null because ffmpeg fails.
        model.exportRemoveNoise(track -> {
            saved.add(track);
            return null;
        });
        runUntil(() -> !saved.isEmpty());
        assertEquals(null, saved.get(0));
        // The file name must end in a stamp and "_RemoveNoise.mp3". For example, "Jan 05, 07.30
        // PM_RemoveNoise.mp3" matches the pattern.
        assertTrue(command(model), command(model).matches(".*nr=12.5:.* -ss 0.0 -to 40.0 .*/\\w{3} \\d\\d, \\d\\d\\.\\d\\d [AP]M_RemoveNoise\\.mp3\""));
    }

    @Test
    public void theWindowIsTheWholeOfAShortTrackAndStaysInsideALongOneWhenDragged() throws Exception {
        // 29999 ms counts as short, so the window spans the whole track. At 30000 ms the track
        // counts as long, and the window is 0 to 15000.
        RemoveNoiseViewModel shortTrack = model(29999);
        assertFalse(shortTrack.isLongTrack());
        assertEquals(29999f, shortTrack.getPreviewEnd().getValue(), 0);
        RemoveNoiseViewModel longTrack = model(30000);
        assertTrue(longTrack.isLongTrack());
        assertEquals(15000f, longTrack.getPreviewEnd().getValue(), 0);

        // At the default density of 1, dp equal px. A 464 px bar leaves 400 px for 40 s, which is
        // 100 ms per px.
        SelectPreviewPreviewSeekbar bar = new SelectPreviewPreviewSeekbar(RuntimeEnvironment.getApplication());
        List<Integer> starts = new ArrayList<>();
        bar.setProgressListener(new NoisePreviewListener() {
            public void onPreviewStop() {
            }

            public void onPresetSelected(int position) {
                starts.add(position);
            }

            public void onNoiseChanged(float reduction) {
            }
        });
        bar.setAudio(new StudioTrack(1, "Voice", "/gone/voice.mp3", 40000));
        runUntil(() -> ReflectionHelpers.getField(bar, "audio") != null);
        bar.measure(View.MeasureSpec.makeMeasureSpec(464, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 464, 200);
        // 400 px of track between 32 px paddings: the 15 s window is 150 px, its handle below the bar.
        float handleY = 18 + 48 + 8 + 2;
        // Grabs the window's centre at 7.5 s and drags far right, so the start clamps to 40000 -
        // 15000 = 25000. The second drag, far left from the centre at the right end, clamps the
        // start to 0. Both allow 300 ms, which is 3 px.
        drag(bar, 32 + 75, 5000, handleY);
        drag(bar, 432 - 75, -5000, handleY);
        assertEquals(2, starts.size());
        assertEquals(25000, starts.get(0), 300);
        assertEquals(0, starts.get(1), 300);
    }

    /**
     * Sends DOWN, a single MOVE and UP, so the view sees one jump to the final x.
     */
    private static void drag(View view, float from, float to, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, y, 0));
    }
}
