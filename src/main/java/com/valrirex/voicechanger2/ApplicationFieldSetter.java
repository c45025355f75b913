/*
 * Writes injected notification objects into MyApplication's package-private fields for
 * ApplicationComponent.
 */
package com.valrirex.voicechanger2;

import com.valrirex.voicechanger2.notification.NotificationScheduler;
import com.valrirex.voicechanger2.notification.PlaybackController;

public final class ApplicationFieldSetter {
  /**
   * Stores the PlaybackController that onCreate later checks for a paused state.
   */
  public static void injectNotificationHelper(MyApplication instance, PlaybackController notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectNotificationScheduler(MyApplication instance, NotificationScheduler notificationScheduler) {
    instance.notificationScheduler = notificationScheduler;
  }
}
