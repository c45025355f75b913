/*
 * Drives the app's start path under Robolectric, from the splash activity through the consent
 * screen and the policy page to the main menu. Each hand-off is checked by taking the next
 * activity the application recorded as started and building that activity from the same intent, so
 * the chain follows the app's own navigation. The stored "agree_policy" flag decides between the
 * first-run path and the later-run path. One test checks that the splash screen writes its
 * configuration defaults into AdUnitIds and NotificationPreferences.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.activity.PolicyRequestActivity;
import com.valrirex.voicechanger2.UI.activity.PrivacyPolicyActivity;
import com.valrirex.voicechanger2.UI.activity.SplashActivity;
import com.valrirex.voicechanger2.ads.AdUnitIds;
import com.valrirex.voicechanger2.event.CompletedEvent;
import com.valrirex.voicechanger2.notification.NotificationPreferences;
import com.valrirex.voicechanger2.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** Application, splash, consent and main screen, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Each call consumes one recorded start, so a second call returns the start after it. It
     * returns null once none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks the class of the next started intent, then runs that activity through create, start,
     * resume and visible with the same intent, so any extras the previous screen set reach it. It
     * fails with a NullPointerException if nothing was started.
     */
    private static <T extends Activity> T follow(Class<T> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void firstRunAsksConsentThenAgreeOpensTheMainMenu() {
        // No "agree_policy" flag is stored yet, so the splash screen starts the consent screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        PolicyRequestActivity consent = follow(PolicyRequestActivity.class);

        consent.findViewById(R.id.btn_agree).performClick();

        // Agreeing stores the same flag that the later-run tests set by hand to skip consent.
        assertTrue(new AppPreferences(consent).getFlag("agree_policy", false));
        assertTrue(consent.isFinishing());
        MainActivity main = follow(MainActivity.class);
        RecyclerView items = main.findViewById(R.id.rv_main_items);
        // The menu has six items; TextToSpeechTest waits for the same count before it taps one.
        assertEquals(6, items.getAdapter().getItemCount());
    }

    @Test
    public void consentScreenOpensThePolicyPage() {
        PolicyRequestActivity consent = Robolectric.buildActivity(PolicyRequestActivity.class).setup().get();

        consent.findViewById(R.id.btn_policy).performClick();

        PrivacyPolicyActivity policy = follow(PrivacyPolicyActivity.class);
        ShadowWebView webView = shadowOf((android.webkit.WebView) policy.findViewById(R.id.wv_policy));
        assertEquals("file:///android_asset/policy.html", webView.getLastLoadedUrl());
    }

    @Test
    public void laterRunOpensTheMainScreenAfterTheSplashDelay() {
        new AppPreferences(RuntimeEnvironment.getApplication()).putFlag("agree_policy", true);
        // Only create() runs here, and nothing has started yet, so the main screen waits for the
        // splash delay that begins after create.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        assertNull(nextStarted());

        splash.start().resume().visible();
        // Moves the main looper's clock forward by 2500 ms and runs the tasks that fall due, so
        // the splash delay has to end within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        follow(MainActivity.class);
    }

    @Test
    public void closedAppOpenAdOpensTheMainScreenAtOnce() {
        new AppPreferences(RuntimeEnvironment.getApplication()).putFlag("agree_policy", true);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Posting CompletedEvent on the default EventBus starts the main screen without the looper
        // being idled.
        EventBus.getDefault().post(new CompletedEvent());

        follow(MainActivity.class);
    }

    /** Remote Config's reminder time reaches NotificationPreferences through AdUnitIds. */
    @Test
    public void splashAppliesTheRemoteConfigDefaults() {
        // Both fields are zeroed first, so the assertions can only pass if the splash screen
        // writes its defaults again.
        AdUnitIds.DEFAULT_ALARM_TIME_HOUR = 0;
        AdUnitIds.DEFAULT_NOTIFICATION_CONTENT = 0;

        Robolectric.buildActivity(SplashActivity.class).setup();
        // idle() runs the tasks already posted without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, AdUnitIds.DEFAULT_ALARM_TIME_HOUR);
        NotificationPreferences preferences = new NotificationPreferences(RuntimeEnvironment.getApplication());
        assertEquals(1, preferences.getNotificationContent());
    }
}
