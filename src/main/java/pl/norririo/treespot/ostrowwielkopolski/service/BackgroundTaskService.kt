/*
 * Runs background work in a foreground service that shows a notification while it executes. start
 * launches the service with an intent that carries the bundle. loadTaskList supplies the tasks by
 * collecting them from every entry of App.components.
 */
package pl.norririo.treespot.ostrowwielkopolski.service

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import pl.norririo.framework.core.staticFactories.IntentFactory
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.NotificationExecuteBackgroundTaskService
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.treespot.ostrowwielkopolski.App
import pl.norririo.treespot.ostrowwielkopolski.R

class BackgroundTaskService : NotificationExecuteBackgroundTaskService() {

    override val UPDATE_NOTIFICATION_ID = 1
    /**
     * Builds the notification for a channel id, setting the color, the small icon and a large icon
     * that is decoded from the logo resource on every call.
     */
    override val notificationProvider = {
            channelId: String ->
        NotificationCompat.Builder(this, channelId)
            .setColor(ContextCompat.getColor(this, R.color.black))
            .setSmallIcon(R.drawable.ic_cloud_download)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
    }
    override val channelName: String = "Aktualizacje"
    override val emitter: TaskEmitter = TaskEmitter.BackgroundTaskEmitter

    /**
     * Joins each component's tasks in component order, so an empty component list gives no tasks;
     * the combined list is also printed to standard output.
     */
    override fun loadTaskList(extras: Bundle) : List<BackgroundTask> = App.components
        .flatMap { it.getBackgroundTasks(extras) }.also { println(it) }

    companion object {

        /**
         * Uses startForegroundService, so on newer Android versions the started service must call
         * startForeground shortly after it starts.
         */
        fun start(context: Context, bundle: Bundle) {
            ContextCompat.startForegroundService(context, IntentFactory.createWithBundle(context, BackgroundTaskService::class.java, bundle))
        }

    }

}
