/*
 * Builds and posts notifications that share one look: auto-cancel, title, text, launcher small
 * icon, black accent color and an optional large icon. Both create methods start from
 * getBaseBuilder, which makes sure the channel exists on Android 8+ before building. They then
 * hand the result to showNotification. Every notification is posted under one fixed ID, so each
 * new one replaces the notification still showing. The intent variant also adds a tap action that
 * opens an activity.
 */
package pl.norririo.treespot.featureWasteCollection.scheduler

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.coretreespotbridge.R as coreTreeSpotBridgeR

class NotificationCreator(private val context: Context) {

    /**
     * When this is non-null it is attached to every notification built. Only this class can assign
     * it.
     */
    var largeIcon: Bitmap? = null
        private set

    /**
     * Reusing this ID for every post means only the latest notification stays visible.
     */
    val UPDATE_NOTIFICATION_ID = 2

    /**
     * The same value is used to create the channel and to address the builder, so the two always
     * match.
     */
    private val channelId: String get() = context.getString(R.string.channel_id)

    private val smallIconResId: Int get() = R.mipmap.ic_launcher

    private val baseNotColor get() = loadColor(context, coreTreeSpotBridgeR.color.black)

    private val channelName: String
        get() = context.getString(R.string.app_name)


    fun createNormalNotification(title: String, message: String) {
        val notification = getBaseBuilder(
            title, message
        ).build()
        showNotification(notification)
    }

    private fun getBaseBuilder(
        title: String,
        message: String
    ): NotificationCompat.Builder {
        // The channel is created first because on Android 8+ a notification posted to a missing
        // channel is not shown.
        val baseBuilder = NotificationCompat.Builder(context, createChannelId())
            .setAutoCancel(true)
            .setContentText(message)
            .setContentTitle(title)
        largeIcon?.apply{ baseBuilder.setLargeIcon(this) }

        // This color tints the small icon and accents of the notification.
        baseBuilder.color = baseNotColor
        baseBuilder.setSmallIcon(smallIconResId)
        return baseBuilder
    }

    fun createIntentNotification(
        title: String,
        message: String,
        intent: Intent

    ) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching intent reuses the earlier
        // PendingIntent, with its extras replaced by the newest intent's.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val baseNotification = getBaseBuilder(
            title, message
        )
        baseNotification.setContentIntent(pendingIntent)
        val intentNotification = baseNotification.build()
        showNotification(intentNotification)
    }

    fun showNotification(notification: Notification) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(UPDATE_NOTIFICATION_ID, notification)
    }



    private fun createChannelId(): String {
        // Channels only exist from Android 8. Re-creating an existing channel on each call does
        // not reset settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                lightColor = baseNotColor
                // On a secure lock screen, the notification content stays hidden.
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(this)
            }
        }
        return channelId
    }
}
