/*
 * Books the weekly reminder alarm that wakes NotificationReceive. schedule first stores the hour
 * and minute through the controller and then reads them back. It fills the shared calendar field
 * in setNextWeeklyAlarm and only then hands that time to AlarmManager.setAlarmClock.
 * scheduleAlarmClock must not run before the calendar is set, or the lateinit access throws, and
 * its catch swallows that.
 */
package com.valrirex.voicechanger2.notification

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Calendar

class NotificationScheduler(private val notificationRepository: PlaybackController) {

    /**
     * Written by setNextWeeklyAlarm and read by scheduleAlarmClock.
     */
    private lateinit var calendar: Calendar

    private fun scheduleAlarmClock(manager: AlarmManager, intent: PendingIntent) {
        try {
            // Errors such as a SecurityException are printed and leave no alarm set.
            manager.setAlarmClock(
                AlarmManager.AlarmClockInfo(
                    calendar.timeInMillis,
                    intent
                ),
                intent
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The target is the coming Saturday, or the next day (Sunday) when today is Saturday: always
     * one to six days ahead. Counting days keeps it so whatever weekday the locale's weeks start on
     * and across the turn of the year.
     */
    private fun setNextWeeklyAlarm(h: Int, m: Int) {
        try {
            calendar = Calendar.getInstance()
            var dayOfWeek = Calendar.SUNDAY
            if (calendar[Calendar.DAY_OF_WEEK] != Calendar.SATURDAY)
                dayOfWeek = Calendar.SATURDAY
            // On a Wednesday (4): (7 - 4 + 7) % 7 = 3 days on, which lands on Saturday.
            calendar.add(Calendar.DAY_OF_MONTH, (dayOfWeek - calendar[Calendar.DAY_OF_WEEK] + 7) % 7)
            calendar[Calendar.HOUR_OF_DAY] = h
            calendar[Calendar.MINUTE] = m
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    fun schedule(context: Context, loopMin: Long, loopMax: Long) {
        notificationRepository.setLoopRange(loopMin, loopMax)

        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        @SuppressLint("UnspecifiedImmutableFlag") val pendingIntent = PendingIntent.getBroadcast(
            context,
            1,
            Intent(context, NotificationReceive::class.java),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
        )

        setNextWeeklyAlarm(notificationRepository.getDuration(), notificationRepository.getProgress())
        scheduleAlarmClock(alarmManager, pendingIntent)
    }
}
