/*
 * Drives a guide-database update end to end on the started app. Once the database reports ready,
 * the test makes the server's data newer and asks the app's ServiceTaskProvider for the NORMAL
 * database's tasks. It packs those tasks into a Bundle and lets BackgroundTaskExecutor request the
 * service. The intent that the executor started is then replayed into a Robolectric-built
 * BackgroundTaskService while the test collects every TaskServiceState it emits. The checks cover
 * the update event, the request to `/update/json`, and a sequence that passes through WORKING and
 * ends at IDLE.
 */
package pl.norririo.treespot.ostrowwielkopolski.service

import android.os.Bundle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_database.databaseManager.DatabaseEvent
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.ostrowwielkopolski.StartedApp

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class BackgroundTaskServiceTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    // As the settings' "update" asks: the app's task provider names the guide's tasks, its executor starts the service
    @Test
    fun theServiceUpdatesTheGuideDatabaseFromTheServerAndReportsIt() = runBlocking<Unit> {
        // Waits at most 10 s for the first ready signal, so the update below starts from a
        // database that is already in place.
        withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() }
        guideServer.server.lastModifiedTime += 1000
        guideServer.server.requests.clear()
        val koin = GlobalContext.get()
        val extras = Bundle()
        // Each task is written into `extras` with its priority; the executor receives only this
        // Bundle.
        koin.get<ServiceTaskProvider>().getServiceTasksForDatabase(TreespotDatabase.NORMAL).forEach { (task, priority) ->
            extras.putServiceTask(task, priority)
        }
        koin.get<BackgroundTaskExecutor>().execute(extras)
        val application = RuntimeEnvironment.getApplication()
        // Robolectric does not run a service on `startService`; it records the intent, and the
        // test takes that intent from the shadow application here.
        val started = shadowOf(application).nextStartedService
        assertEquals(BackgroundTaskService::class.java.name, started.component?.className)

        val states = mutableListOf<TaskServiceState>()
        // Collection starts before the service is created, so no state emitted while the service
        // starts is missed.
        val observing = launch { TaskEmitter.BackgroundTaskEmitter.observeService { states += it } }
        // `startCommand(0, 1)` delivers the recorded intent with flags 0 and start id 1, as the
        // system would.
        val service = Robolectric.buildService(BackgroundTaskService::class.java, started).create().startCommand(0, 1).get()
        // Checks every 20 ms, for at most 20 s, until the service has stopped itself.
        withTimeout(20_000) { while (!shadowOf(service).isStoppedBySelf) delay(20) }
        // The extra 100 ms gives the final states time to reach `states` before the collector is
        // cancelled.
        delay(100)
        observing.cancel()

        assertTrue(TreespotDatabaseManager.eventsFlow.first() is DatabaseEvent.UpdateFinished)
        assertTrue(guideServer.server.requests.contains("/update/json"))
        assertEquals(TaskServiceState.IDLE, states.last())
        assertTrue(states.any { it is TaskServiceState.WORKING })
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
