/*
 * Drives the result screen under Robolectric against real audio files: save makes a tone with
 * ffmpeg and indexes it, open starts the activity on it and waits for playback, and trim works the
 * cutter dialog's buttons. The test and the activity share one MediaPlayerService instance, bound
 * in setUp and fed start intents by runUntil. Every wait that polls isPlaying or the service's
 * shadow therefore sees the player the screen controls. Each test then checks files on disk and
 * media rows after the screen's actions.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.result.AudioCutterDialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppOpsManager;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.Host;

/** The result screen, opened as the effect save opens it, on a track saved in the effect folder. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MediaPlayerService service;

    @Before
    public void setUp() {
        Host.install(app);
        // The system's side of the player service: created once, bound to, started with each intent.
        service = Robolectric.buildService(MediaPlayerService.class).create().get();
        // Any bindService to MediaPlayerService now connects to this instance's binder rather than
        // to a fresh service, so the test's service field and the activity talk to the same
        // player.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                service.onBind(new Intent()));
    }

    /** A tone of the given seconds, written by ffmpeg in the effect folder and saved in the MediaStore. */
    private StudioTrack save(String name, int seconds) throws Exception {
        File file = new File(StorageConstants.effectFallbackPathSlash + name);
        file.getParentFile().mkdirs();
        // Needs ffmpeg on the PATH; -y overwrites a file left by an earlier run, and ffmpeg picks
        // the container from the name's extension, so the same call yields the MP3 and WAV tracks
        // the tests use.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        MediaLibrary.insertAudioFileFirst(app, file.getPath());
        return MediaLibrary.findSongByPath(app, file.getPath());
    }

    /** Runs the main thread, delivering the intents that start the player service, until done holds. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 50 ms idle, about 20 s of main-looper time, plus at least 8 s of
        // real sleep, before the final assertion fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // Robolectric only records service start intents, so each one is handed to the shared
            // service here, drained fully every round so that no play request stays queued.
            for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
                service.onStartCommand(start, 0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityController<ResultActivity> open(StudioTrack track) throws InterruptedException {
        ActivityController<ResultActivity> screen =
                Robolectric.buildActivity(ResultActivity.class, ResultActivity.createIntent(app, track)).setup();
        // setup only takes the activity to resumed; playback runs in the service, so the helper
        // waits for it before returning.
        runUntil(service::isPlaying);
        return screen;
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Trims to seconds from..to with the dialog's step buttons and Done. */
    private void trim(ResultActivity activity, int from, int to, int length, boolean deleteOriginal) throws Exception {
        activity.findViewById(R.id.btn_trim).performClick();
        runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        AudioCutterDialog dialog = (AudioCutterDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        View sheet = dialog.requireView();
        // Each click is expected to move a bound by one second: for from 1, to 4 and length 6 this
        // clicks start once and end twice, leaving 1..4 s, the 3000 ms the callers assert.
        for (int i = 0; i < from; i++) sheet.findViewById(R.id.btn_increase_start).performClick();
        for (int i = to; i < length; i++) sheet.findViewById(R.id.btn_reduce_end).performClick();
        ((CheckBox) sheet.findViewById(R.id.check_delete_old)).setChecked(deleteOriginal);
        sheet.findViewById(R.id.btn_done).performClick();
        // The callers read the output file right after this returns, so the helper waits until
        // Done has dismissed the dialog.
        runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void showsPlaysTrimsSharesSetsRingtoneAndDeletes() throws Exception {
        StudioTrack track = save("voice.mp3", 6);
        ActivityController<ResultActivity> screen = open(track);
        ResultActivity activity = screen.get();
        assertEquals("voice", text(activity, R.id.trackTitle));
        assertEquals("00:06", text(activity, R.id.totalTime));

        // Share: a chooser around the file's content uri.
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The file travels as EXTRA_STREAM of the intent wrapped in the chooser, as a content uri
        // built from its path in the effect folder.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.valrirex.voicechanger/music/Voice%20Changer/Change%20Effect/voice.mp3", shared.toString());

        // Ringtone: without write-settings the code asks for it; with it the default ringtone is the file.
        ShadowAppOpsManager appOps = shadowOf(app.getSystemService(AppOpsManager.class));
        // The write-settings app op is set for this app's own uid and package, first denied and
        // then allowed, so each ringtone click takes one branch.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.btn_set_as_ringtone).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.btn_set_as_ringtone).performClick();
        // Once allowed, the default ringtone becomes the track's row in the external audio table:
        // that table's uri with the media id appended.
        assertEquals(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL).buildUpon()
                        .appendPath("" + track.getId()).build(),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        // Trim to 1..4 s: a shorter copy plays in place of the original, which is deleted once the
        // user approves the system's request.
        trim(activity, 1, 4, 6, true);
        File trimmed = new File(StorageConstants.effectFallbackPathSlash + "voice (1).mp3");
        long duration = MediaLibrary.readDuration(trimmed.getPath());
        // Checked with 100 ms leeway, against 30 ms for the WAV cut in the other test.
        assertEquals(3000, duration, 100);
        Host.approveDeleteRequest(activity);
        assertFalse(new File(track.getUrl()).exists());
        // findSongId gives 0 when no media row matches the path.
        assertEquals(0, MediaLibrary.findSongId(app, track.getUrl()));
        // After the swap the screen plays the trimmed copy, and title and length follow it: 3 s
        // shows as 00:03.
        runUntil(service::isPlaying);
        assertEquals("voice (1)", text(activity, R.id.trackTitle));
        assertEquals("00:03", text(activity, R.id.totalTime));

        // Delete, approved: the file and its row go, and the screen closes.
        activity.findViewById(R.id.btn_delete).performClick();
        Host.approveDeleteRequest(activity);
        runUntil(activity::isFinishing);
        assertFalse(trimmed.exists());
        assertEquals(0, MediaLibrary.findSongId(app, trimmed.getPath()));
    }

    @Test
    public void trimKeepsTheFormatTakesTheNextFreeNameAndKeepsTheOriginalWhenAsked() throws Exception {
        StudioTrack track = save("speech.wav", 6);
        assertTrue(new File(StorageConstants.effectFallbackPathSlash + "speech (1).wav").createNewFile());
        ActivityController<ResultActivity> screen = open(track);

        // From 2 to 5 of 6: two start clicks and one end click leave 3 s, and the original file
        // and its media row are kept.
        trim(screen.get(), 2, 5, 6, false);
        File trimmed = new File(StorageConstants.effectFallbackPathSlash + "speech (2).wav");
        assertEquals(3000, MediaLibrary.readDuration(trimmed.getPath()), 30);
        assertTrue(new File(track.getUrl()).exists());
        assertEquals(track.getId(), MediaLibrary.findSongId(app, track.getUrl()));

        // A rotation keeps the screen on the trimmed track.
        screen.recreate();
        // The new instance must reach playback before its title is read, and it is expected to
        // show the trimmed track rather than the track in its start intent.
        runUntil(service::isPlaying);
        assertFalse(screen.get().isFinishing());
        assertEquals("speech (2)", text(screen.get(), R.id.trackTitle));

        // Closed from its notification while paused, then played on the screen: the notification is back.
        screen.get().findViewById(R.id.toggleButton).performClick();
        assertFalse(service.isPlaying());
        // The notification's stop action is sent straight to the service; while paused it drops
        // the foreground state.
        service.onStartCommand(new Intent("com.valrirex.voicechanger2.UI.play.MediaPlayerAction.ACTION_STOP"), 0, 1);
        assertTrue(shadowOf(service).isForegroundStopped());
        screen.get().findViewById(R.id.toggleButton).performClick();
        runUntil(service::isPlaying);
        assertFalse(shadowOf(service).isForegroundStopped());
    }
}
