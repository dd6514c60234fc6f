package pl.norririo.framework.core.taskSystem

// How far a task is, in percent
data class TaskState(val task: ServiceTask, val progress: Int)
