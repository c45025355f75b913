/*
 * Puts VoiceMessageFloatWindowService in the foreground with a custom notification that shows a
 * track title, opens MainActivity when tapped and has a quit button that sends a stop action back
 * to the service. It creates the same channel id as RecordNotification when it is missing, and
 * posts under the same notification id 1. stopServiceForeground ends the foreground state and
 * removes the notification.
 */
package com.valrirex.voicechanger2.UI.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.service.VoiceMessageFloatWindowService;

public class VoiceMessageNotification {
    /**
     * Request code 0 is fine here because only the quit action is built; FLAG_IMMUTABLE is added
     * only from API 23.
     */
    private static PendingIntent createActionIntent(Context context, String str, ComponentName componentName) {
        int i = Build.VERSION.SDK_INT;
        Intent intent = new Intent(str);
        intent.setComponent(componentName);
        return PendingIntent.getService(context, 0, intent, i >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Passing true removes the notification as well as ending the foreground state.
     */
    public static void stopServiceForeground(Service service){
        service.stopForeground(true);
    }

    /**
     * studioTrack must not be null, since its title is read directly; an empty or null title
     * leaves the layout's default text in place.
     */
    public static void show(VoiceMessageFloatWindowService voiceMessageFloatWindowService, StudioTrack studioTrack) {
        NotificationManager notificationManager = (NotificationManager) voiceMessageFloatWindowService.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only on API 26 and above when it does not yet exist, with the
        // same name and description as the recording channel.
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel("super_notification") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("super_notification",
                        voiceMessageFloatWindowService.getString(R.string.notification_name), 2);
                notificationChannel.setDescription(voiceMessageFloatWindowService.getString(R.string.notification_description));
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
        }
        RemoteViews remoteViews = new RemoteViews(voiceMessageFloatWindowService.getPackageName(), R.layout.notification_voice_message);
        if (!TextUtils.isEmpty(studioTrack.getTitle())) {
            remoteViews.setTextViewText(R.id.tv_title, studioTrack.getTitle());
        }
        Intent intent = new Intent(voiceMessageFloatWindowService, MainActivity.class);
        intent.setFlags(335544320);
        Notification notification = new NotificationCompat.Builder(voiceMessageFloatWindowService, "super_notification").setSmallIcon(R.drawable.ic_play_play).
                setContentIntent(PendingIntent.getActivity(voiceMessageFloatWindowService, 0,
                        intent,
                        Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT)).
                setCategory("service").
                setPriority(2).
                setVisibility(1).
                setContent(remoteViews).
                build();
        notification.flags |= 16;
        // The quit click is bound after build on the same RemoteViews given to setContent, and the
        // stop action is addressed to the service component explicitly.
        remoteViews.setOnClickPendingIntent(R.id.btn_quit, createActionIntent(
                voiceMessageFloatWindowService,
                "com.valrirex.studio.voicechanger.voicemessagestop",
                new ComponentName(voiceMessageFloatWindowService, VoiceMessageFloatWindowService.class)
        ));
        // Each call posts under id 1, so showing a new track replaces the previous notification
        // instead of stacking another one.
        voiceMessageFloatWindowService.startForeground(1, notification);
    }

}
