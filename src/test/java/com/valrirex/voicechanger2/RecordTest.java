/*
 * Drives recording end to end under Robolectric. A phrase spoken by espeak-ng feeds the
 * microphone, the record screen is reached through the main menu, and serve hands each command the
 * screen or notification queues to RecordService. The tests share one ServiceController in
 * service, created by the first command and reused for later ones, and read RecordService's static
 * flags and file name. Time moves only through idle and record, which step the paused main looper
 * while waiting on the microphone's readers. The written mp3 is checked with ffprobe, ffmpeg and a
 * MediaStore query.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.activity.RecordActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.service.RecordService;
import com.valrirex.voicechanger2.utils.StorageConstants;

import host.Host;
import host.Microphone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Record a voice: from the main menu, through the recording screen and its service, to the effect screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * JUnit gives each test a fresh folder for the synthesized speech and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until serve meets the first queued service intent, so a null value after a tap
     * proves that the tap started no service.
     */
    private ServiceController<RecordService> service;

    /** A device whose user allowed the microphone and storage, in front of which someone speaks. */
    @Before
    public void setUp() throws Exception {
        Host.install(app);
        // All three permissions are granted before any screen opens, because the tests never
        // answer a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File speech = new File(temp.getRoot(), "speech.wav");
        // espeak-ng must be installed where the tests run. Without it ProcessBuilder.start throws,
        // and the test fails here.
        run("espeak-ng", "-w", speech.getPath(), "Hello, this is my voice. I am recording a message for my friends.");
        Microphone.hear(speech);
    }

    /**
     * stderr is merged into stdout, and the output is read in full before waitFor, so the process
     * cannot block on a full, unread pipe. A non-zero exit fails the test with that output as the
     * message.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /**
     * Advances the paused main looper by virtual time, running each task due within it. idle(0)
     * runs only the tasks due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets time pass while the service records, the microphone's reads keeping up with the clock. */
    private static void record(long millis) throws Exception {
        // Advances in 100 ms steps, so a span that is not a multiple of 100 rounds up. For
        // example, 150 runs two steps, 0 and 100, which is 200 ms.
        Microphone.awaitReaders();
        for (long passed = 0; passed < millis; passed += 100) {
            idle(100);
            Microphone.awaitReaders();
        }
    }

    /** Runs the commands sent to the service. */
    private void serve() {
        // Drains every intent that startService queued. The first one builds and creates the
        // service; later ones go to the same controller through withIntent, so state set by
        // earlier commands carries over.
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            service = service == null ? Robolectric.buildService(RecordService.class, command).create()
                    : service.withIntent(command);
            service.startCommand(0, 1);
        }
        // Runs the main-thread tasks the commands posted, so checks made right after send or tap
        // see their effect.
        idle(0);
    }

    /** Sends the service a command, as the notification's buttons do. */
    private void send(String action) {
        // Robolectric's startService only queues the intent, so serve is what actually delivers
        // it. The intent is explicit and carries just the action.
        app.startService(new Intent(action).setClass(app, RecordService.class));
        serve();
    }

    /**
     * The click alone would leave the service intent queued, so serve follows it.
     */
    private void tap(RecordActivity screen, int id) {
        screen.findViewById(id).performClick();
        serve();
    }

    /** Lets the recording finish after a stop, until the service stops itself. */
    private void finish() throws Exception {
        // Needs a started service, since service.get() is read. It polls up to 1000 rounds of 100
        // ms recorded plus 10 ms real time until the service calls stopSelf. At the cap the loop
        // just ends, and the checks that follow fail.
        for (int i = 0; i < 1000 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            record(100);
            Thread.sleep(10);
        }
        idle(0);
    }

    /**
     * Waits 100 ms so the list lays out, then taps item index 1. It checks that this started
     * RecordActivity and builds that activity from the very same intent.
     */
    private static RecordActivity openFromMainMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView items = main.findViewById(R.id.rv_main_items);
        idle(100);
        items.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RecordActivity.class, next).setup().get();
    }

    @Test
    public void recordsANamedVoiceWithAPauseToAnMp3AndOpensTheEffectScreenOnIt() throws Exception {
        RecordActivity screen = openFromMainMenu();
        EditText name = screen.findViewById(R.id.recordNameEditText);
        // An empty name is refused with a toast before any intent is queued, so service stays
        // null.
        name.setText("");
        tap(screen, R.id.recordButton);
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        assertNull(service);

        name.setText("My voice");
        tap(screen, R.id.recordButton);
        // Records 1.9 s, pauses for 3 s, then records 1.6 s more, which is 3.5 s unpaused.
        record(1900);
        tap(screen, R.id.recordToggleButton);
        // The middle label reading "Record" is the screen's sign that the recording is paused.
        assertEquals("Record", ((TextView) screen.findViewById(R.id.actionMidText)).getText().toString());
        idle(3000);
        tap(screen, R.id.recordToggleButton);
        record(1600);
        tap(screen, R.id.recordedStopButton);
        finish();

        // 3.5 s unpaused, and what the service's half-second reads in flight at the pause and the
        // stop and the microphone's buffer at the resume add; the 3 s pause is not in it.
        File mp3 = new File(StorageConstants.recordFallbackPath, "My voice.mp3");
        // nw=1 drops the section wrappers. The check below relies on the stream's codec line
        // coming before the format's duration.
        String probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name:format=duration",
                "-of", "default=nw=1", mp3.getPath());
        assertTrue(probe, probe.startsWith("codec_name=mp3\n"));
        // Keeps only the number after "duration=". For example, "duration=3.912000" gives 3.912.
        double seconds = Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
        // The upper bound leaves 0.75 s above 3.5 s for the extra audio described in the comment
        // above.
        assertTrue(probe, seconds >= 3.5 && seconds <= 4.25);
        // volumedetect reports max_volume on stderr, which run merges. "-f null -" decodes the
        // whole file without writing any output.
        Matcher loudest = Pattern.compile("max_volume: (-?[0-9.]+) dB").matcher(run("ffmpeg", "-nostats", "-xerror",
                "-i", mp3.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        assertTrue(loudest.find());
        // A peak above -20 dB shows that the speech reached the file, not near-silence.
        assertTrue(loudest.group(1), Double.parseDouble(loudest.group(1)) > -20);

        // Finds the row by file path, checking that the recording was registered with the typed
        // name as its title and the app name as its artist.
        try (Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                MediaStore.Audio.Media.DATA + " = ?", new String[]{mp3.getPath()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("My voice", row.getString(0));
            assertEquals(StorageConstants.recordAppName, row.getString(1));
        }
        // The finished recording opens the effect screen, with the mp3's path in the StudioTrack
        // extra, and the record screen finishes.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EffectPlayingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mp3.getPath(), ((StudioTrack) next.getSerializableExtra("track")).getUrl());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNameWithACharacterThatAFileCantHoldIsRefusedAndATakenOneGetsANumber() throws Exception {
        RecordActivity screen = openFromMainMenu();
        EditText name = screen.findViewById(R.id.recordNameEditText);
        // The colon makes the name invalid, so the invalid-name string is shown and no service
        // starts.
        name.setText("Memo: monday");
        tap(screen, R.id.recordButton);
        assertEquals(screen.getString(R.string.invalid_file_name), ShadowToast.getTextOfLatestToast());
        assertNull(service);

        // Creating Memo.mp3 first makes "Memo" taken. Creating the service, with no command sent,
        // is enough for it to settle on "Memo (1)".
        new File(StorageConstants.recordFallbackPath).mkdirs();
        assertTrue(new File(StorageConstants.recordFallbackPath, "Memo.mp3").createNewFile());
        name.setText("Memo");
        Robolectric.buildService(RecordService.class).create();
        assertEquals("Memo (1)", RecordService.fileName);
    }

    /**
     * Inflates the RemoteViews of notification id 1 into a throwaway FrameLayout and reads one
     * TextView, which is what the user would see.
     */
    private String notificationText(int id) {
        View shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).contentView
                .apply(app, new FrameLayout(app));
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    @Test
    public void pauseAndStopWorkOnlyWhileRecordingAndTheNotificationShowsTheState() throws Exception {
        // The service's notification title and file name come from this static field, so no screen
        // is opened.
        RecordActivity.currentFileName = "Song";
        // Toggle and stop sent before any start must leave the state alone: paused stays false.
        send(RecordService.actionToggleRecord);
        send(RecordService.actionStopRecord);
        assertFalse(RecordService.paused);

        send(RecordService.actionStartRecord);
        record(500);
        assertTrue(RecordService.recording);
        assertEquals("Song", notificationText(R.id.recordingTitle));
        assertEquals("Recording", notificationText(R.id.recordingState));
        // The first toggle pauses and the notification turns to "Paused". The second toggle
        // resumes before the stop.
        send(RecordService.actionToggleRecord);
        assertTrue(RecordService.paused);
        assertEquals("Paused", notificationText(R.id.recordingState));
        send(RecordService.actionToggleRecord);
        send(RecordService.actionStopRecord);
        finish();
        assertFalse(RecordService.recording);
        assertTrue(new File(StorageConstants.recordFallbackPath, "Song.mp3").length() > 0);
    }

    @Test
    public void aMicrophoneThatGivesNothingEndsTheRecordingWithAMessage() throws Exception {
        // Every read now returns zero samples. The service must end the recording on its own and
        // show the message.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                return 0;
            }
        });
        RecordActivity.currentFileName = "Silence";
        send(RecordService.actionStartRecord);
        // Only real time passes here, with no looper steps. Afterwards idle(0) runs the pending
        // main-thread work before the flag and toast are checked.
        for (int i = 0; i < 1000 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        idle(0);
        assertFalse(RecordService.recording);
        assertEquals("The recording stopped: the microphone gave no sound.", ShadowToast.getTextOfLatestToast());
    }
}
