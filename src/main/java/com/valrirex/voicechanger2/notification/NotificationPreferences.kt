/*
 * Keeps the reminder's schedule state in a private SharedPreferences file: the alarm hour and
 * minute, which message to show, and timestamps of the last shown reminder and the last due-check.
 * Times are compared against System.currentTimeMillis, so a timestamp key that was never written
 * reads as 0 and counts as long elapsed.
 */
package com.valrirex.voicechanger2.notification

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.valrirex.voicechanger2.ads.AdUnitIds

class NotificationPreferences(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        NOTIFICATION_PREFERENCES_KEY, Context.MODE_PRIVATE
    )

    /**
     * 604,800,000 ms and 21,600,000 ms both fit in Int and are widened to Long when compared.
     */
    private val scheduleIntervalMs = 7 * 24 * 60 * 60 * 1000   // 7 ngày
    private val cooldownMs = 6 * 60 * 60 * 1000                // 6 giờ

    fun getAlarmHour() : Int {
        // Stored as Long but read back as Int; the defaults come from AdUnitIds.
        return prefs.getLong(ALARM_TIME_HOUR_KEY, AdUnitIds.DEFAULT_ALARM_TIME_HOUR).toInt()
    }

    fun getAlarmMinute() : Int {
        return prefs.getLong(ALARM_TIME_MINUTE_KEY, AdUnitIds.DEFAULT_ALARM_TIME_MINUTE).toInt()
    }

    fun getNotificationContent() : Int {
        return prefs.getInt(NOTIFICATION_CONTENT_KEY, AdUnitIds.DEFAULT_NOTIFICATION_CONTENT)
    }

    fun setAlarmTime(hour: Long, minute: Long) {
        // Both values go into one edit so they are saved together; apply writes to disk in the
        // background.
        prefs.edit().apply {
            putLong(ALARM_TIME_HOUR_KEY, hour)
            putLong(ALARM_TIME_MINUTE_KEY, minute)
        }.apply()
    }

    private fun getLastScheduled(): Long {
        return prefs.getLong(PREFERENCES_SCHEDULED_KEY, 0)
    }

    private fun markScheduled() {
        prefs.edit()
            .putLong(PREFERENCES_SCHEDULED_KEY, System.currentTimeMillis())
            .apply()
    }

    fun markNotificationAppeared() {
        prefs.edit()
            .putLong(NOTIFICATION_KEY, System.currentTimeMillis())
            .apply()
    }

    private fun getLastAppeared() : Long {
        return prefs.getLong(NOTIFICATION_KEY, 0)
    }

    /**
     * Both the last reminder and the last check must be at least seven days old. The check time is
     * stamped on every call, whatever the result. A second call within a week therefore returns
     * false, even when the first call returned true.
     */
    fun shouldCreateNewNotification(): Boolean {
        val shouldCreateNew = System.currentTimeMillis() - getLastAppeared() >=
                scheduleIntervalMs
        Log.d(TAG_LOG_CREATE_NOTIFICATION, "shouldCreateNew: ${shouldCreateNew}")

        val shouldScheduled = System.currentTimeMillis() - getLastScheduled() >=
                scheduleIntervalMs
        Log.d(TAG_LOG_CREATE_NOTIFICATION, "shouldScheduled: ${shouldScheduled}")

        markScheduled()

        return shouldCreateNew && shouldScheduled
    }

    fun isCooldownElapsed(): Boolean {
        // Strictly more than six hours: a reminder shown 5 hours ago gives false, and one never
        // shown gives true.
        return System.currentTimeMillis() - getLastAppeared() > cooldownMs
    }

    companion object {
        private const val NOTIFICATION_PREFERENCES_KEY = "NOTIFICATION_PREFERENCES_KEY"
        private const val PREFERENCES_SCHEDULED_KEY = "PREFERENCES_SCHEDULED"
        private const val NOTIFICATION_KEY = "notification_appears"
        private const val ALARM_TIME_HOUR_KEY = "alarmHour"
        private const val ALARM_TIME_MINUTE_KEY = "alarmMinute"
        private const val NOTIFICATION_CONTENT_KEY = "notificationContent"
        private const val TAG_LOG_CREATE_NOTIFICATION = "log_create_notification"
    }
}
