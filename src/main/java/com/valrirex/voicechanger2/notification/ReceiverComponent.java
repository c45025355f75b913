/*
 * Injection entry point that fills a NotificationReceive; BaseNotificationReceiver calls it once.
 */
package com.valrirex.voicechanger2.notification;

public interface ReceiverComponent {
    void inject(NotificationReceive notificationReceive);
}
