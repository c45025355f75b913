/*
 * Tests the voice message feature. A main-menu tap leads to the overlay-permission dialog, the
 * first-run tutorial, and a floating-window service that lists studio audio files and plays one
 * after a four-second countdown. Each audio file is made with ffmpeg and registered through
 * Host.addAudio, so the service's media query can find it. A ShadowMediaPlayer create listener set
 * before each test records every MediaPlayer in players, so a test can see whether a player was
 * made and whether it is playing. The floating window is found among the window manager's views by
 * its overlay type, and notifications are counted through NotificationManager.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.activity.VoiceMessageTutorialActivity;
import com.valrirex.voicechanger2.UI.dialog.DrawOverScreenDialog;
import com.valrirex.voicechanger2.UI.service.VoiceMessageFloatWindowService;
import com.valrirex.voicechanger2.utils.StorageConstants;

import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Voice message: the floating window that lists the studio's files and plays one. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Empty until the service creates a player, so its size shows whether playback has begun.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs the tasks that fall due. The countdown
        // assertions depend on these exact spans.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tapVoiceMessage(MainActivity main) {
        RecyclerView items = main.findViewById(R.id.rv_main_items);
        // The first idle lets the menu lay out its rows before child 2, the voice message item, is
        // tapped. The second lets the resulting dialog or starts happen.
        idle(100);
        items.getChildAt(2).performClick();
        idle(100);
    }

    @Before
    public void installHost() {
        // Installing Host before each test gives mounted storage, the media provider, and media
        // durations read from the real files.
        Host.install(app);
        // The listener fills players every time a MediaPlayer is created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Saves a second-long file in a studio folder, which the system's scanner then lists. */
    private static void save(String folder, String name) throws Exception {
        File file = new File(folder, name + ".wav");
        file.getParentFile().mkdirs();
        // ffmpeg's sine source writes a one-second tone, and waitFor blocks until it ends.
        // addAudio then throws IllegalArgumentException unless ffprobe reads the result as audio.
        new ProcessBuilder("ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i", "sine=duration=1", file.getPath()).start().waitFor();
        // Registers the file the way the system's scanner would, so media queries can find it.
        Host.addAudio(file);
    }

    private int notifications() {
        return app.getSystemService(NotificationManager.class).getActiveNotifications().length;
    }

    /** The windows shown above other apps. */
    private List<View> overlays() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        // getViews returns every window that was added. Keeping only TYPE_APPLICATION_OVERLAY
        // leaves the floating window.
        return views.stream().filter(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type
                == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).collect(Collectors.toList());
    }

    @Test
    public void voiceMessagePlaysAStudioFileAfterTheCountdownUntilQuitInTheNotification() throws Exception {
        // One file goes in the effect folder and one in the record folder, so the list has to draw
        // from both.
        save(StorageConstants.effectFallbackPath, "Robot");
        save(StorageConstants.recordFallbackPath, "Hello");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapVoiceMessage(main);
        // Without overlay permission, the tap shows the "draw_over" dialog and starts no service.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("draw_over") instanceof DrawOverScreenDialog);
        assertNull(shadowOf(main).getNextStartedService());

        // With permission granted, the first tap starts the tutorial as well as the service.
        ShadowSettings.setCanDrawOverlays(true);
        tapVoiceMessage(main);
        assertEquals(VoiceMessageTutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Builds the service from the intent main started; startCommand receives flags 0 and start
        // id 1.
        ServiceController<VoiceMessageFloatWindowService> service = Robolectric.buildService(
                VoiceMessageFloatWindowService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        RecyclerView list = overlays().get(0).findViewById(R.id.rv_tracks);
        idle(100);
        // Two rows, with the effect file listed before the recording.
        assertEquals(2, list.getChildCount());
        assertEquals("Robot", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Hello", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());

        list.getChildAt(1).performClick();
        idle(3990);
        // At 3990 ms after the tap no player exists yet. Ten milliseconds later one is playing, so
        // the countdown lasts four seconds.
        assertEquals(0, players.size());
        idle(10);
        assertTrue(players.get(0).isPlaying());
        // Inflates the foreground notification's remote views into a FrameLayout so its title can
        // be read and its quit button tapped.
        View notification = shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals("Hello", ((TextView) notification.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, notifications());

        notification.findViewById(R.id.btn_quit).performClick();
        // Tapping quit only records a start intent. The test delivers that intent to the running
        // service itself, with start id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(players.get(0).isPlaying());
        assertEquals(0, notifications());
        service.destroy();
    }

    @Test
    public void withoutThePermissionTheServiceStopsAndShowsNoWindow() {
        // Without the permission, create alone makes the service stop itself.
        ServiceController<VoiceMessageFloatWindowService> service =
                Robolectric.buildService(VoiceMessageFloatWindowService.class).create();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, overlays().size());
        service.destroy();
    }

    @Test
    public void theTutorialShowsTheFirstTimeOnlyAndAgainFromTheWindowsHelp() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapVoiceMessage(main);
        assertEquals(VoiceMessageTutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // This check also consumes the first service start, so the start read below is the one
        // from the second tap.
        assertNotNull(shadowOf(main).getNextStartedService());

        tapVoiceMessage(main);
        // The second tap skips the tutorial and only starts the service.
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent start = shadowOf(main).getNextStartedService();

        ServiceController<VoiceMessageFloatWindowService> service =
                Robolectric.buildService(VoiceMessageFloatWindowService.class, start).create().startCommand(0, 1);
        overlays().get(0).findViewById(R.id.btn_help).performClick();
        // The help button starts the tutorial from the application context, so its intent is
        // recorded on the application, not on main.
        Intent help = shadowOf(app).getNextStartedActivity();
        VoiceMessageTutorialActivity tutorial = Robolectric.buildActivity(VoiceMessageTutorialActivity.class, help).setup().get();
        tutorial.findViewById(R.id.btn_got_it).performClick();
        assertTrue(tutorial.isFinishing());
        service.destroy();
    }

    /** A tap plays after four seconds unless the row is tapped again; the end of the file frees the row. */
    @Test
    public void theCountdownPlaysAfterFourSecondsUnlessTheRowIsTappedAgain() throws Exception {
        // A single file in the text-to-speech folder gives the list exactly one row.
        save(StorageConstants.ttsFallbackPath, "Speech");
        ShadowSettings.setCanDrawOverlays(true);
        // Built without an intent: with the permission granted, create alone shows the window.
        ServiceController<VoiceMessageFloatWindowService> service =
                Robolectric.buildService(VoiceMessageFloatWindowService.class).create();
        RecyclerView list = overlays().get(0).findViewById(R.id.rv_tracks);
        idle(100);
        View row = list.getChildAt(0);
        TextView countdown = row.findViewById(R.id.tvCountdown);

        row.performClick();
        idle(1000);
        // The countdown starts at four and drops by one each second, so it reads "3" after 1000
        // ms.
        assertEquals("3", countdown.getText().toString());
        // A second tap during the countdown cancels it: 5000 ms later no player exists and the
        // countdown is hidden.
        row.performClick();
        idle(5000);
        assertEquals(0, players.size());
        assertEquals(View.GONE, countdown.getVisibility());

        row.performClick();
        idle(4000);
        // A third tap plays after the full 4000 ms and shows the pause icon.
        assertTrue(players.get(0).isPlaying());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivPause).getVisibility());
        // A further 1100 ms passes the end of the one-second file, whose duration Host's media
        // info supplies. Playback then stops, no notification remains, and the pause icon is
        // hidden.
        idle(1100);
        assertFalse(players.get(0).isPlaying());
        assertEquals(0, notifications());
        assertEquals(View.GONE, row.findViewById(R.id.ivPause).getVisibility());
        service.destroy();
    }
}
