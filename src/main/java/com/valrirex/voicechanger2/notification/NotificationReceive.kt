/*
 * Handles the reminder alarm broadcast. When the cooldown since the last reminder has passed, it
 * records the new appearance, posts a custom notification that opens MainActivity and books the
 * next weekly alarm. Both lateinit collaborators must be assigned before onReceive reads them, or
 * the access throws UninitializedPropertyAccessException. The title comes from the controller, and
 * the next alarm reuses the stored hour and minute, so each alarm books the next one.
 */
package com.valrirex.voicechanger2.notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.UI.activity.MainActivity

class NotificationReceive : BaseNotificationReceiver() {

    lateinit var notificationSetter: NotificationScheduler
    lateinit var notificationRepository: PlaybackController

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showReminderNotification(context: Context) {

        val resultIntent = Intent(context, MainActivity::class.java)
        // An already open MainActivity is brought forward and reused rather than stacked.
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pending =
            PendingIntent.getActivity(
                context, 0, resultIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT
            )

        val  notificationManager =  context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val remoteViews =
            RemoteViews(context.packageName, R.layout.notification_remind)

        val title = notificationRepository.getTitle()
        remoteViews.setTextViewText(
            R.id.tv_contents, title
        )

        // The channel id here must match the one created below on API 26 and up.
        val builder = NotificationCompat.Builder(context, "NOTIFICATION_SERVICE_CHANNEL")
            .setSmallIcon(R.drawable.ic_notify)
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pending)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.notification)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("NOTIFICATION_SERVICE_CHANNEL", name, importance)
            // Creating a channel that already exists does not reset an importance the user may
            // have changed.
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId("NOTIFICATION_SERVICE_CHANNEL")
        }

        // Fixed id 1 replaces any earlier reminder instead of adding a second one.
        NotificationManagerCompat.from(context).notify(1, builder.build())
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Log.d("log_notify", "onReceive")
        val shouldReceive = notificationRepository.isPlaying()

        if (notificationRepository.isPlaying()) {
            Log.d("log_notify", "shouldReceive ${shouldReceive}")
            // The appearance is stamped before the notification is shown, so another broadcast
            // within six hours is skipped.
            notificationRepository.play()
            showReminderNotification(context)

            // Passing the stored hour and minute back keeps the same time of day for the next
            // week.
            notificationSetter.schedule(
                context = context,
                loopMin = notificationRepository.getDuration().toLong(),
                loopMax = notificationRepository.getProgress().toLong()
            )
        }
    }
}
