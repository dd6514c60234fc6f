/*
 * Builds and updates one ongoing notification for the navigation service. Construction creates a
 * low-importance channel on Android 8 and later. Each notification starts from one base builder,
 * which sets the title, small icon, an intent that reopens the app, no sound and a single alert.
 * The render methods then change parts of it and post it under one fixed id, so each render
 * replaces the one shown before.
 */
package pl.norririo.library.navigationViewLibrary.service

import android.annotation.SuppressLint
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
import pl.norririo.library.navigationViewLibrary.R

/** The navigation service's ongoing notification: the current instruction, distance and time left. */
class NavigationNotification(private val context: Context) {

    /**
     * This is the app's launch intent, or null when the package has none; in that case
     * notifications get no tap action.
     */
    private val resumeIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        ?.setPackage(null)
        ?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

    init {
        // Notification channels exist only from Android 8. Creating a channel that already exists
        // does not change its importance, so constructing this class again keeps the channel's
        // importance as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    private fun getBaseBuilder(): NotificationCompat.Builder =
        NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_navi_direction_notification)
            setContentTitle(context.getString(R.string.navigation))
            setOngoing(true)
            resumeIntent?.let {
                // Android 12 and later require FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT reuses the
                // pending intent for this request code and updates it in place instead of adding
                // another.
                setContentIntent(PendingIntent.getActivity(context, 4, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            }
            setSound(null)
            // This priority applies below Android 8; from Android 8 on, the channel's low
            // importance decides instead.
            priority = NotificationCompat.PRIORITY_LOW
            // Later renders update the notification without sounding or showing it again.
            setOnlyAlertOnce(true)
        }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.navigation), NotificationManager.IMPORTANCE_LOW)
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    fun getNotification(): Notification = getBaseBuilder().build()

    /**
     * The text joins distance and duration, and drops the duration when it is null. For example,
     * "2 km" and "5 min" give "2 km · 5 min", while "2 km" and null give "2 km".
     */
    fun renderNavigating(duration: String?, distance: String, instruction: String, icon: Int?) {
        notify(getBaseBuilder().apply {
            // When no icon is given, the base navigation icon stays.
            icon?.let { setSmallIcon(it) }
            setContentTitle(instruction)
            setContentText(listOfNotNull(distance, duration).joinToString(" · "))
        }.build())
    }

    fun renderOutOfRoute() {
        notify(getBaseBuilder().apply {
            setSmallIcon(R.drawable.ic_warning)
            setContentText(context.getString(R.string.you_are_out_of_route))
        }.build())
    }

    @SuppressLint("MissingPermission")
    private fun notify(notification: Notification) {
        // Posting under the same id replaces the notification already shown.
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }

    companion object {
        private const val CHANNEL_ID = "navigation"
        val notificationId = 23424
    }
}
