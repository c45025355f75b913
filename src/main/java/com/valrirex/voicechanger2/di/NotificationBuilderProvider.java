/*
 * Supplies the NotificationPreferences binding. It delegates to
 * NotificationModule.provideNotificationPreferences with the Application, and Dagger's
 * checkNotNullFromProvides rejects a null result.
 */
package com.valrirex.voicechanger2.di;

import android.app.Application;

import com.valrirex.voicechanger2.notification.NotificationPreferences;

public final class NotificationBuilderProvider {
    public static NotificationPreferences provideNotificationBuilder(NotificationModule notificationModule, Application application) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(notificationModule.provideNotificationPreferences(application));
    }
}
