/*
 * A background task that reports progress 0, runs the database manager's update, then ends with
 * progress 100 or with an error.
 */
package pl.norririo.framework.core_treespot_framework.backgroundTask

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.databaseManager.DatabaseEvent

// Brings a manager's database up to the server's when the server's data is newer.
class DownloadDatabaseTask(
    serviceTask: ServiceTask,
    private val databaseManager: AbstractDatabaseManager,
) : BackgroundTask(serviceTask) {

    /**
     * Progress goes to receiver; only an UpdateFailed event goes to errorReceiver, carrying its
     * throwable.
     */
    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        receiver(TaskState(serviceTask, 0))
        // UpdateFinished and UpdateNotNeeded both count as success and report 100, so the task
        // ends the same whether or not data was downloaded.
        when (val event = databaseManager.updateDatabase()) {
            is DatabaseEvent.UpdateFailed -> errorReceiver(TaskServiceState.ERROR(serviceTask, event.error))
            else -> receiver(TaskState(serviceTask, 100))
        }
    }
}
