/*
 * Supplies a NotificationScheduler by passing the PlaybackController to
 * NotificationModule.provideNotificationController. Dagger's checkNotNullFromProvides throws on a
 * null result, so that module method must return an object.
 */
package com.valrirex.voicechanger2.di;

import com.valrirex.voicechanger2.notification.NotificationScheduler;
import com.valrirex.voicechanger2.notification.PlaybackController;

public final class NotificationHandlerProvider {
    public static NotificationScheduler provideNotificationHandler(NotificationModule notificationModule, PlaybackController playbackController) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(notificationModule.provideNotificationController(playbackController));
    }
}
