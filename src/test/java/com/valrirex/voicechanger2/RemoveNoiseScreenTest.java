/*
 * Runs remove noise end to end with real ffmpeg. record builds a 40 s mp3 of steady pink noise
 * plus a 300 Hz tone during seconds 5 to 10 of every 10 s, adds it with Host.addAudio and looks it
 * up through MediaLibrary. The main test opens the screen from the effect screen, previews
 * strengths, moves the preview window and saves. It then passes the cleaned track to
 * keepsTheOriginal, which reopens the screen from the result screen. follow, pick and runUntil tie
 * the steps together: each one starts or taps, then steps the main looper until the player state
 * appears or the loading dialog is gone. Cleaning is judged by comparing ffmpeg mean volumes over
 * noise-only and tone spans.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.remove_noise.NoiseStrength;
import com.valrirex.voicechanger2.UI.remove_noise.RemoveNoiseActivity;
import com.valrirex.voicechanger2.UI.remove_noise.RemoveNoiseViewModel;
import com.valrirex.voicechanger2.UI.result.MediaPlayerService;
import com.valrirex.voicechanger2.UI.result.ResultActivity;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.StorageConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Host;

/** Remove noise, opened from the effect screen and from the result screen on a noisy recording. */
@RunWith(RobolectricTestRunner.class)
public class RemoveNoiseScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main thread until done holds; ffmpeg works on another thread meanwhile. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 50 ms virtual and 20 ms real time, which is 20 s virtual and at
        // least 8 s real, before the final assertion fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * 40 s recorded in the record folder and scanned: steady pink noise, with a 300 Hz voice in
     * the second half of every 10 s.
     */
    private StudioTrack record() throws Exception {
        File file = new File(StorageConstants.recordFallbackPath, "Voice.mp3");
        file.getParentFile().mkdirs();
        // The first input is a 0.4-amplitude 300 Hz sine, gated on while t mod 10 is at least 5.
        // The second is pink noise at 0.05. amix with normalize=0 adds them unscaled, and the
        // commas are escaped for the filter parser.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y",
                "-f", "lavfi", "-i", "aevalsrc=0.4*sin(2*PI*300*t)*gte(mod(t\\,10)\\,5):s=44100:d=40",
                "-f", "lavfi", "-i", "anoisesrc=c=pink:a=0.05:d=40:r=44100",
                "-filter_complex", "amix=inputs=2:normalize=0", file.getPath()).inheritIO().start();
        // inheritIO sends ffmpeg's errors to the test log, and a non-zero exit fails the test.
        assertEquals(0, ffmpeg.waitFor());
        Host.addAudio(file);
        return MediaLibrary.findSongByPath(app, file.getPath());
    }

    /** ffmpeg's mean volume in dB of 3 s from the given second. */
    private static double meanVolume(String path, int from) throws Exception {
        // -ss before -i seeks the input and -t 3 keeps 3 s. volumedetect's report goes to stderr,
        // which is merged and read in full before waitFor.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-ss", "" + from, "-t", "3", "-i", path,
                "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        Matcher volume = Pattern.compile("mean_volume: (\\S+) dB").matcher(new String(ffmpeg.getInputStream().readAllBytes()));
        assertEquals(0, ffmpeg.waitFor());
        assertTrue(volume.find());
        return Double.parseDouble(volume.group(1));
    }

    /** Starts the activity that the given one started last, as the system would. */
    private static RemoveNoiseActivity follow(Activity from) throws InterruptedException {
        // Takes the intent the shadow recorded and builds the screen from it. It then waits until
        // the view model publishes a player state, which the tests rely on before touching the
        // player.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(RemoveNoiseActivity.class.getName(), next.getComponent().getClassName());
        RemoveNoiseActivity screen = Robolectric.buildActivity(RemoveNoiseActivity.class, next).setup().get();
        runUntil(() -> model(screen).getPlayerStateLive().getValue() != null);
        return screen;
    }

    /**
     * ViewModelProvider on the activity returns the same instance the screen holds, because both
     * use the activity's store.
     */
    static RemoveNoiseViewModel model(RemoveNoiseActivity screen) {
        return new ViewModelProvider(screen).get(RemoveNoiseViewModel.class);
    }

    /** Taps a strength and waits until its preview is ready (the loading dialog is gone). */
    static void pick(RemoveNoiseActivity screen, int row) throws InterruptedException {
        RecyclerView strengths = screen.findViewById(R.id.rv_noise);
        // The row must already be bound. idle() runs the click's posted work so the loading dialog
        // exists before the loop waits for it to go; otherwise the loop could pass at once.
        strengths.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Reads the private activePlayer field, which holds whichever player, original or preview, the
     * model is playing.
     */
    private static MediaPlayer playing(RemoveNoiseViewModel model) {
        return ReflectionHelpers.getField(model, "activePlayer");
    }

    @Test
    public void previewsAStrengthInAMovableWindowSavesTheCleanedTrackAndFallsBackToTheOriginal() throws Exception {
        Host.install(app);
        StudioTrack track = record();
        track.setArtist("Me");
        track.setAlbum("Takes");
        Activity effect = Robolectric.buildActivity(EffectPlayingActivity.class,
                EffectPlayingActivity.createIntent(app, track)).setup().get();
        effect.findViewById(R.id.btn_remove_noise).performClick();
        // The remove-noise button finishes the effect screen as it starts the new one.
        assertTrue(effect.isFinishing());
        RemoveNoiseActivity screen = follow(effect);
        RemoveNoiseViewModel model = model(screen);
        assertEquals("Voice", text(screen.getWindow().getDecorView(), R.id.tv_name));
        assertTrue(screen.findViewById(R.id.btn_select_preview).isShown());
        MediaPlayer original = playing(model);
        // The original track is already playing when the screen opens.
        assertTrue(original.isPlaying());

        // Strong: the first 15 s, cleaned, play in place of the track.
        pick(screen, 4);
        // The STRONG preview lasts 15 s within 100 ms. The model switches to a new player on that
        // file and plays it.
        File strong = model.findPreview(NoiseStrength.STRONG).getFilePreview();
        assertEquals(15000, MediaLibrary.readDuration(strong.getPath()), 100);
        assertNotEquals(original, playing(model));
        assertEquals(DataSource.toDataSource(strong.getPath()), shadowOf(playing(model)).getDataSource());
        assertTrue(playing(model).isPlaying());
        // Row 4 is STRONG, shown as 66 dB.
        assertEquals("Noise reduction: 66.0 dB", text(screen.getWindow().getDecorView(), R.id.tv_noise_redution));

        // The window dragged by its handle to start at 20 s: strong is rendered again for it.
        screen.findViewById(R.id.btn_select_preview).performClick();
        runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("PreviewDialog") != null);
        DialogFragment preview = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        View bar = preview.requireView().findViewById(R.id.sb_audio);
        runUntil(() -> bar.getWidth() > 0);
        float dp = app.getResources().getDisplayMetrics().density;
        // The bar has 32 dp of padding on each side; span is the width left for the 40 s track.
        float span = bar.getWidth() - 64 * dp;
        float handleY = (18 + 48 + 8 + 4) * dp;
        // Grabs the window's centre at 7.5 s and moves it to 27.5 s, which puts the window at 20
        // to 35 s. The handle row sits 78 dp down.
        touch(bar, MotionEvent.ACTION_DOWN, 32 * dp + span * 7.5f / 40, handleY);
        touch(bar, MotionEvent.ACTION_MOVE, 32 * dp + span * 27.5f / 40, handleY);
        touch(bar, MotionEvent.ACTION_UP, 32 * dp + span * 27.5f / 40, handleY);
        // OK applies the moved window. STRONG is rendered again, and the loading dialog goes away
        // once that finishes.
        preview.requireView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
        float start = model.getPreviewStart().getValue();
        // A 1 s tolerance on the start allows for rounding from pixels to time. The end stays
        // exactly 15 s after the start.
        assertEquals(20000, start, 1000);
        assertEquals(start + 15000, model.getPreviewEnd().getValue(), 0);
        File moved = model.findPreview(NoiseStrength.STRONG).getFilePreview();
        assertNotEquals(strong, moved);
        assertEquals(15000, MediaLibrary.readDuration(moved.getPath()), 100);

        // Save: the whole track, cleaned, in the noise folder; the effect screen opens on it. The
        // source keeps its artist and album.
        StudioTrack source = model.getTrack();
        screen.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen. The source track read before the save must keep its artist
        // and album.
        runUntil(screen::isFinishing);
        assertEquals(List.of("Me", "Takes"), List.of(source.getArtist(), source.getAlbum()));
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EffectPlayingActivity.class.getName(), next.getComponent().getClassName());
        StudioTrack cleaned = (StudioTrack) next.getSerializableExtra("track");
        // The cleaned file lands in the noise folder, and its duration matches the source within
        // 50 ms.
        assertEquals(StorageConstants.noiseFallbackPath, new File(cleaned.getUrl()).getParent());
        assertEquals(MediaLibrary.readDuration(track.getUrl()), cleaned.getDuration(), 50);
        // Seconds 11 to 14 hold only noise and must come out at least 3 dB quieter. Seconds 6 to 9
        // hold the tone and must stay within 2 dB.
        assertTrue(meanVolume(cleaned.getUrl(), 11) < meanVolume(track.getUrl(), 11) - 3);
        assertEquals(meanVolume(track.getUrl(), 6), meanVolume(cleaned.getUrl(), 6), 2);
        keepsTheOriginal(cleaned);
    }

    /**
     * From the result screen: strong then original, custom, a failed run, and a save that gives
     * back the track unchanged.
     */
    private void keepsTheOriginal(StudioTrack track) throws Exception {
        // The bytes are kept to prove that the final save leaves the file unchanged.
        byte[] saved = Files.readAllBytes(new File(track.getUrl()).toPath());
        // The system's side of the result screen's player service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                Robolectric.buildService(MediaPlayerService.class).create().get().onBind(new Intent()));
        // Binding to MediaPlayerService is answered by the binder registered above.
        Activity result = Robolectric.buildActivity(ResultActivity.class, ResultActivity.createIntent(app, track)).setup().get();
        result.findViewById(R.id.btn_remove_noise).performClick();
        RemoveNoiseActivity screen = follow(result);
        RemoveNoiseViewModel model = model(screen);
        MediaPlayer original = playing(model);

        // STRONG followed by ORIGINAL returns to the very same player object, with strength 0.
        pick(screen, 4);
        pick(screen, 0);
        assertEquals(original, playing(model));
        assertEquals(0f, model.getStrength().getValue(), 0);

        // Custom, applied as its dialog opens: the least reduction, 1 dB.
        pick(screen, 6);
        // Pressing OK without moving anything applies the lowest setting, 1 dB.
        DialogFragment custom = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("NoiseCustomDialog");
        custom.requireView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
        assertEquals(NoiseStrength.CUSTOM, model.getNoiseType());
        assertEquals(1f, model.getStrength().getValue(), 0);

        // ffmpeg fails (the file is gone for a moment): the error toast, and back to the original.
        File file = new File(track.getUrl());
        File away = new File(file.getPath() + ".away");
        // The rename must succeed. The file is moved back afterwards so the save and the checks
        // that follow find it.
        assertTrue(file.renameTo(away));
        // Row 3 fails on the missing file: the error toast appears, and the model falls back to
        // ORIGINAL with its player and strength 0.
        pick(screen, 3);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        runUntil(() -> model.getNoiseType() == NoiseStrength.ORIGINAL);
        assertEquals(original, playing(model));
        assertEquals(0f, model.getStrength().getValue(), 0);
        assertTrue(away.renameTo(file));

        // Saving while on ORIGINAL returns to ResultActivity with the same path. The file is
        // byte-for-byte unchanged and still in the media library.
        screen.findViewById(R.id.btn_save).performClick();
        runUntil(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(track.getUrl(), next.getStringExtra(ResultActivity.EXTRA_PATH));
        assertTrue(Arrays.equals(saved, Files.readAllBytes(file.toPath())));
        assertNotNull(MediaLibrary.findSongByPath(app, file.getPath()));
    }
}
