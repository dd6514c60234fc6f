package pl.norririo.framework.core.taskSystem

// A piece of work that the task service runs: it reports its progress and its errors to the receivers.
abstract class BackgroundTask(
    val serviceTask: ServiceTask,
    val requiresInternet: Boolean = true,
    val showsNotification: Boolean = true,
    val stopsOnError: Boolean = false,
    val requiresWifi: Boolean = false,
) {
    abstract suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    )
}
