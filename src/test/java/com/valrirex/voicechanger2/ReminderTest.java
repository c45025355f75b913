package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;

import com.valrirex.voicechanger2.notification.NotificationReceive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The weekly reminder: injected at start-up, shown by the receiver, then set for the next week. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void applicationAndReceiverShareTheInjectedReminderParts() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.notificationScheduler);
        assertNotNull(app.notificationHelper);

        NotificationReceive receiver = new NotificationReceive();
        receiver.onReceive(app, new Intent());

        assertSame(app.notificationScheduler, receiver.notificationSetter);
        assertSame(app.notificationHelper, receiver.notificationRepository);
    }

    @Test
    public void receiverShowsTheReminderOncePerCooldownAndSetsNextWeeksAlarm() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);

        new NotificationReceive().onReceive(app, new Intent());
        new NotificationReceive().onReceive(app, new Intent());

        assertEquals(1, shadowOf(notifications).size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        int expectedDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                ? Calendar.SUNDAY : Calendar.SATURDAY;
        assertEquals(expectedDay, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(app.notificationHelper.getDuration(), at.get(Calendar.HOUR_OF_DAY));
        assertEquals(app.notificationHelper.getProgress(), at.get(Calendar.MINUTE));
    }
}
