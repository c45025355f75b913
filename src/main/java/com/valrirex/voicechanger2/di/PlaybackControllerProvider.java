/*
 * Builds the PlaybackController binding from NotificationModule.provideNotificationRepository,
 * which needs both the Application and the NotificationPreferences, so the preferences binding has
 * to be resolvable first. A null return is rejected by Dagger's null check.
 */
package com.valrirex.voicechanger2.di;

import android.app.Application;

import com.valrirex.voicechanger2.notification.NotificationPreferences;
import com.valrirex.voicechanger2.notification.PlaybackController;

public final class PlaybackControllerProvider {
    public static PlaybackController providePlaybackController(NotificationModule notificationModule, Application application, NotificationPreferences notificationPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(notificationModule.provideNotificationRepository(application, notificationPreferences));
    }
}
