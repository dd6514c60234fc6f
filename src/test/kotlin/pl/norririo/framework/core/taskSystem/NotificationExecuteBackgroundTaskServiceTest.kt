/*
 * Runs a NotificationExecuteBackgroundTaskService subclass under Robolectric. It checks that the
 * service runs only the tasks named in its start intent, finishes the guide database update,
 * reports idle afterwards, showed progress in its notification and then stops itself.
 * GuideTaskService offers two tasks, the database download keyed by UpdateDatabase and one keyed
 * by NotAsked that only sets a flag, while the intent's extras name only UpdateDatabase. The test
 * waits for the database to be ready before starting the service, then polls until the service has
 * stopped itself.
 */
package pl.norririo.framework.core.taskSystem

import android.app.Notification
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core_database.databaseManager.DatabaseEvent
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import stubs.server.GuideServer

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class NotificationExecuteBackgroundTaskServiceTest {

    /**
     * These marker objects are the keys that tasks are chosen by, through putServiceTask in the
     * start intent.
     */
    private object UpdateDatabase : ServiceTask
    private object NotAsked : ServiceTask

    // The service as the app's BackgroundTaskService joins it, running the guide database's task
    class GuideTaskService : NotificationExecuteBackgroundTaskService() {
        override val UPDATE_NOTIFICATION_ID = 7
        /**
         * Every builder the service asks for is recorded, so the test can inspect the last
         * notification shown.
         */
        val notifications = mutableListOf<NotificationCompat.Builder>()
        override val notificationProvider = { channelId: String ->
            NotificationCompat.Builder(this, channelId).setSmallIcon(android.R.drawable.stat_sys_download).also { notifications += it }
        }
        override val channelName = "Updates"
        /**
         * The shared emitter that the test observes after the service has stopped.
         */
        override val emitter: TaskEmitter = TaskEmitter.BackgroundTaskEmitter

        /**
         * Both tasks are offered on every start; which of them run depends on the tasks named in
         * the extras.
         */
        override fun loadTaskList(extras: Bundle): List<BackgroundTask> =
            listOf(DownloadDatabaseTask(UpdateDatabase, TreespotDatabaseManager), failingTask)

        var ranNotAsked = false
        /**
         * requiresInternet is false, so the internet requirement plays no part in whether this
         * task runs.
         */
        private val failingTask = object : BackgroundTask(NotAsked, requiresInternet = false) {
            override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
                ranNotAsked = true
            }
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun runsTheTasksReportsTheirStateShowsTheirProgressAndStops() = runBlocking<Unit> {
        // The database must be ready before the update task runs; this waits up to 10 s.
        withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() }
        val extras = Bundle().putServiceTask(UpdateDatabase)
        // Creates the service and delivers one start command with flags 0 and start id 1, carrying
        // the extras that name UpdateDatabase.
        val service = Robolectric.buildService(GuideTaskService::class.java, Intent().putExtras(extras)).create().startCommand(0, 1).get()

        // Polls every 20 ms, for at most 10 s, until the service has called stopSelf.
        withTimeout(10_000) { while (!shadowOf(service).isStoppedBySelf) delay(20) }

        // The task must have taken the database through to UpdateFinished, while the task not
        // named never ran.
        assertTrue(TreespotDatabaseManager.eventsFlow.first() is DatabaseEvent.UpdateFinished)
        assertFalse(service.ranNotAsked)
        var state: TaskServiceState? = null
        // Collects the emitter's state for 100 ms and then cancels; the last value seen must be
        // IDLE.
        val observing = launch { TaskEmitter.BackgroundTaskEmitter.observeService { state = it } }
        delay(100)
        observing.cancel()
        assertEquals(TaskServiceState.IDLE, state)
        // its notification showed the task's progress, and went with the service
        val lastNotification = service.notifications.last().build()
        // The title is the channel name and the progress ends at 100.
        assertEquals(listOf("Updates", 100), lastNotification.extras.run { listOf(getString(Notification.EXTRA_TITLE), getInt(Notification.EXTRA_PROGRESS)) })
        assertTrue(shadowOf(service).isForegroundStopped && shadowOf(service).notificationShouldRemoved)
    }

    /**
     * Starts the guide server once for the class, before the application reads its address.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
