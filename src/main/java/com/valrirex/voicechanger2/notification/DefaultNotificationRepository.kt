/*
 * Implements PlaybackController by mapping each call onto NotificationPreferences. The duration
 * and progress are the stored alarm hour and minute, and setLoopRange stores them. play records
 * when a reminder appeared, isPlaying means the six-hour cooldown has passed, and isPaused asks
 * whether a new weekly reminder is due.
 */
package com.valrirex.voicechanger2.notification

import android.content.Context
import com.valrirex.voicechanger.R

class DefaultNotificationRepository(
    private val context: Context,
    private val notificationPreferences: NotificationPreferences
) : PlaybackController {

    override fun getDuration(): Int = notificationPreferences.getAlarmHour()

    override fun getProgress(): Int = notificationPreferences.getAlarmMinute()

    override fun setLoopRange(min: Long, max: Long) {
        notificationPreferences.setAlarmTime(min, max)
    }

    override fun play() {
        notificationPreferences.markNotificationAppeared()
    }

    override fun isPlaying(): Boolean {
        return notificationPreferences.isCooldownElapsed()
    }

    /**
     * This is not a pure query: the delegate records the check time on every call.
     */
    override fun isPaused(): Boolean {
        return notificationPreferences.shouldCreateNewNotification()
    }

    override fun getTitle(): String {
        val contents = notificationPreferences.getNotificationContent()
        // Contents 1 to 4 each choose their own message; any other value, such as 0 or 7, falls to
        // the fifth.
        return when (contents) {
            1 -> context.getString(R.string.msg_notification_1)
            2 -> context.getString(R.string.msg_notification_2)
            3 -> context.getString(R.string.msg_notification_3)
            4 -> context.getString(R.string.msg_notification_4)
            else -> context.getString(R.string.msg_notification_5)
        }
    }
}
