package pl.norririo.framework.core.taskSystem

// Follows the task service: IDLE, WORKING on a task, or ERROR of a task.
interface TaskServiceObserver {
    suspend fun observeService(observer: (TaskServiceState) -> Unit)
}
