/*
 * Builds the persistent, low-priority notification that is shown while navigation runs as a
 * foreground service. Construction reads the channel name, the accent colour and the app's launch
 * intent from the context. On Android O and later it also registers the low-importance channel, so
 * getNotification can be called right after construction. Each getNotification call assembles a
 * fresh builder from those cached values.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.foregroundService

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import pl.norririo.componentMainMap.R
import pl.norririo.library.view_utils_library.loadColor

class NavigationNotification(private val context: Context) {

    private val channelName: String = context.getString(R.string.navigation)
    private val color: Int = context.loadColor(R.color.Primary)

    /**
     * Reopens the app's launcher activity when the notification is tapped. NEW_TASK is needed
     * because the activity is started from outside an existing activity.
     */
    private val resumeIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        ?.setPackage(null)
        ?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)!!

    /**
     * Notification channels only exist from API 26. Creating a channel with an id that already
     * exists only updates its name and description, so building several instances just
     * re-registers the same channel.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context)
        }
    }

    private fun getBaseBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, CHANNEL_ID).apply {
            color = this@NavigationNotification.color
            setSmallIcon(R.drawable.ic_navigate)
            setContentTitle(context.getString(R.string.navigation))
            // Ongoing, silent, low-priority and alert-once settings keep the notification from
            // being swiped away or alerting again when it is reposted.
            setOngoing(true)
            // FLAG_IMMUTABLE is mandatory for PendingIntents on Android 12 and later.
            // UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
            setContentIntent(PendingIntent.getActivity(context, 4, resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            setSound(null)
            priority = NotificationCompat.PRIORITY_LOW
            setOnlyAlertOnce(true)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context) {
        val notificationChannel = NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW).apply {
            description = "navigation"
        }
        NotificationManagerCompat.from(context).createNotificationChannel(notificationChannel)
    }

    fun getNotification(): Notification {
        return getBaseBuilder().build()
    }

    companion object {
        private const val CHANNEL_ID = "23461"
        /**
         * NavigationService passes this id to startForeground, so the service's notification
         * always has the same stable id.
         */
        val notificationId = 23423
    }
}
