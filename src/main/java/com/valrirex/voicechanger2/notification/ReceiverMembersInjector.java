/*
 * Field setters used during member injection. One stores the PlaybackController in
 * notificationRepository and the other stores the NotificationScheduler in notificationSetter,
 * both on a NotificationReceive.
 */
package com.valrirex.voicechanger2.notification;

public final class ReceiverMembersInjector {
    public static void injectPlaybackController(NotificationReceive notificationReceive, PlaybackController playbackController) {
        notificationReceive.notificationRepository = playbackController;
    }

    public static void injectNotificationHandler(NotificationReceive notificationReceive, NotificationScheduler notificationScheduler) {
        notificationReceive.notificationSetter = notificationScheduler;
    }
}
