/*
 * onStartCommand posts the foreground notification and launches one coroutine that filters and
 * orders the tasks, runs them through runTasks, then stops the service. Task progress goes to the
 * emitter as WORKING and, for tasks that show notifications, to the same notification. The job
 * field is the only state kept between start commands; onDestroy cancels the scope and any running
 * job.
 */
package pl.norririo.framework.core.taskSystem

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationCompat
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pl.norririo.framework.core.extensions.getServiceTaskPriority
import pl.norririo.library.android_utils_library.getNotificationManager
import pl.norririo.library.android_utils_library.isConnectedToInternet
import pl.norririo.library.android_utils_library.isConnectedViaWiFi
import pl.norririo.library.architecture.disptacher.DispatcherProvider

/**
 * A foreground service that runs those tasks of [loadTaskList] that its extras name (all when they name none of them), one after another, shows the progress of
 * each in its notification and reports its state through [emitter]; it stops when they are done.
 */
abstract class NotificationExecuteBackgroundTaskService : Service() {

    abstract val UPDATE_NOTIFICATION_ID: Int
    abstract val notificationProvider: (channelId: String) -> NotificationCompat.Builder
    abstract val channelName: String
    abstract val emitter: TaskEmitter

    abstract fun loadTaskList(extras: Bundle): List<BackgroundTask>

    /**
     * SupervisorJob keeps a failed job from cancelling the scope; the scope lives until onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + DispatcherProvider.IO)
    private var job: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later need the channel to exist before startForeground posts on it.
            getNotificationManager().createNotificationChannel(
                NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW)
            )
        }
        startForeground(UPDATE_NOTIFICATION_ID, notification(0).build())
        // True on the first start and after a job ends; a start while a batch runs launches
        // nothing, and its extras are dropped.
        if (job?.isActive != true) {
            // With no intent or no extras, the bundle names no task, so every loaded task runs.
            val extras = intent?.extras ?: Bundle()
            job = scope.launch {
                runTasks(loadTaskList(extras).tasksNamedIn(extras))
                stopForeground(true)
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    private suspend fun runTasks(tasks: List<BackgroundTask>) {
        for (task in tasks) {
            // Connectivity is checked before each task, so a task needing Wi-Fi is skipped on
            // mobile data while later internet-only tasks still run.
            val unreachable = (task.requiresInternet && !isConnectedToInternet()) || (task.requiresWifi && !isConnectedViaWiFi())
            // errorReceiver can also set this while the task runs.
            var failed = unreachable
            if (unreachable) {
                emitter.emit(TaskServiceState.ERROR(task.serviceTask, IOException("No connection for ${task.serviceTask}")))
            } else {
                task.doExecute(
                    receiver = { state ->
                        emitter.emit(TaskServiceState.WORKING(state))
                        if (task.showsNotification) {
                            // Same id as the foreground notification, so this updates that
                            // notification in place.
                            getNotificationManager().notify(UPDATE_NOTIFICATION_ID, notification(state.progress).build())
                        }
                    },
                    errorReceiver = { error ->
                        failed = true
                        emitter.emit(error)
                    }
                )
            }
            // Example: a failing task with stopsOnError false lets the next task run; a failing
            // task with it true ends the batch.
            if (failed && task.stopsOnError) break
        }
        // Also reached after a break, so observers see IDLE once the loop ends.
        emitter.emit(TaskServiceState.IDLE)
    }

    // The tasks that the extras ask for (putServiceTask), the higher priority first; all of them when the extras name none of them (the start's update)
    private fun List<BackgroundTask>.tasksNamedIn(extras: Bundle) =
        mapNotNull { task -> extras.getServiceTaskPriority(task.serviceTask)?.let { task to it } }
            .sortedByDescending { it.second }
            .map { it.first }
            .ifEmpty { this }

    /**
     * The maximum is 100, so a task's progress reads as percent.
     */
    private fun notification(progress: Int) = notificationProvider(CHANNEL_ID)
        .setContentTitle(channelName)
        .setProgress(100, progress, false)
        .setOngoing(true)

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val CHANNEL_ID = "background_tasks"
    }
}
