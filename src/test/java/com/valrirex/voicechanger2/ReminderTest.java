/*
 * Tests the weekly reminder with Robolectric's alarm and notification shadows. assertComingWeekend
 * is the shared check: the next scheduled alarm must be an alarm-clock alarm at 07:00 on the
 * coming Saturday, or Sunday when today is Saturday, less than seven days ahead. fire sends an
 * alarm and idles the main looper so the receiver's work completes. setAgo writes past times into
 * the NOTIFICATION_PREFERENCES_KEY preferences, which drive the six-hour show limit and the
 * seven-day start rule. app.onCreate is called again to rerun the start logic.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.notification.NotificationReceive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The weekly reminder: set at the start, shown when its alarm fires, then set for the next week. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    /**
     * The cast needs the test application to be MyApplication, whose notificationScheduler and
     * onCreate the tests call.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /** The alarm lies after now, on the coming Saturday (Sunday when today is Saturday), at 07:00. */
    private void assertComingWeekend(Calendar today) {
        // Reads the earliest scheduled alarm without removing it. A non-null AlarmClockInfo shows
        // the alarm was set as an alarm clock.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm.getAlarmClockInfo());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The message names the locale, today and the alarm time, so a failure in any weekday or
        // locale case says which one failed.
        String when = Locale.getDefault() + ", today " + today.getTime() + ", alarm " + at.getTime();
        // For example, a Saturday expects a Sunday alarm, and a Wednesday expects Saturday.
        int weekend = today.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? Calendar.SUNDAY : Calendar.SATURDAY;
        assertEquals(when, weekend, at.get(Calendar.DAY_OF_WEEK));
        // For example, from Friday 08:00 the Saturday 07:00 alarm lies 23 h ahead, which is after
        // today and under the seven-day limit.
        assertTrue(when, at.after(today) && at.getTimeInMillis() - today.getTimeInMillis() < 7 * DAY);
        assertEquals(when, 7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(when, 0, at.get(Calendar.MINUTE));
    }

    /**
     * fireAlarm sends the alarm's PendingIntent. idle() then runs what the broadcast queued on the
     * main looper.
     */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The stored value is now minus ms; for example, 6 * HOUR - 60_000 means 5 h 59 min ago.
     * commit writes synchronously, before the code under test reads the value.
     */
    private void setAgo(String key, long ms) {
        app.getSharedPreferences("NOTIFICATION_PREFERENCES_KEY", Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis() - ms).commit();
    }

    @Test
    public void startSetsTheAlarmWhoseReminderShowsOnceAndOpensTheMainScreen() throws Exception {
        // This alarm was set when the application started, before the test body ran, and it
        // targets NotificationReceive.
        ShadowAlarmManager.ScheduledAlarm atStart = alarms.peekNextScheduledAlarm();
        assertComingWeekend(Calendar.getInstance());
        assertEquals(NotificationReceive.class.getName(),
                shadowOf(atStart.operation).getSavedIntent().getComponent().getClassName());

        // Firing it shows notification 1 with one of the five messages and sets the alarm again
        // for the coming weekend.
        fire(atStart);

        Notification reminder = shadowOf(notifications).getNotification(1);
        TextView text = reminder.contentView.apply(app, null).findViewById(R.id.tv_contents);
        assertTrue(Arrays.asList(app.getString(R.string.msg_notification_1), app.getString(R.string.msg_notification_2),
                app.getString(R.string.msg_notification_3), app.getString(R.string.msg_notification_4),
                app.getString(R.string.msg_notification_5)).contains(text.getText().toString()));
        assertComingWeekend(Calendar.getInstance());

        // The rescheduled alarm, fired at once, shows nothing: the reminder was shown moments ago,
        // inside the six hours tested below.
        notifications.cancelAll();
        fire(alarms.peekNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications).size());

        // The reminder's tap opens MainActivity, and building MainActivity from that intent must
        // succeed.
        reminder.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, opened).setup();
    }

    /** A zone whole days ahead of UTC turns today into each weekday in turn. */
    @Test
    public void nextAlarmFromEachWeekdayWhetherWeeksStartOnSundayOrMonday() {
        // Both defaults are JVM-wide, so they are restored in finally to keep them from leaking
        // into other tests.
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            // US weeks start on Sunday and German weeks on Monday, so the alarm must not depend on
            // Calendar's first day of the week.
            for (Locale weeks : new Locale[] {Locale.US, Locale.GERMANY}) {
                Locale.setDefault(weeks);
                for (int day = 0; day < 7; day++) {
                    // Day 3 gives UTC+3 days, moving today three weekdays on. The largest offset,
                    // 6 * DAY = 518,400,000 ms, fits the int raw offset.
                    TimeZone.setDefault(new SimpleTimeZone((int) (day * DAY), "UTC+" + day + "d"));
                    Calendar today = Calendar.getInstance();
                    // The check asks for 07:00, matching the 7 and 0 passed here.
                    app.notificationScheduler.schedule(app, 7, 0);
                    assertComingWeekend(today);
                }
            }
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void reminderShowsAgainOnlyAfterSixHours() {
        // onReceive is called directly with an empty intent, so only the stored time decides
        // whether a reminder shows.
        NotificationReceive receiver = new NotificationReceive();
        // 5 h 59 min ago is too recent, so nothing shows; 6 h 1 min ago, one notification shows.
        setAgo("notification_appears", 6 * HOUR - 60_000);
        receiver.onReceive(app, new Intent());
        assertEquals(0, shadowOf(notifications).size());

        setAgo("notification_appears", 6 * HOUR + 60_000);
        receiver.onReceive(app, new Intent());
        assertEquals(1, shadowOf(notifications).size());
    }

    /** The start sets the alarm only when the last reminder and the last check are seven days old. */
    @Test
    public void startSetsTheAlarmOnlySevenDaysAfterTheLastReminderAndCheck() {
        // Each pair is how long ago the reminder was shown and how long ago the check was made. A
        // 0 skips writing the check time, so it keeps the value it had before that case.
        long[][] agoShownChecked = {{6 * DAY, 8 * DAY}, {8 * DAY, 6 * DAY}, {8 * DAY, 8 * DAY}, {8 * DAY, 0}};
        boolean[] sets = {false, false, true, false};
        for (int i = 0; i < sets.length; i++) {
            // Clearing the alarms makes peekNextScheduledAlarm see only what this case's onCreate
            // sets.
            app.getSystemService(AlarmManager.class).cancelAll();
            setAgo("notification_appears", agoShownChecked[i][0]);
            if (agoShownChecked[i][1] > 0) {
                setAgo("PREFERENCES_SCHEDULED", agoShownChecked[i][1]);
            }
            app.onCreate();
            assertEquals("case " + i, sets[i], alarms.peekNextScheduledAlarm() != null);
        }
    }
}
