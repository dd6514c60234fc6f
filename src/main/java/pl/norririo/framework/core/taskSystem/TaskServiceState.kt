/*
 * The task service's state: idle, working on a task, or a task's error.
 */
package pl.norririo.framework.core.taskSystem

sealed class TaskServiceState {
    object IDLE : TaskServiceState()
    data class WORKING(val taskState: TaskState) : TaskServiceState()
    data class ERROR(val task: ServiceTask, val error: Throwable) : TaskServiceState()
}
