/*
 * Each start command launches the router's start on the IO dispatcher and stops the service once
 * that start returns. defaultStart sends such a command from the application context. Every
 * command gets its own coroutine in one shared scope.
 */
package pl.norririo.framework.guide.router

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.architecture.disptacher.DispatcherProvider

// Starts the app's router off the screen's thread, then stops.
class RouterInitializationService : Service() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later start commands.
     */
    private val scope = CoroutineScope(SupervisorJob() + DispatcherProvider.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            TreespotApplication.controlledRouter.start()
            // Because of startId, the service keeps running while a newer start command is
            // pending.
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Cancels any router start that is still running when the service is destroyed.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        fun defaultStart() {
            Core.appContext.startService(Intent(Core.appContext, RouterInitializationService::class.java))
        }
    }
}
