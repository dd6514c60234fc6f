/*
 * Foreground service that keeps the app running during navigation; callers start and stop it
 * through the companion helpers. The first onStartCommand promotes it to the foreground with a
 * NavigationNotification. Later start requests skip that step, and START_NOT_STICKY tells the
 * system not to recreate the service after killing it.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.foregroundService

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService

class NavigationService : LifecycleService() {

    private var isInitialized: Boolean = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Guarded so that repeated startService calls do not rebuild the notification or
        // re-register its channel.
        if (isInitialized.not()) {
            initService()
            isInitialized = true
        }

        return START_NOT_STICKY
    }

    private fun initService() {
        val notification = NavigationNotification(this).getNotification()
        startForeground(NavigationNotification.notificationId, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification when the service leaves the foreground.
        stopForeground(true)
    }

    companion object {
        fun startService(context: Context) = ContextCompat.startForegroundService(
            context,
            Intent(context, NavigationService::class.java)
        )

        fun stopService(context: Context) {
            context.stopService(
                Intent(
                    context,
                    NavigationService::class.java
                )
            )
        }
    }
}
