package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.activity.VoiceMessageTutorialActivity;
import com.valrirex.voicechanger2.UI.service.VoiceMessageFloatWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Voice message: the floating window that lists the studio's files and plays one. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tapVoiceMessage(MainActivity main) {
        RecyclerView items = main.findViewById(R.id.rv_main_items);
        idle(100);
        items.getChildAt(2).performClick();
        idle(100);
    }

    /** The windows shown above other apps. */
    private List<View> overlays() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        return views.stream().filter(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type
                == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).collect(Collectors.toList());
    }

    @Test
    public void withoutThePermissionTheServiceStopsAndShowsNoWindow() {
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
        assertNotNull(shadowOf(main).getNextStartedService());

        tapVoiceMessage(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent start = shadowOf(main).getNextStartedService();

        ServiceController<VoiceMessageFloatWindowService> service =
                Robolectric.buildService(VoiceMessageFloatWindowService.class, start).create().startCommand(0, 1);
        overlays().get(0).findViewById(R.id.btn_help).performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        VoiceMessageTutorialActivity tutorial = Robolectric.buildActivity(VoiceMessageTutorialActivity.class, help).setup().get();
        tutorial.findViewById(R.id.btn_got_it).performClick();
        assertTrue(tutorial.isFinishing());
        service.destroy();
    }
}
