/*
 * Keeps a foreground notification for playback in step with the static currentTrack and playing
 * fields, and turns taps on its buttons into EventBus events. Each start intent carries one of
 * four action strings: start and pause redraw the notification, toggle posts a VolumeEvent, and
 * stop posts a ClickEvent and drops foreground state. The notification's toggle and quit buttons
 * fire PendingIntents that start this same service with the toggle and stop actions, so taps loop
 * back into onStartCommand. Binding is refused, so the service is reached only through start
 * intents.
 */
package com.valrirex.voicechanger2.UI.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.event.ClickEvent;
import com.valrirex.voicechanger2.event.VolumeEvent;

import org.greenrobot.eventbus.EventBus;

public class EditingService extends Service
{
    /**
     * Actions are matched with equals in onStartCommand; start and pause both lead only to a
     * redraw of the notification.
     */
    public static String actionStartPlay  = "com.valrirex.studio.voicechanger.action_start_play";
    public static String actionTogglePlay  = "com.valrirex.studio.voicechanger.action_toggle_play";    // notification button
    public static String actionPause       = "com.valrirex.studio.voicechanger.action_pause";
    public static String actionStop        = "com.valrirex.studio.voicechanger.action_stop";   // notification button
    /*===========================================================================*/
    public static StudioTrack currentTrack;
    /**
     * Nothing in this class assigns currentTrack or playing; updateNotification only reads them to
     * pick the title, the tap target and the button icon.
     */
    public static boolean playing;
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // NotificationChannel exists only from API 26, and from then on a notification posted to
        // "super_notification" needs that channel to exist.
        if ( Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel();
        }
    }

    @Override
    public void onDestroy()    {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("devlog2", "EditingService onStartCommand");

        // Calling updateNotification before stopForeground gives the service foreground state and
        // then takes it away, so a start with no action ends without doing any work.
        if (intent == null || intent.getAction() == null) {                 // start foreground if killed by system
            updateNotification();
            stopForeground(true);
            stopSelf();
        } else {
            Log.d("devlog2", "EditingService onStartCommand" + intent.getAction());

            if (intent.getAction().equals(EditingService.actionStartPlay))
                updateNotification();
            else if (intent.getAction().equals(EditingService.actionTogglePlay)) {
                // The toggle is left to the event's subscribers; the icon is not redrawn here, so
                // it changes only on a later start or pause action.
                EventBus.getDefault().post(new VolumeEvent());
            } else if (intent.getAction().equals(EditingService.actionPause)) {
                updateNotification();
            } else if (intent.getAction().equals(EditingService.actionStop)) {
                // Foreground state and the notification are removed, but stopSelf is not called
                // here, so the service itself keeps running.
                EventBus.getDefault().post(new ClickEvent());

                stopForeground(true);
            }

        }

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until a new start intent arrives.
        return Service.START_NOT_STICKY;
    }



    /*============================================================================*/

    private PendingIntent createServicePendingIntent(Context context, String action, ComponentName cn) {
        // The action is the only thing that differs between the toggle and stop intents; Intent
        // equality compares actions, so both PendingIntents can share request code 0 without one
        // replacing the other.
        Intent intent = new Intent(action);
        intent.setComponent(cn);
        int requestCode = 0;
        // FLAG_IMMUTABLE exists only from API 23; FLAG_UPDATE_CURRENT refreshes the extras of a
        // matching PendingIntent that already exists.
        int flags = (Build.VERSION.SDK_INT >= 23
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT);

        return PendingIntent.getService(context, requestCode, intent, flags);
    }

    private void updateNotification() {
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_edit);

        // While playing, the toggle shows the pause drawable; otherwise it shows the play
        // drawable.
        if (playing) {
            remoteView.setImageViewResource(R.id.btn_toggle, R.drawable.ic_play_pause);
        } else {
            remoteView.setImageViewResource(R.id.btn_toggle, R.drawable.ic_play_play);
        }

        PendingIntent pendingIntent = null;

        // notification
        if(currentTrack != null) {
            remoteView.setTextViewText(R.id.tv_title, currentTrack.getTitle());

            Intent intent = new Intent(EditingService.this, EffectPlayingActivity.class);
            intent.putExtra("track", currentTrack);

            int flags = (Build.VERSION.SDK_INT >= 23
                    ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    : PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent = PendingIntent.getActivity(EditingService.this, 0, intent, flags);
        }

        // The channel id must match the one createNotificationChannel registers.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "super_notification")
                .setSmallIcon(R.drawable.ic_record_start)
                .setCategory("service")
                .setPriority(Notification.PRIORITY_MIN)
                .setVisibility(1)
                .setContent(remoteView)
                .setAutoCancel(false);

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        Notification notification =  builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        bindNotificationButtons(remoteView);

        // Id 2 ties every redraw to the same notification, so each call replaces the previous one
        // instead of adding another.
        startForeground(2, notification);
    }

    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String id = "super_notification";
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(id);

        // The channel is created only when absent; IMPORTANCE_LOW with lights, vibration and badge
        // off keeps it silent.
        if (notificationChannel == null) {
            CharSequence name = getString(R.string.notification_name);
            String description = getString(R.string.notification_description);
            int importance = NotificationManager.IMPORTANCE_LOW;

            notificationChannel = new NotificationChannel(id, name, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void bindNotificationButtons(RemoteViews remoteViews) {
        // Both buttons target this service explicitly by ComponentName, so their taps arrive in
        // onStartCommand.
        ComponentName cn = new ComponentName(this, EditingService.class);
        remoteViews.setOnClickPendingIntent(R.id.btn_toggle, createServicePendingIntent(this, actionTogglePlay, cn));
        remoteViews.setOnClickPendingIntent(R.id.btn_quit, createServicePendingIntent(this, actionStop, cn));
    }
}
