/*
 * Drives the recording notification for RecordService: it reads the service's static fileName,
 * recordedMillis and paused fields into a custom layout and wires its two buttons to send toggle
 * and stop actions back to the service. show either starts the service in the foreground or
 * updates the posted notification, both under id 1, while dismiss stops the foreground state,
 * cancels id 1 and blocks any later show on this instance. The channel is created in the
 * constructor on Android O and above, so it exists before the first show.
 */
package com.valrirex.voicechanger2.UI.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.RecordActivity;
import com.valrirex.voicechanger2.UI.service.RecordService;

public class RecordNotification  {
    private RecordService service;
    private NotificationManager notificationManager;
    private boolean dismissed;

    public RecordNotification(RecordService service) {
        this.service = service;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }
    /**
     * Both buttons use request code 0, but their actions differ, so they yield two separate
     * pending intents; FLAG_IMMUTABLE is added only from API 23, where it exists.
     */
    private PendingIntent createActionIntent(Context context,String action,ComponentName componentName) {
        int i = Build.VERSION.SDK_INT;
        Intent intent =  new Intent(action);
        intent.setComponent(componentName);
        return PendingIntent.getService(context,0,intent,i>=23?PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT:PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private void createChannel() {
        // Skips creation when the channel already exists, so settings the user changed on it are
        // kept; VoiceMessageNotification creates the same channel id, and whichever runs first
        // wins.
        if (this.notificationManager.getNotificationChannel("super_notification") == null) {
            NotificationChannel notificationChannel = new NotificationChannel("super_notification",
                    this.service.getString(R.string.notification_name),
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(this.service.getString(R.string.notification_description));
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
    }
    /**
     * Formats milliseconds as hours, minutes and seconds: 3,725,000 ms gives 1 hour, 62 % 60 = 2
     * minutes and 3725 % 60 = 5 seconds, so "01:02:05"; hours are not wrapped, so they can exceed
     * two digits.
     */
    private String formatDuration(int i) {
        int i2 = (i / 1000) % 60;
        int i3 = (i / 60000) % 60;
        return String.format("%02d:%02d:%02d", i / 3600000, i3, i2);
    }
    private void bindActionButtons(RemoteViews remoteViews) {
        ComponentName componentName = new ComponentName(this.service, RecordService.class);
        remoteViews.setOnClickPendingIntent(R.id.actionRecordPause,
                createActionIntent(this.service, RecordService.actionToggleRecord, componentName));
        remoteViews.setOnClickPendingIntent(R.id.actionStop,
                createActionIntent(this.service, RecordService.actionStopRecord, componentName));
    }

    /**
     * The dismissed flag is never cleared, so after this call the instance can no longer show
     * anything.
     */
    public void dismiss() {
        this.dismissed = true;
        this.service.stopForeground(true);
        this.notificationManager.cancel(1);
    }
    /**
     * startForeground is a boxed Boolean and is unboxed in the check below, so it must not be
     * null.
     */
    public void show(Boolean startForeground) {
        String str;
        int i = Build.VERSION.SDK_INT;
        RemoteViews remoteViews = new RemoteViews(this.service.getPackageName(), R.layout.notification);
        // When fileName is null or empty, the title view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(RecordService.fileName)) {
            remoteViews.setTextViewText(R.id.recordingTitle, RecordService.fileName);
        }
        remoteViews.setTextViewText(R.id.recordingTime, formatDuration(RecordService.recordedMillis));
        // The paused state shows the start icon and the recording state the pause icon, so the
        // same button reads as resume or pause.
        if (RecordService.paused) {
            str = this.service.getString(R.string.paused);
            remoteViews.setTextViewText(R.id.recordingState, str);
            remoteViews.setImageViewResource(R.id.actionRecordPause, R.drawable.ic_record_start);
        } else {
            str = this.service.getString(R.string.recording);
            remoteViews.setTextViewText(R.id.recordingState, str);
            remoteViews.setImageViewResource(R.id.actionRecordPause, R.drawable.ic_record_pause);
        }
        Intent intent = new Intent(this.service, RecordActivity.class);
        intent.setFlags(335544320);
        Notification notification =
                new NotificationCompat.Builder(this.service,"super_notification")
                        .setSmallIcon(R.drawable.ic_record_start)
                        .setContentIntent(PendingIntent.getActivity(this.service, 0, intent,
                            i >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT))
                        .setCategory("service")
                        .setPriority(2)
                        .setVisibility(1)
                        .setContent(remoteViews)
                        .build();
        notification.flags |= 16;

        // Binds the clicks on the same RemoteViews object that was passed to setContent, before
        // the notification is posted.
        bindActionButtons(remoteViews);
        // Once dismissed, a late update from the service returns here without posting, so the
        // notification cannot come back.
        if (!this.dismissed) {
            if (startForeground) {
                this.service.startForeground(1, notification);
            }else{
                this.notificationManager.notify(1,notification);
            }
        }
    }
}
