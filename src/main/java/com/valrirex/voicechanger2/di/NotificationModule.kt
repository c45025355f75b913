/*
 * Builds the notification objects by hand, one dependency feeding the next: preferences are
 * created from the Application, passed with it into the repository, and the repository is passed
 * into the scheduler. Each provide call constructs a new instance, so callers must reuse the
 * results to share state.
 */
package com.valrirex.voicechanger2.di

import android.app.Application
import com.valrirex.voicechanger2.notification.DefaultNotificationRepository
import com.valrirex.voicechanger2.notification.NotificationPreferences
import com.valrirex.voicechanger2.notification.NotificationScheduler
import com.valrirex.voicechanger2.notification.PlaybackController

class NotificationModule {

    fun provideNotificationPreferences(application: Application): NotificationPreferences {
        return NotificationPreferences(application)
    }

    fun provideNotificationRepository(
        application: Application,
        notificationPreferences: NotificationPreferences,
    ): PlaybackController {
        // The concrete DefaultNotificationRepository is handed out only through its
        // PlaybackController type, and that is the type the scheduler accepts.
        return DefaultNotificationRepository(application, notificationPreferences)
    }

    fun provideNotificationController(notificationRepository: PlaybackController): NotificationScheduler {
        return NotificationScheduler(notificationRepository)
    }

}
